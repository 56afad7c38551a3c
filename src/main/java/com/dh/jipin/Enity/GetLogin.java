/*
 * Keeps the signed-in member's identity, session token and profile as flat scalar fields. It has
 * plain getters and setters and no logic. Numeric codes such as userType are held as text, while
 * level and verification are ints. city and cityId describe one region as a name plus its id, and
 * vipExpire is a timestamp string that callers must parse before comparing.
 */
package com.dh.jipin.Enity;

/**
 * 登录会员信息，存入本地数据库（每个字段一列，只用 String/int/long/boolean）
 */
public class GetLogin {
    private String uid;
    /**
     * The token is held as an opaque string and is never changed or checked here.
     */
    private String token;
    private String cellnumber;
    private String name;
    /**
     * An int with no range check here; it defaults to 0 when not set.
     */
    private int level;
    private String avatar;
    private String contact1;
    private String contact2;
    /** 0 车主，1 货主，2 货代，3 其他 */
    private String userType;
    private String idCard;
    private String company;
    private String address;
    /** 所在地区名 */
    private String city;
    /** 所在地区的 linkageid */
    private String cityId;
    /** 1 为已实名认证 */
    private int verification;
    /** unix 时间戳（秒） */
    private String vipExpire;

    /**
     * Prints every field, including the token and ID card number, in declaration order.
     */
    @Override
    public String toString() {
        return "GetLogin{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", cellnumber='" + cellnumber + '\'' +
                ", name='" + name + '\'' +
                ", level=" + level +
                ", avatar='" + avatar + '\'' +
                ", contact1='" + contact1 + '\'' +
                ", contact2='" + contact2 + '\'' +
                ", userType='" + userType + '\'' +
                ", idCard='" + idCard + '\'' +
                ", company='" + company + '\'' +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", cityId='" + cityId + '\'' +
                ", verification=" + verification +
                ", vipExpire='" + vipExpire + '\'' +
                '}';
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCellnumber() {
        return cellnumber;
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContact1() {
        return contact1;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public void setContact2(String contact2) {
        this.contact2 = contact2;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getVerification() {
        return verification;
    }

    public void setVerification(int verification) {
        this.verification = verification;
    }

    public String getVipExpire() {
        return vipExpire;
    }

    public void setVipExpire(String vipExpire) {
        this.vipExpire = vipExpire;
    }
}

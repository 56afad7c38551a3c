/*
 * Profile of any member as shown on a detail page. It shares many fields with GetLogin but has no
 * token, contacts, ID card or city id. It adds counts of comments and images and whether the
 * current member subscribes. It has no logic and only carries data between the response and the
 * screen.
 */
package com.dh.jipin.Enity;

/**
 * 会员信息
 */
public class GetMemberDetail {
    private String uid;
    private String name;
    private String avatar;
    private String cellnumber;
    private String address;
    private String company;
    private String city;
    /**
     * An int with no range check here; it defaults to 0 when absent.
     */
    private int level;
    /** 0 车主，1 货主，2 货代，3 其他 */
    private String userType;
    /**
     * The count is held as a String, so parse it before doing any arithmetic.
     */
    private String commentnum;
    /**
     * The image count is text as well; parse it before comparing with numbers.
     */
    private String imgnum;
    /** 1 为已实名认证 */
    private int verification;
    /** unix 时间戳（秒） */
    private String vipExpire;
    /**
     * Whether the signed-in member subscribes to this member; it defaults to false.
     */
    private boolean isSubscribe;

    @Override
    public String toString() {
        return "GetMemberDetail{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", cellnumber='" + cellnumber + '\'' +
                ", address='" + address + '\'' +
                ", company='" + company + '\'' +
                ", city='" + city + '\'' +
                ", level=" + level +
                ", userType='" + userType + '\'' +
                ", commentnum='" + commentnum + '\'' +
                ", imgnum='" + imgnum + '\'' +
                ", verification=" + verification +
                ", vipExpire='" + vipExpire + '\'' +
                ", isSubscribe=" + isSubscribe +
                '}';
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCellnumber() {
        return cellnumber;
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getImgnum() {
        return imgnum;
    }

    public void setImgnum(String imgnum) {
        this.imgnum = imgnum;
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

    public boolean isSubscribe() {
        return isSubscribe;
    }

    /**
     * The setter is named setIsSubscribe while the getter is isSubscribe; both work on the one
     * field.
     */
    public void setIsSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
}

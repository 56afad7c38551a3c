/*
 * Plain data holder for one entry of the information list. Ids, name, content, phone number,
 * dates, vipExpire and topnum are strings, type, isdeal, verification and agree are ints, and
 * isCollection is a boolean. Each field has a getter and setter that only read or assign it, with
 * no checks or conversion.
 */
package com.dh.jipin.Enity;

/**
 *
 *
 * 信息列表信息
 *
 */
 public class GetInformationListData {

    /**
     * All the String fields start null, and toString then prints the text null inside quotes for
     * each unset one.
     */
    private String id;
    private String uid;
    private String name;
    private String content;
    private String cellnumber;
    private String date;
    private String topdate;
    private String vipExpire;
    private String topnum;
    /**
     * Starts false when never set, so a missing value reads the same as false.
     */
    private boolean isCollection;
    /**
     * The int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int type;
    private int isdeal;
    private int verification;
    private int agree;
    @Override
    public String toString() {
        // Prints all fourteen fields. Strings are quoted, while the ints and the boolean are
        // printed bare.
        return "GetInformationListData{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", cellnumber='" + cellnumber + '\'' +
                ", date='" + date + '\'' +
                ", topdate='" + topdate + '\'' +
                ", vipExpire='" + vipExpire + '\'' +
                ", topnum='" + topnum + '\'' +
                ", isdeal=" + isdeal +
                ", type=" + type +
                ", verification=" + verification +
                ", isCollection=" + isCollection +
                ", agree=" + agree +
                '}';
    }

    public int getIsdeal() {
        return isdeal;
    }

    public void setIsdeal(int isdeal) {
        this.isdeal = isdeal;
    }

    public String getTopnum() {
        return topnum;
    }

    public void setTopnum(String topnum) {
        this.topnum = topnum;
    }

    /**
     * The boolean getter uses the is prefix, so callers read it as isCollection() rather than
     * getIsCollection().
     */
    public boolean isCollection() {
        return isCollection;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix.
     */
    public void setIsCollection(boolean collection) {
        isCollection = collection;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCellnumber() {
        return cellnumber;
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTopdate() {
        return topdate;
    }

    public void setTopdate(String topdate) {
        this.topdate = topdate;
    }

    public String getVipExpire() {
        return vipExpire;
    }

    public void setVipExpire(String vipExpire) {
        this.vipExpire = vipExpire;
    }

    public int getVerification() {
        return verification;
    }

    public void setVerification(int verification) {
        this.verification = verification;
    }
}

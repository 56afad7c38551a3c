/*
 * Carries the values for publishing an entry: uid and token, type, content, phone number,
 * topInterval, ttamp and topnum. Every field is a String with plain accessors and no checks. Any
 * number must therefore be converted to text by the caller before it is set.
 */
package com.dh.jipin.Enity;

/**
 *
 * 信息发布
 */
public class SetInformationIssue {

    /**
     * All eight fields start null, and toString shows the text null in quotes for each unset one.
     */
    private String uid;
    private String token;
    private String type;
    private String content;
    private String cellnumber;
    private String topInterval;
    private String ttamp;
    private String topnum;
    @Override
    public String toString() {
        // Prints all eight fields in declaration order, each quoted, the token included.
        return "SetInformationIssue{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", cellnumber='" + cellnumber + '\'' +
                ", topInterval='" + topInterval + '\'' +
                ", ttamp='" + ttamp + '\'' +
                ", topnum='" + topnum + '\'' +
                '}';
    }

    public String getTtamp() {
        return ttamp;
    }

    public void setTtamp(String ttamp) {
        this.ttamp = ttamp;
    }

    public String getTopnum() {
        return topnum;
    }

    public void setTopnum(String topnum) {
        this.topnum = topnum;
    }

    public String getTopInterval() {
        return topInterval;
    }

    public void setTopInterval(String topInterval) {
        this.topInterval = topInterval;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}

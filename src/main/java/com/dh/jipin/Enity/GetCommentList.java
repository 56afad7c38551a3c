/*
 * A comment a member has received: the commenter's name, the text and a Unix-seconds time kept as
 * a string.
 */
package com.dh.jipin.Enity;

/**
 * 会员收到的评价
 */
public class GetCommentList {
    /** 评价人 */
    private String name;
    /**
     * Kept exactly as received; AdapterTab03UserComment shows it without change.
     */
    private String content;
    /** unix 时间戳（秒） */
    private String date;

    @Override
    public String toString() {
        return "GetCommentList{" +
                "name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", date='" + date + '\'' +
                '}';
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

    /**
     * Returns the raw seconds text; AdapterTab03UserComment formats it with DateUtil.dateToStringS
     * before showing it.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

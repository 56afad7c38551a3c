/*
 * A subscribed member's identity fields plus a nested News holding that member's latest post of
 * the day. AdapterTab01Sub reads the avatar, name and phone number directly, and reads the News
 * nid to choose between its content and a placeholder.
 */
package com.dh.jipin.Enity;

/**
 * 订阅的会员及其今日最新发布
 */
public class GetSubData {
    private String uid;
    private String name;
    private String cellnumber;
    private String avatar;
    /** 今日最新发布，nid 为 0 表示没有 */
    private News news;

    @Override
    public String toString() {
        return "GetSubData{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", cellnumber='" + cellnumber + '\'' +
                ", avatar='" + avatar + '\'' +
                ", news=" + news +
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

    public String getCellnumber() {
        return cellnumber;
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * May return null if no news was set. AdapterTab01Sub calls getNid on the result without a
     * null check.
     */
    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    /**
     * 会员今日最新发布
     */
    public static class News {
        /**
         * An int that defaults to 0, so News data with no nid is shown as "nothing today".
         */
        private int nid;
        private String content;
        /** unix 时间戳（秒） */
        private String date;

        @Override
        public String toString() {
            return "News{" +
                    "nid=" + nid +
                    ", content='" + content + '\'' +
                    ", date='" + date + '\'' +
                    '}';
        }

        public int getNid() {
            return nid;
        }

        public void setNid(int nid) {
            this.nid = nid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}

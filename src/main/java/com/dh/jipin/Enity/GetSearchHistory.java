/*
 * One saved search keyword, together with the uid of the member who searched for it.
 */
package com.dh.jipin.Enity;

/**
 * 搜索历史，存入本地数据库
 */
public class GetSearchHistory {
    /**
     * Keeping the uid with each key lets one local store hold the histories of several members.
     */
    private String uid;
    private String key;

    @Override
    public String toString() {
        return "GetSearchHistory{" +
                "uid='" + uid + '\'' +
                ", key='" + key + '\'' +
                '}';
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

/*
 * Base request entity holding the signed-in user's uid and token; the other Set* entities extend
 * it so each request carries both, and their toString output ends with this class's text.
 */
package com.dh.jipin.Enity;

/**
 * 请求基类：用户 uid 和 token
 */
public class SetUidToken {
    private String uid;
    private String token;

    @Override
    public String toString() {
        return "SetUidToken{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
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
}

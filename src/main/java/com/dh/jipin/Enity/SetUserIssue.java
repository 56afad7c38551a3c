/*
 * Request entity naming a member through mid, sent beside the caller's own uid and token inherited
 * from SetUidToken.
 */
package com.dh.jipin.Enity;

/**
 * 会员今日发布，mid 为会员 id
 */
public class SetUserIssue extends SetUidToken {
    private String mid;

    @Override
    public String toString() {
        return "SetUserIssue{" +
                "mid='" + mid + '\'' +
                "} " + super.toString();
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}

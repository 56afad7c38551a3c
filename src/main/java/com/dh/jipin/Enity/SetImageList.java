/*
 * Request body for fetching a member's images: the inherited uid and token, the member id mid and
 * an int type.
 */
package com.dh.jipin.Enity;

/**
 * 图片列表，mid 为会员 id
 */
public class SetImageList extends SetUidToken {
    private String mid;
    /**
     * An int that defaults to 0 when not set; nothing here limits its range.
     */
    private int type;

    @Override
    public String toString() {
        return "SetImageList{" +
                "mid='" + mid + '\'' +
                ", type=" + type +
                "} " + super.toString();
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

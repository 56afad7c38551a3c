/*
 * Request body for fetching areas: the inherited uid and token plus one parentid string.
 */
package com.dh.jipin.Enity;

/**
 * 获取地区，parentid 为 0 时取一级地区
 */
public class SetArea extends SetUidToken {
    /**
     * Because this is a String, the top-level value must be the text "0", not the number.
     */
    private String parentid;

    @Override
    public String toString() {
        return "SetArea{" +
                "parentid='" + parentid + '\'' +
                "} " + super.toString();
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }
}

/*
 * Holds one nid string with a getter, a setter and a toString that prints it quoted. The value is
 * null until set.
 */
package com.dh.jipin.Enity;

/**
 *
 * 获得推送页面需要的返回的nid
 */
 public class GetPushNid {

    private String nid;

    @Override
    public String toString() {
        return "GetPushNid{" +
                "nid='" + nid + '\'' +
                '}';
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

}

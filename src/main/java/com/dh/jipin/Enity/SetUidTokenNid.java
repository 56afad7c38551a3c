/*
 * Request entity adding a single nid to the inherited uid and token; its toString prints nid
 * first, then the parent's fields.
 */
package com.dh.jipin.Enity;

/**
 * 带信息 id 的请求
 */
public class SetUidTokenNid extends SetUidToken {
    private String nid;

    @Override
    public String toString() {
        return "SetUidTokenNid{" +
                "nid='" + nid + '\'' +
                "} " + super.toString();
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }
}

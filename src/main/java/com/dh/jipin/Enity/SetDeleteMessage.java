package com.dh.jipin.Enity;

/**
 * 删除信息 / 信息置为已成交
 */
public class SetDeleteMessage extends SetUidToken {
    private String nid;

    @Override
    public String toString() {
        return "SetDeleteMessage{" +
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

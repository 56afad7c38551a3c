/*
 * Request entity that sends several ids as one nids string beside the inherited uid and token; no
 * splitting or checking of that string happens here.
 */
package com.dh.jipin.Enity;

/**
 * 带多个信息 id（逗号分隔）的请求
 */
public class SetUidTokenNids extends SetUidToken {
    private String nids;

    @Override
    public String toString() {
        return "SetUidTokenNids{" +
                "nids='" + nids + '\'' +
                "} " + super.toString();
    }

    public String getNids() {
        return nids;
    }

    public void setNids(String nids) {
        this.nids = nids;
    }
}

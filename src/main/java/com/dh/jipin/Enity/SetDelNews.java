package com.dh.jipin.Enity;

/**
 * 清空历史记录，nids 为逗号分隔的信息 id
 */
public class SetDelNews extends SetUidToken {
    private String nids;

    @Override
    public String toString() {
        return "SetDelNews{" +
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

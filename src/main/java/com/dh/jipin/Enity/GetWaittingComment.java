/*
 * A listing the member has dealt on and still has to comment on. It adds the listing's nid and the
 * agreed time to the inherited listing fields.
 */
package com.dh.jipin.Enity;

/**
 * 等待评价：信息加成交时间
 */
public class GetWaittingComment extends GetInformationListData {
    /**
     * This nid is a String, unlike the int nid in GetSubData.News.
     */
    private String nid;
    /** unix 时间戳（秒） */
    private String agreeTime;

    @Override
    public String toString() {
        return "GetWaittingComment{" +
                "nid='" + nid + '\'' +
                ", agreeTime='" + agreeTime + '\'' +
                "} " + super.toString();
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getAgreeTime() {
        return agreeTime;
    }

    public void setAgreeTime(String agreeTime) {
        this.agreeTime = agreeTime;
    }
}

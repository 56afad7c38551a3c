package com.dh.jipin.Enity;

/**
 * 交易记录：信息加成交时间和是否已评价
 */
public class GetDealList extends GetInformationListData {
    private String nid;
    /** unix 时间戳（秒） */
    private String agreeTime;
    private boolean isReply;

    @Override
    public String toString() {
        return "GetDealList{" +
                "nid='" + nid + '\'' +
                ", agreeTime='" + agreeTime + '\'' +
                ", isReply=" + isReply +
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

    public boolean isReply() {
        return isReply;
    }

    public void setIsReply(boolean isReply) {
        this.isReply = isReply;
    }
}

/*
 * Extends a waiting-for-comment record with one flag.
 */
package com.dh.jipin.Enity;

/**
 * 交易记录：待评价的成交加上是否已评价
 */
public class GetDealList extends GetWaittingComment {
    /**
     * The flag defaults to false when not set; its setter is named setIsReply.
     */
    private boolean isReply;

    @Override
    public String toString() {
        return "GetDealList{" +
                "isReply=" + isReply +
                "} " + super.toString();
    }

    public boolean isReply() {
        return isReply;
    }

    public void setIsReply(boolean isReply) {
        this.isReply = isReply;
    }
}

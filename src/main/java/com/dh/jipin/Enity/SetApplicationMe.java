/*
 * Request body for the list of applications made to the member. It adds one viewTime string to the
 * inherited uid and token.
 */
package com.dh.jipin.Enity;

/**
 * 向我申请列表
 */
public class SetApplicationMe extends SetUidToken {
    /**
     * Sent as text; no format is set or checked here.
     */
    private String viewTime;

    @Override
    public String toString() {
        return "SetApplicationMe{" +
                "viewTime='" + viewTime + '\'' +
                "} " + super.toString();
    }

    public String getViewTime() {
        return viewTime;
    }

    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }
}

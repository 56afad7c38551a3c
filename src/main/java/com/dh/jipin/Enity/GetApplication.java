/*
 * An entry in the member's own application list: every listing field comes from
 * GetInformationListData, and only the apply time is added.
 */
package com.dh.jipin.Enity;

/**
 * 我的申请：信息加申请时间
 */
public class GetApplication extends GetInformationListData {
    /** unix 时间戳（秒） */
    private String applyTime;

    /**
     * Adds the superclass string at the end, so log output also shows the inherited listing
     * fields.
     */
    @Override
    public String toString() {
        return "GetApplication{" +
                "applyTime='" + applyTime + '\'' +
                "} " + super.toString();
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
}

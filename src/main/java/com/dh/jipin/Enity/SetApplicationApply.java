/*
 * Request body for accepting or refusing one application: the inherited uid and token plus the
 * tid.
 */
package com.dh.jipin.Enity;

/**
 * 同意 / 拒绝交易申请，tid 为申请 id
 */
public class SetApplicationApply extends SetUidToken {
    /**
     * Take the value from GetApplicationMe.getTid for the application being answered.
     */
    private String tid;

    @Override
    public String toString() {
        return "SetApplicationApply{" +
                "tid='" + tid + '\'' +
                "} " + super.toString();
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}

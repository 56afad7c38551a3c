/*
 * Request body for a member's details, subscription or comment list. It adds mid and cellnumber to
 * the inherited uid and token.
 */
package com.dh.jipin.Enity;

/**
 * 会员信息 / 订阅 / 评论列表，按 mid 或手机号查询
 */
public class SetMemberDetail extends SetUidToken {
    /**
     * The member's id. Either this field or cellnumber picks the member, and whichever is not used
     * stays null.
     */
    private String mid;
    /**
     * A phone number, kept as a String so that leading zeros and other digits are kept exactly.
     */
    private String cellnumber;

    @Override
    public String toString() {
        return "SetMemberDetail{" +
                "mid='" + mid + '\'' +
                ", cellnumber='" + cellnumber + '\'' +
                "} " + super.toString();
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getCellnumber() {
        return cellnumber;
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }
}

/*
 * Wraps a memberList of GetSubData entries. The list stays null until set, and toString prints
 * each entry through that class's toString.
 */
package com.dh.jipin.Enity;

import java.util.List;

public class GetSubList {
    private List<GetSubData> memberList;

    @Override
    public String toString() {
        return "GetSubList{" +
                "memberList=" + memberList +
                '}';
    }

    public List<GetSubData> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<GetSubData> memberList) {
        this.memberList = memberList;
    }
}

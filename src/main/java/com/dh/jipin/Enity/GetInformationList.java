/*
 * Wraps one result set: the cnum string and a list of GetInformationListData entries. toString
 * prints each entry through that class's own toString.
 */
package com.dh.jipin.Enity;

import java.util.List;

/**
 *
 *
 *信息列表
 *
 */
 public class GetInformationList {

    private String cnum;
    /**
     * This list is null until set. No empty list is created by default, so callers must check for
     * null before iterating.
     */
    private List<GetInformationListData> newsList;

    @Override
    public String toString() {
        return "GetInformationList{" +
                "cnum='" + cnum + '\'' +
                ", newsList=" + newsList +
                '}';
    }

    public String getCnum() {
        return cnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public List<GetInformationListData> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<GetInformationListData> newsList) {
        this.newsList = newsList;
    }

}

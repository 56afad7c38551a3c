/*
 * Request body for paging through listings or searching them. It adds the page number, page size,
 * type filter, keyword and start time to the inherited uid and token.
 */
package com.dh.jipin.Enity;

/**
 * 信息列表 / 搜索
 */
public class SetInformationList extends SetUidToken {
    /**
     * Page number and page size are Strings, so convert numbers with String.valueOf before setting
     * them.
     */
    private String page;
    private String pagesize;
    /** 0 为全部，1-4 为信息类型 */
    private int type;
    /**
     * Left null when not searching; nothing here trims or checks it.
     */
    private String keyword;
    /** unix 时间戳（秒） */
    private String startTime;

    @Override
    public String toString() {
        return "SetInformationList{" +
                "page='" + page + '\'' +
                ", pagesize='" + pagesize + '\'' +
                ", type=" + type +
                ", keyword='" + keyword + '\'' +
                ", startTime='" + startTime + '\'' +
                "} " + super.toString();
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}

/*
 * Paging request entity: page and pagesize are primitives, so an instance that never has them set
 * holds 0 for both, alongside the inherited uid and token.
 */
package com.dh.jipin.Enity;

/**
 * 分页请求
 */
public class SetUidTokenPage extends SetUidToken {
    private int page;
    private int pagesize;

    @Override
    public String toString() {
        return "SetUidTokenPage{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                "} " + super.toString();
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}

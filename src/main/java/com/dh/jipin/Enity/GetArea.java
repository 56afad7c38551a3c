/*
 * One region from the area list: its linkageid, display name and a flag used only by the local
 * picker.
 */
package com.dh.jipin.Enity;

/**
 * 地区
 */
public class GetArea {
    /**
     * GetLogin.cityId stores a value of this id for the member's chosen region.
     */
    private String linkageid;
    private String name;
    /** 只在本地用于列表选中状态 */
    private boolean isChosed;

    @Override
    public String toString() {
        return "GetArea{" +
                "linkageid='" + linkageid + '\'' +
                ", name='" + name + '\'' +
                ", isChosed=" + isChosed +
                '}';
    }

    public String getLinkageid() {
        return linkageid;
    }

    public void setLinkageid(String linkageid) {
        this.linkageid = linkageid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChosed() {
        return isChosed;
    }

    /**
     * The flag defaults to false, so a newly built area shows as unselected until this setter is
     * called.
     */
    public void setIsChosed(boolean isChosed) {
        this.isChosed = isChosed;
    }
}

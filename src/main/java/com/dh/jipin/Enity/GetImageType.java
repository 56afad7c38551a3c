/*
 * Holds only an image URL, which AdapterTab01Image passes to ImageLoaderUtil.
 */
package com.dh.jipin.Enity;

/**
 * 图片
 */
public class GetImageType {
    /** 图片 URL */
    private String path;

    @Override
    public String toString() {
        return "GetImageType{" +
                "path='" + path + '\'' +
                '}';
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

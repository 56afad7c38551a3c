/*
 * Holds one string path with a getter and a setter, plus a toString that prints it. The path is
 * null until set.
 */
package com.dh.jipin.Enity;

/**
 *
 *
 * 上传头像——接口返回的路径
 *
 */
 public class GetHeadPath {

    private String imgsrc;

    @Override
    public String toString() {
        return "GetHeadPath{" +
                "imgsrc='" + imgsrc + '\'' +
                '}';
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

}

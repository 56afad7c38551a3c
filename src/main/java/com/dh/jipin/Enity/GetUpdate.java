/*
 * Carries update and about-page data: a numeric version string, release notes, a download URL and
 * the extra iurl, iphone and iaddress strings. It has no logic; callers read the fields.
 */
package com.dh.jipin.Enity;

/**
 * 版本更新和关于信息
 */
public class GetUpdate {
    /** 版本号，调用方用 Integer.parseInt 比较 */
    private String version;
    /**
     * Release notes, kept as plain text.
     */
    private String info;
    /** 安装包下载地址 */
    private String url;
    /** 官网 */
    private String iurl;
    /** 客服电话 */
    private String iphone;
    /** 分享文字 */
    private String iaddress;

    @Override
    public String toString() {
        return "GetUpdate{" +
                "version='" + version + '\'' +
                ", info='" + info + '\'' +
                ", url='" + url + '\'' +
                ", iurl='" + iurl + '\'' +
                ", iphone='" + iphone + '\'' +
                ", iaddress='" + iaddress + '\'' +
                '}';
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIurl() {
        return iurl;
    }

    public void setIurl(String iurl) {
        this.iurl = iurl;
    }

    public String getIphone() {
        return iphone;
    }

    public void setIphone(String iphone) {
        this.iphone = iphone;
    }

    public String getIaddress() {
        return iaddress;
    }

    public void setIaddress(String iaddress) {
        this.iaddress = iaddress;
    }
}

/*
 * Update-check request entity that adds an os string to the inherited uid and token; nothing here
 * restricts its value.
 */
package com.dh.jipin.Enity;

/**
 * 检查更新
 */
public class SetUpdate extends SetUidToken {
    private String os;

    @Override
    public String toString() {
        return "SetUpdate{" +
                "os='" + os + '\'' +
                "} " + super.toString();
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
}

/*
 * Request body for uploading an avatar: the inherited uid and token plus the encoded image string.
 */
package com.dh.jipin.Enity;

/**
 * 上传头像，image 为 Base64 图片
 */
public class SetImageUpdate extends SetUidToken {
    /**
     * toString includes this whole string, so log output grows with the size of the image.
     */
    private String image;

    @Override
    public String toString() {
        return "SetImageUpdate{" +
                "image='" + image + '\'' +
                "} " + super.toString();
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

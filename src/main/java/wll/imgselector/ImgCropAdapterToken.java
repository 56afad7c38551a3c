/*
 * Pairs a cropped Bitmap with an int type, both fixed at construction; getImg returns that same
 * Bitmap.
 */
package wll.imgselector;

import android.graphics.Bitmap;

/**
 * 裁剪后的图片
 */
public class ImgCropAdapterToken {
    private Bitmap img;
    private int type;

    public ImgCropAdapterToken(Bitmap img, int type) {
        this.img = img;
        this.type = type;
    }

    public Bitmap getImg() {
        return img;
    }
}

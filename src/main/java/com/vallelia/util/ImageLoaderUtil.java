/*
 * Singleton wrapper over universal-image-loader that builds display options for every request.
 * Memory and disk caching are on, and the same failImage resource is shown for both load failures
 * and empty URLs. setOnFailImage has to run before loading for the options to use it.
 */
package com.vallelia.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载（universal-image-loader），失败时显示 setOnFailImage 给出的图
 */
public class ImageLoaderUtil {
    private static final ImageLoaderUtil instance = new ImageLoaderUtil();
    /**
     * Stays 0 until setOnFailImage is called.
     */
    private int failImage;

    public static ImageLoaderUtil getInstance() {
        return instance;
    }

    public void setOnFailImage(int resId) {
        failImage = resId;
    }

    public void initImageLoader(Context context) {
        wll.afrolee.utils.ImageUtil.initImageLoader(context);
    }

    public void setImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, options(0));
    }

    /**
     * 圆角图片，radius 为圆角像素
     */
    public void setImageRound(String url, ImageView imageView, int radius) {
        ImageLoader.getInstance().displayImage(url, imageView, options(radius));
    }

    /**
     * Options are rebuilt on each call, so a later setOnFailImage affects only later loads; a
     * radius of 0 or less keeps the default displayer, e.g. setImage passes 0.
     */
    private DisplayImageOptions options(int radius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnFail(failImage).showImageForEmptyUri(failImage)
                .cacheInMemory(true).cacheOnDisk(true);
        if (radius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radius));
        }
        return builder.build();
    }
}

/*
 * Application subclass that runs once per process, before any activity starts. It writes default
 * display settings when none are stored, then initializes the image loading, SMS, push and sharing
 * libraries. The image loader's failure image is set before initImageLoader. The notification
 * builder is registered only after JPushInterface.init has run.
 */
package com.dh.jipin.App;

import android.app.Notification;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

import com.ab.util.AbSharedUtil;
import com.dh.jipin.R;
import com.vallelia.base.BaseApplication;
import com.vallelia.util.ImageLoaderUtil;

/**
 * 自定义application
 */

public class application extends BaseApplication{

    @Override
    public void onCreate() {
        super.onCreate();
        // 尚未选择时，用设置界面默认选中的字号与关键字颜色
        if (AbSharedUtil.getInt(this, "fontSize") == 0) {
            AbSharedUtil.putInt(this, "fontSize", 16);
        }
        // Only a null value triggers the default color, so an existing value is never overwritten.
        if (AbSharedUtil.getString(this, "keyColor") == null) {
            AbSharedUtil.putString(this, "keyColor", "#d02c2b");
        }
        ImageLoaderUtil.getInstance().setOnFailImage(R.mipmap.app_logo);
        ImageLoaderUtil.getInstance().initImageLoader(getApplicationContext());
        SMSSDK.initSDK(getApplicationContext(), "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        JPushInterface.init(this);
        // 这样，所有的 debug log 信息，都会记录下来了。您可以在 Logcat 中看到。
        JPushInterface.setDebugMode(true);

        // 使用自定义用户的一个Notification Builder。
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getApplicationContext());
        // 点击后自动清除通知，不使用默认的声音、震动、呼吸灯
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = 0;
        // 设置builder的编号为 2
        JPushInterface.setPushNotificationBuilder(2, builder);
        //分享sdk
        ShareSDK.initSDK(this);
    }

}

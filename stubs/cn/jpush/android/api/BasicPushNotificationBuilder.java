// Stand-in for the JPush SDK, a push service that is not rebuilt here: the notification
// settings object the app hands to JPushInterface.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int notificationFlags;
    public int notificationDefaults;

    /**
     * The context is ignored here, though the JPush builder uses it.
     */
    public BasicPushNotificationBuilder(Context context) {
    }
}

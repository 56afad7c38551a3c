// Stand-in for ShareSDK, a share service that is not rebuilt here: a platform of the given name
// hands the shared content to the phone's own share or SMS app (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context context;

    public static void initSDK(Context c) {
        context = c;
    }

    public static Platform getPlatform(String name) {
        return new Platform(context, name);
    }
}

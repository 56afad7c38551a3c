// Stand-in for the SMSSDK verification-code service, which is not rebuilt here: init does nothing.
package cn.smssdk;

import android.content.Context;

public class SMSSDK {

    public static void initSDK(Context context, String appKey, String appSecret) {
    }
}

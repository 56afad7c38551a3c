// Stand-in for ShareSDK, a share service that is not rebuilt here: the platform's name for
// ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}

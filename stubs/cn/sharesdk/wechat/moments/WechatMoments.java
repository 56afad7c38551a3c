// Stand-in for ShareSDK, a share service that is not rebuilt here: the platform's name for
// ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

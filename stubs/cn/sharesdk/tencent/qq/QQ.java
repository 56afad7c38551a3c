// Stand-in for ShareSDK, a share service that is not rebuilt here: the platform's name for
// ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}

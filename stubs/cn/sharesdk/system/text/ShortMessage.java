// Stand-in for ShareSDK, a share service that is not rebuilt here: the platform's name for
// ShareSDK.getPlatform.
package cn.sharesdk.system.text;

public class ShortMessage {
    public static final String NAME = "ShortMessage";
}

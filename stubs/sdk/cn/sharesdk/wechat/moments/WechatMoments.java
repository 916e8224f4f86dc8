// Stand-in for cn.sharesdk.wechat.moments.WechatMoments (ShareSDK platform, not served by any registry): the platform name that
// ShareSDK.getPlatform takes.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}

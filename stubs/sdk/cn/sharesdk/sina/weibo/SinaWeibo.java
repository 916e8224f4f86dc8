// Stand-in for cn.sharesdk.sina.weibo.SinaWeibo (ShareSDK platform, not served by any registry): the platform name that
// ShareSDK.getPlatform takes.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}

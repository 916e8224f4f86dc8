// Stand-in for cn.sharesdk.tencent.qq.QQ (ShareSDK platform, not served by any registry): the platform name that
// ShareSDK.getPlatform takes.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}

// Stand-in for cn.sharesdk.tencent.qzone.QZone (ShareSDK platform, not served by any registry): the platform name that
// ShareSDK.getPlatform takes.
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}

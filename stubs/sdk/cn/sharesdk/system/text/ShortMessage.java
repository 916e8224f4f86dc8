// Stand-in for cn.sharesdk.system.text.ShortMessage (ShareSDK platform, not served by any registry): the platform name that
// ShareSDK.getPlatform takes.
package cn.sharesdk.system.text;

public class ShortMessage {

    public static final String NAME = "ShortMessage";
}

/*
 * Gathers the keys, codes and share type numbers used by the share flow, along with two helpers.
 * One helper makes an encoded token safe for a query string, and the other fills in or adjusts a
 * share image URL. ShareDialog passes type numbers that match shareTypeWechat through
 * shareTypeCopyLink. It also uses toUrlSafe, platformKey and shareChannelKey to build its tracked
 * link.
 */
package main.opalyer.business.share.model;

import android.text.TextUtils;

public class ShareConstants {
    public static final String shareTypeKey = "share_type";
    public static final String gindexKey = "gindex";
    public static final String codeTwelve = "12";
    public static final String codeTwentyTwo = "22";
    public static final String platformKey = "platform";
    public static final String shareChannelKey = "share_channel";
    public static final String defaultLogoUrl = "http://c2.assets.example/website/app/img/common/index/logo.png";
    public static final String gameDetailUrlPrefix = "http://m.games.example/game?gindex=";
    public static final String shareMsgIdKey = "share_msg_id";
    public static final String detailShareTag = "ADetailShare";
    /**
     * Share type numbers as passed to ShareHelper; there is no constant for 3.
     */
    public static final int shareTypeWechat = 0;
    public static final int shareTypeWechatMoments = 1;
    public static final int shareTypeQq = 2;
    public static final int shareTypeWeibo = 4;
    public static final int shareTypeQzone = 5;
    public static final int shareTypeCopyLink = 6;
    public static final int shareTypeSeven = 7;
    public static final int shareTypeEight = 8;
    public static final int shareTypeNine = 9;
    public static final int resultOne = 1;
    public static final int resultTwo = 2;
    public static final int resultThree = 3;
    public static final String getShareMsgInfoAction = "get_share_msg_info";
    public static final String channelShareAction = "channel_share";
    public static final String qqChannel = "qq";
    public static final String qzoneChannel = "qzone";
    public static final String wechatChannel = "wechat";
    public static final String momentsChannel = "moments";
    public static final String weiboChannel = "weibo";
    public static final String characterIdKey = "character_id";

    /**
     * Swaps the three characters that are not safe in a query value, so "a+b/c=" becomes "a-b_c!".
     * The patterns are regexes, so each character is escaped. A null input throws.
     */
    public static String toUrlSafe(String url) {
        return url.replaceAll("\\+", "-").replaceAll("\\/", "_").replaceAll("\\=", "!");
    }

    /**
     * An empty or null input becomes defaultLogoUrl when resolveNull is true, and "" otherwise. A
     * URL that already contains "!n" comes back unchanged. Otherwise "!n600" is appended only when
     * the URL contains the image host checked below, and every other URL is returned as given.
     */
    public static String resolveImageUrl(String imageUrl, boolean resolveNull) {
        if (TextUtils.isEmpty(imageUrl)) {
            if (resolveNull) {
                imageUrl = defaultLogoUrl;
            } else {
                imageUrl = "";
            }
        } else {
            if (imageUrl.indexOf("!n") != -1) {
                return imageUrl;
            } else {
                if (imageUrl.indexOf("pic.assets.example") != -1) {
                    imageUrl += "!n600";
                }
            }
        }
        return imageUrl;
    }

}

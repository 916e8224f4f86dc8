/*
 * Holds the finish page's extra keys, request path, channel type values and request code, plus the
 * mapping from an AdItem's flags to a badge icon.
 */
package main.opalyer.homepager.self.gameshop.finishpage.data;

import main.opalyer.R;

public class RankIconHelper {
    public static final String SUCCESS_INFO_KEY = "sucess_info";
    public static final String ORDER_ID_KEY = "order_id";
    public static final String PAY_CHANNEL_KEY = "pay_channel";
    public static final String RECHARGE_ADVERT_PATH = "recharge/v1/recharge/recharge_advert_info";
    public static final String TYPE_KEY = "type";
    public static final String CHANNEL_TYPE_FIRST = "1";
    public static final String CHANNEL_TYPE_SECOND = "2";
    public static final String CHANNEL_TYPE_THIRD = "3";
    public static final int REQUEST_CODE = 1824;


    /**
     * Checks the flags in a fixed priority and returns the icon for the first one equal to "1".
     * For example, an item with completeFlag and ifNew both "1" gets rank_fin. Returns -1 when no
     * flag matches; a null flag throws NullPointerException.
     */
    public static int getRankIcon(AdItem adItem) {
        if (adItem.getCompleteFlag().equals("1")) {
            return R.mipmap.rank_fin;
        } else if (adItem.getEditorLove().equals("1")) {
            return R.mipmap.rank_rec;
        } else if (adItem.getClassicFlag().equals("1")) {
            return R.mipmap.rank_clssic;
        } else if (adItem.getIfNew().equals("1")) {
            return R.mipmap.rank_new;
        } else if (adItem.getIfUpdate().equals("1")) {
            return R.mipmap.rank_up;
        }
        return -1;
    }
}

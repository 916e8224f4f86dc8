/*
 * Static helpers for the rainbow shop that read the global MyApplication.userData.login: one
 * checks the uid, one compares the stored rainbow balance with a price, and two map a goods id
 * string to a rebate rate and to an action type. Errors while reading the global data are caught
 * and become false rather than thrown.
 */
package main.opalyer.homepager.self.gameshop;

import main.opalyer.MyApplication;
import main.opalyer.business.gamedetail.support.GameDetailHelper;

/**
 * des: 商店工具方法
 */
public class RainbowShopUtils
{

    /** true 有效 */
    public static boolean isLoginValid(){
        boolean result = false;
        try {
            // result becomes true before the uid check, so a uid that isNumeric rejects still
            // counts as valid; only a numeric uid below zero returns false.
            result = true;
            if (GameDetailHelper.isNumeric(MyApplication.userData.login.uid)) {
                int uid = Integer.valueOf(MyApplication.userData.login.uid);
                if (uid < 0) {
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null userData or login, or a numeric string too big for an
            // int, ends as false.
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public static String getRebateRate(String goodsId, int hasInvoice) {
        String rate = "0";
        switch (goodsId) {
            case "10002":
            case "10003":
            case ShopConstants.GOODS_13001:
            case ShopConstants.GOODS_13002:
                rate = "0";
                break;
            case "10001":
            case "10007":
                rate = "0";
                break;
            case ShopConstants.GOODS_13000:
                // Only goods 13000 gets a non-zero rate: hasInvoice 1 gives "3", any other value
                // such as 0 gives "15"; every other id returns "0".
                rate = hasInvoice == 1 ? "3" : "15";
                break;
            default:
                break;
        }
        return rate;
    }

    public static boolean hasEnoughRainbow(int num) {
        try {
            // Equal counts as enough: restRainbow 5 with num 5 returns true.
            if (MyApplication.userData.login.restRainbow >= num) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    //获取动作类型
    public static int getActionType(String goodsId) {
        int type = -1;
        switch (goodsId) {
            case ShopConstants.GOODS_13001:
                type = 8;
                break;
            case ShopConstants.GOODS_13002:
                type = 9;
                break;
            case ShopConstants.GOODS_13006:
            case ShopConstants.GOODS_13007:
                type = 8;
                break;
            case ShopConstants.GOODS_13003:
                type = 8;
                break;
            case ShopConstants.GOODS_13008:
                type = 8;
                break;
            case ShopConstants.GOODS_13009:
                type = 8;
                break;
            case ShopConstants.GOODS_13013:
                type = 8;
                break;
            case "13004":
            case "13005":
                type = 10;
                break;
            case ShopConstants.GOODS_13000:
                type = 7;
                break;
        }
        // Unlisted ids keep -1.
        return type;
    }
}

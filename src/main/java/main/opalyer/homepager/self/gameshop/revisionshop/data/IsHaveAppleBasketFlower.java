/*
 * Parses the basket-flower check response into status, msg and a nested data object whose msginfo
 * becomes the text of the shop's confirmation dialog.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.data;

import org.json.JSONObject;

/**
 * 判断是否有花篮
 */

public class IsHaveAppleBasketFlower {


    /**
     * status : 状态
     * msg : 提示信息
     */

    public int status;
    public String msg;
    public DataBean data;

    public IsHaveAppleBasketFlower(JSONObject jsonObject) {
        try {
            status = jsonObject.optInt("status");
            msg = jsonObject.optString("msg");
            JSONObject dataJson = jsonObject.optJSONObject("data");
            // Built even when "data" is missing: DataBean then catches its own exception and keeps
            // msginfo empty.
            data = new DataBean(dataJson);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class DataBean {
        /**
         * Stays empty if parsing fails.
         */
        public String msginfo = "";
        public DataBean(JSONObject json) {
            try {
                msginfo = json.optString("msginfo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Parses a JSON response into a status code, a message and a nested data holder with one
 * message-info string. Parse failures are printed and swallowed, so fields may keep their
 * defaults.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import org.json.JSONObject;

public class ApiResult {

    public int status;

    public String msg;

    public ApiMsgData data;

    public ApiResult(JSONObject jsonObject) {
        try {
            this.status = jsonObject.optInt("status");
            this.msg = jsonObject.optString("msg");
            JSONObject object = jsonObject.optJSONObject("data");
            // When "data" is absent, object is null; ApiMsgData then catches the resulting
            // exception and msgInfo stays the empty string.
            this.data = new ApiMsgData(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ApiMsgData {

        public String msgInfo = "";

        public ApiMsgData(JSONObject jsonObject) {
            try {
                this.msgInfo = jsonObject.optString("msginfo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

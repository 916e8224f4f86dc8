package main.opalyer.UPush;

import org.json.JSONObject;

/**
 * The extra of a push message: its type ("1" game, "2" web page), its content (a gindex or an
 * address) and the text shown. A missing key becomes "".
 */
public class PushPayload {
    public String type;
    public String content;
    public String text;

    public PushPayload(JSONObject extra) {
        this.type = extra.optString("type");
        this.content = extra.optString("content");
        this.text = extra.optString("text");
    }
}

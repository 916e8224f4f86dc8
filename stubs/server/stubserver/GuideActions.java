/*
 * Backend stand-in (test only): the channel guide tab (homepager.guide.simplechannel) —
 * get_channel_summary, from the tag table: worlds on the left, the other tags on the right.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.Shapes.ok;
import static stubserver.Store.flag;
import static stubserver.Store.str;

final class GuideActions {

    private GuideActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("action:get_channel_summary", GuideActions::channelSummary);
    }

    /** ChannelSummaryResponse: {list: {left: [world], right: [tag]}}. */
    static JsonElement channelSummary(Req r, Shapes s) {
        JsonArray left = new JsonArray();
        JsonArray right = new JsonArray();
        for (JsonElement e : r.store.tags) {
            JsonObject t = e.getAsJsonObject();
            if (flag(t, "world")) {
                JsonObject o = new JsonObject();
                o.addProperty("tag_id", str(t, "tid"));
                o.addProperty("icon_url", s.img("tag_" + str(t, "tid")));
                o.addProperty("tname", str(t, "tname"));
                o.addProperty("ten_abstract", str(t, "abstract"));
                left.add(o);
            } else {
                JsonObject o = new JsonObject();
                o.addProperty("is_new", flag(t, "is_new"));
                o.addProperty("is_hot", flag(t, "is_hot"));
                o.addProperty("tag_id", str(t, "tid"));
                o.addProperty("tname", str(t, "tname"));
                o.addProperty("bg_color", str(t, "bg_color"));
                o.addProperty("font_color", str(t, "font_color"));
                right.add(o);
            }
        }
        JsonObject list = new JsonObject();
        list.add("left", left);
        list.add("right", right);
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }
}

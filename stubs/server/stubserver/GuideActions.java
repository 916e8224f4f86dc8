/*
 * Backend stand-in (test only): the channel guide tab (homepager.guide.simplechannel) —
 * get_channel_summary, from the tag table: worlds on the left, the other tags on the right;
 * and the all-channels page (homepager.guide.allchannel) — get_channel_tag_complete: the site's
 * channel groups, each listing the tags of its audience.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.flag;
import static stubserver.Store.str;

final class GuideActions {

    private GuideActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(StartActions.APART + "game/v2/channel/get_channel_tag_complete", GuideActions::channelTagComplete);
    }

    /** ChannelCategoryList: {list: [{id, tag_name, special_list: [tag of the group's audience]}]}. */
    static JsonElement channelTagComplete(Req r, Shapes s) {
        JsonArray list = new JsonArray();
        for (JsonElement g : arr(r.store.site, "channel_groups")) {
            JsonObject group = g.getAsJsonObject();
            JsonArray special = new JsonArray();
            for (JsonElement e : r.store.tags) {
                JsonObject t = e.getAsJsonObject();
                if (!str(t, "audience").equals(str(group, "audience"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", str(t, "tid"));
                o.addProperty("tag_id", str(t, "tid"));
                o.addProperty("tag_name", str(t, "tname"));
                o.addProperty("bg_color", str(t, "bg_color"));
                o.addProperty("font_color", str(t, "font_color"));
                o.addProperty("pid", str(group, "id"));
                o.addProperty("is_new", flag(t, "is_new"));
                o.addProperty("is_hot", flag(t, "is_hot"));
                special.add(o);
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", str(group, "id"));
            c.addProperty("tag_id", str(group, "id"));
            c.addProperty("tag_name", str(group, "name"));
            c.addProperty("pid", "0");
            c.add("second_list", new JsonArray());
            c.add("special_list", special);
            list.add(c);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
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

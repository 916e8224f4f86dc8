/*
 * Backend stand-in (test only): the game player's cloud saves (cloud_url). cloud_save keeps the
 * slots its content sends (a JSON object keyed by slot number, "1" for the first) per user and
 * game guid, and cloud_load gives them back in that shape; cloud_save_ex keeps the second-round
 * vars per user, game and varsType, and cloud_load_ex gives them back; cloud_count adds the slot
 * loads the player counted. The object store that takes a save's picture over https is not served:
 * thumb_oss_auth refuses its upload policy, so a save goes up without its picture.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;

final class CloudActions {

    private static final String CLOUD = "/cloud/";

    private CloudActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(CLOUD + "cloud_save", CloudActions::save);
        m.put(CLOUD + "cloud_load", CloudActions::load);
        m.put(CLOUD + "cloud_save_ex", CloudActions::saveVars);
        m.put(CLOUD + "cloud_load_ex", CloudActions::loadVars);
        m.put(CLOUD + "cloud_count", CloudActions::countLoads);
        m.put(CLOUD + "thumb_oss_auth", (r, s) -> r.user() == null ? envelope(-1, "请先登录", null) : envelope(0, "图片存储不可用", null));
    }

    /** Keeps each slot of content under the user and guid; a later save of a slot replaces it. */
    static JsonElement save(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        if (r.get("guid").isEmpty()) return envelope(0, "作品不存在", null);
        JsonElement content;
        try {
            content = new JsonParser().parse(r.get("content"));
        } catch (RuntimeException e) {
            content = null;
        }
        if (content == null || !content.isJsonObject()) return envelope(0, "存档数据有误", null);
        JsonObject kept = u.cloudSlots.computeIfAbsent(r.get("guid"), k -> new JsonObject());
        synchronized (kept) {
            for (Map.Entry<String, JsonElement> slot : content.getAsJsonObject().entrySet()) kept.add(slot.getKey(), slot.getValue());
        }
        return ok(null);
    }

    /** data: the slots kept for the user and guid, keyed by slot number; none, null. */
    static JsonElement load(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonObject kept = u.cloudSlots.get(r.get("guid"));
        if (kept == null) return ok(null);
        synchronized (kept) {
            return ok(kept.deepCopy());
        }
    }

    /** Keeps the second-round vars as sent (varsEx) under the user, guid and varsType. */
    static JsonElement saveVars(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        if (r.get("guid").isEmpty() || r.get("varsEx").isEmpty()) return envelope(0, "存档数据有误", null);
        u.cloudVars.put(r.get("guid") + ":" + r.get("varsType"), r.get("varsEx"));
        return ok(null);
    }

    /** data: the second-round vars kept for the user, guid and varsType; none, "". */
    static JsonElement loadVars(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        String vars = u.cloudVars.get(r.get("guid") + ":" + r.get("varsType"));
        return ok(new JsonPrimitive(vars == null ? "" : vars));
    }

    /** Adds num slot loads to the user's count for the game; data: the count so far. */
    static JsonElement countLoads(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        int num = r.getInt("num", 0);
        if (num <= 0) return envelope(0, "次数有误", null);
        return ok(new JsonPrimitive(u.cloudLoads.merge(r.get("gindex"), num, Integer::sum)));
    }
}

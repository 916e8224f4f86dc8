/*
 * Backend stand-in (test only): "my games" (homepager.mygame) — the play history of the browse
 * page (and of the first page's "continue playing" bar), from each user's "played" rows in
 * users.json: {gindex, minutes played, last (epoch seconds)}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.flag;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class MyGameActions {

    private MyGameActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(StartActions.APART + "friend/v2/friend/user_played_game_history_list", MyGameActions::playHistory);
    }

    /**
     * PlayedGameList, ten a page: {count, games}. type "runtime" orders by time played, "flower"
     * by the game's flowers, anything else ("overtime") by the last play, newest first.
     */
    static JsonElement playHistory(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        List<JsonObject> played = new ArrayList<>();
        for (JsonElement e : arr(u.record, "played")) {
            if (r.store.game(num(e.getAsJsonObject(), "gindex")) != null) played.add(e.getAsJsonObject());
        }
        final String type = r.get("type");
        played.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (type.equals("runtime")) return Long.compare(lng(b, "minutes"), lng(a, "minutes"));
                if (type.equals("flower")) {
                    return Long.compare(lng(r.store.game(num(b, "gindex")), "flower"), lng(r.store.game(num(a, "gindex")), "flower"));
                }
                return Long.compare(lng(b, "last"), lng(a, "last"));
            }
        });
        JsonArray games = new JsonArray();
        for (JsonObject p : Shapes.slice(played, r.getInt("page", 1), 10)) {
            JsonObject g = r.store.game(num(p, "gindex"));
            long minutes = lng(p, "minutes");
            int comments = 0;
            for (JsonElement c : r.store.comments) if (num(c.getAsJsonObject(), "gindex") == num(g, "gindex")) comments++;
            JsonObject o = new JsonObject();
            o.addProperty("gindex", str(g, "gindex"));
            o.addProperty("gname", str(g, "gname"));
            o.addProperty("uname", str(g, "author_uname"));
            o.addProperty("guid", "g" + num(g, "gindex"));
            o.addProperty("cur_version", String.valueOf(g.has("ver") ? num(g, "ver") : 1));
            o.addProperty("real_thumb", s.gameThumb(g));
            o.addProperty("runtime", String.valueOf(minutes < 60 ? minutes : minutes / 60));
            o.addProperty("runtime_unit", minutes < 60 ? "分钟" : "小时");
            o.addProperty("flower_count", str(g, "flower"));
            o.addProperty("wild_flower", "0");
            o.addProperty("comment_num", String.valueOf(comments));
            o.addProperty("is_fav", u.favs.contains(num(g, "gindex")) ? "1" : "0");
            o.addProperty("complete_flag", flag(g, "complete") ? 1 : 0);
            o.addProperty("channel_id", num(g, "channel_id"));
            o.addProperty("engine_id", num(g, "engine_id"));
            games.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", played.size());
        d.add("games", games);
        return ok(d);
    }
}

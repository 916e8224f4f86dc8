/*
 * Backend stand-in (test only): the old home's first page (main.box.first) — the old hall's
 * flower/dynamic/hot, finished/updated and free boxes, a hall channel's games in one sort, the
 * palace's tags and games, and the rank list's play times of the signed-in user.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class BoxFirstOldActions {

    private static final int BOX = 6;

    private BoxFirstOldActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("action:get_home_hall_two", BoxFirstOldActions::hallTwo);
        m.put("action:get_home_hall_three", BoxFirstOldActions::hallThree);
        m.put("action:get_update_game_refresh_info", BoxFirstOldActions::updatedOfTag);
        m.put("action:get_home_hall_four", BoxFirstOldActions::hallFour);
        m.put("action:get_index_game_details_se", BoxFirstOldActions::channelSort);
        m.put("action:get_palace_tags", BoxFirstOldActions::palaceTags);
        m.put("action:get_palace_games", BoxFirstOldActions::palaceGames);
        m.put("action:get_user_runtime", BoxFirstOldActions::runtimes);
    }

    /** DNewGameDataRe: the list shape and its favourite count. */
    private static JsonArray games(Shapes s, List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject g : list) {
            JsonObject o = s.gameItem(g);
            o.addProperty("fv_times", String.valueOf(num(g, "fav_num")));
            o.addProperty("flower", String.valueOf(num(g, "flower")));
            a.add(o);
        }
        return a;
    }

    private static JsonObject inGames(JsonObject games) {
        JsonObject d = new JsonObject();
        d.add("games", games);
        return ok(d);
    }

    /** {games: {flower: most flowers, dynamic: latest updated, hots: most played}}. */
    static JsonElement hallTwo(Req r, Shapes s) {
        List<JsonObject> all = r.store.gameList();
        JsonObject g = new JsonObject();
        g.add("flower", games(s, Shapes.slice(Shapes.sorted(all, "flower", true), 1, BOX)));
        g.add("dynamic", games(s, Shapes.slice(Shapes.sorted(all, "update_time", true), 1, BOX)));
        g.add("hots", games(s, Shapes.slice(Shapes.sorted(all, "play_times", true), 1, BOX)));
        return inGames(g);
    }

    /** {games: {complated: finished games, newest first, update: latest updated}}. */
    static JsonElement hallThree(Req r, Shapes s) {
        List<JsonObject> all = r.store.gameList();
        JsonObject g = new JsonObject();
        g.add("complated", games(s, Shapes.slice(Shapes.withFlag(Shapes.sorted(all, "pub_time", true), "complete"), 1, BOX)));
        g.add("update", games(s, Shapes.slice(Shapes.sorted(all, "update_time", true), 1, BOX)));
        return inGames(g);
    }

    /** {games: the tag's latest updated games}. */
    static JsonElement updatedOfTag(Req r, Shapes s) {
        List<JsonObject> all = Shapes.withTag(r.store.gameList(), r.get("tid"));
        JsonObject d = new JsonObject();
        d.add("games", games(s, Shapes.slice(Shapes.sorted(all, "update_time", true), 1, BOX)));
        return ok(d);
    }

    /** {games: {free: the free games}}. */
    static JsonElement hallFour(Req r, Shapes s) {
        JsonObject g = new JsonObject();
        g.add("free", games(s, Shapes.withFlag(r.store.gameList(), "free")));
        return inGames(g);
    }

    /** {games: the channel's first games in the sort asked for: flower, update or shuffle}. */
    static JsonElement channelSort(Req r, Shapes s) {
        String tid = r.get("tid");
        if (r.store.tag(tid) == null) return envelope(0, "频道不存在", null);
        List<JsonObject> all = Shapes.withTag(r.store.gameList(), tid);
        String type = r.get("type");
        if (type.equals("shuffle")) {
            all = new ArrayList<>(all);
            Collections.shuffle(all);
        } else {
            all = Shapes.sorted(all, type.equals("update") ? "update_time" : "flower", true);
        }
        JsonObject d = new JsonObject();
        d.add("games", games(s, Shapes.slice(all, 1, BOX)));
        return ok(d);
    }

    /** {tag_list: a heading row (level 0), then the site's home tags under it (level 1)}. */
    static JsonElement palaceTags(Req r, Shapes s) {
        JsonArray list = new JsonArray();
        JsonObject heading = new JsonObject();
        heading.addProperty("id", "0");
        heading.addProperty("tag_name", "分类");
        heading.addProperty("pid", "0");
        heading.addProperty("has_children", "1");
        heading.addProperty("level", 0);
        list.add(heading);
        for (JsonElement e : arr(r.store.site, "home_tags")) {
            JsonObject t = r.store.tag(e.getAsString());
            if (t == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(t, "tid"));
            o.addProperty("tag_name", str(t, "tname"));
            o.addProperty("pid", "0");
            o.addProperty("has_children", "0");
            o.addProperty("level", 1);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("tag_list", list);
        return ok(d);
    }

    /** {games: a page of 10 of the tag's games, most flowers first, with their description}. */
    static JsonElement palaceGames(Req r, Shapes s) {
        String tid = r.get("tid");
        JsonObject tag = r.store.tag(tid);
        if (tag == null) return envelope(0, "标签不存在", null);
        JsonArray list = new JsonArray();
        for (JsonObject g : Shapes.slice(Shapes.sorted(Shapes.withTag(r.store.gameList(), tid), "flower", true), r.getInt("page", 1), 10)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(g, "gindex"));
            o.addProperty("tag_name", str(tag, "tname"));
            o.addProperty("gindex", str(g, "gindex"));
            o.addProperty("gname", str(g, "gname"));
            o.addProperty("image", s.gameThumb(g));
            o.addProperty("game_desc", str(g, "description"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("games", list);
        return ok(d);
    }

    /** {game_actions: [{gindex: the minutes the user played it}]} for the gindexs asked for ("[12, 34]"). */
    static JsonElement runtimes(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(0, "请先登录", null);
        JsonArray actions = new JsonArray();
        Matcher m = Pattern.compile("\\d+").matcher(r.get("gindexs"));
        while (m.find()) {
            int minutes = 0;
            for (JsonElement e : arr(u.record, "played")) {
                if (num(e.getAsJsonObject(), "gindex") == Integer.parseInt(m.group())) {
                    minutes = num(e.getAsJsonObject(), "minutes");
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty(m.group(), minutes > 0 ? minutes + "分钟" : "0");
            actions.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("game_actions", actions);
        return ok(d);
    }
}

/*
 * Backend stand-in (test only): the first page's older hall (homepager.first.hall) — news and
 * editor picks, the classic games, the tag strip, a channel's games in five sorts and one
 * channel's list in one sort.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.flag;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class HallOldActions {

    private static final int ROW = 6;

    private HallOldActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("action:get_home_hall_one", HallOldActions::hallOne);
        m.put("action:get_classic_gamelist_bylevel", HallOldActions::classics);
        m.put("action:get_home_hall_tags", HallOldActions::tags);
        m.put("action:get_nfrc_games_se", HallOldActions::channelRows);
        m.put("action:get_second_tpl_tag_game", HallOldActions::channelSort);
    }

    /** A hall game (GameData, EditorFavData): the list shape and its flowers. */
    private static JsonObject game(Shapes s, JsonObject g) {
        JsonObject o = s.gameItem(g);
        o.addProperty("flower", String.valueOf(num(g, "flower")));
        return o;
    }

    private static JsonArray games(Shapes s, List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject g : list) a.add(game(s, g));
        return a;
    }

    /** TempHallOneData: {games: {actions: the banners as news, editor_fav: the editor picks, newest first}}. */
    static JsonElement hallOne(Req r, Shapes s) {
        JsonArray actions = new JsonArray();
        for (JsonElement e : arr(r.store.site, "banners")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("act_id", str(b, "ad_id"));
            a.addProperty("act_dsp_name", str(b, "advert_name"));
            a.addProperty("act_img_url", s.img("banner_" + str(b, "ad_id")));
            a.addProperty("act_link_url", b.has("gindex") ? s.page("game_" + str(b, "gindex")) : s.page(str(b, "page")));
            a.addProperty("act_type", str(b, "tag"));
            a.addProperty("status", "1");
            // the old home's hall box (DHallOneAction) also reads the dates
            a.addProperty("add_time", String.valueOf(Store.now()));
            a.addProperty("add_date", Store.today());
            a.addProperty("start_date", Store.today());
            a.addProperty("end_date", Store.today());
            actions.add(a);
        }
        JsonObject g = new JsonObject();
        g.add("actions", actions);
        JsonArray picks = games(s, Shapes.sorted(Shapes.withFlag(r.store.gameList(), "editor_pick"), "pub_time", true));
        // the old home's hall box (DGameDataFirst) also reads each pick's weight and key
        for (int i = 0; i < picks.size(); i++) {
            picks.get(i).getAsJsonObject().addProperty("weight", String.valueOf(picks.size() - i));
            picks.get(i).getAsJsonObject().addProperty("org_encode_sub_array_key", "");
        }
        g.add("editor_fav", picks);
        JsonObject d = new JsonObject();
        d.add("games", g);
        return ok(d);
    }

    /** TempEditRec: {games: the classic games of a level (level_id: a tag; 0 or none: all) by flowers, paged by 10}. */
    static JsonElement classics(Req r, Shapes s) {
        List<JsonObject> all = Shapes.sorted(Shapes.withFlag(r.store.gameList(), "classic"), "flower", true);
        String level = r.get("level_id");
        if (!level.isEmpty() && !level.equals("0")) all = Shapes.withTag(all, level);
        JsonObject d = new JsonObject();
        d.add("games", games(s, Shapes.slice(all, r.getInt("page", 1), 10)));
        return ok(d);
    }

    /** [TagData]: the site's home tags. */
    static JsonElement tags(Req r, Shapes s) {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(r.store.site, "home_tags")) {
            JsonObject t = r.store.tag(e.getAsString());
            if (t != null) a.add(s.channel(t));
        }
        return ok(a);
    }

    /** The channel's games in one sort: flower, new, update, complete, rec or shuffle. */
    private static List<JsonObject> sortOf(List<JsonObject> games, String screen) {
        switch (screen) {
            case "flower":
                return Shapes.sorted(games, "flower", true);
            case "new":
                return Shapes.sorted(games, "pub_time", true);
            case "update":
                return Shapes.sorted(games, "update_time", true);
            case "complete":
                return Shapes.withFlag(Shapes.sorted(games, "pub_time", true), "complete");
            case "rec":
                List<JsonObject> rec = new ArrayList<>();
                for (JsonObject g : Shapes.sorted(games, "fav_num", true)) if (flag(g, "fine") || flag(g, "editor_pick")) rec.add(g);
                return rec;
            default:
                List<JsonObject> shuffled = new ArrayList<>(games);
                Collections.shuffle(shuffled);
                return shuffled;
        }
    }

    /** HallGamesItemData: the first six of each sort of the channel's games. */
    static JsonElement channelRows(Req r, Shapes s) {
        String tid = r.get("tid");
        if (r.store.tag(tid) == null) return envelope(0, "频道不存在", null);
        List<JsonObject> all = Shapes.withTag(r.store.gameList(), tid);
        JsonObject d = new JsonObject();
        d.add("nfl_games", games(s, Shapes.slice(sortOf(all, "flower"), 1, ROW)));
        d.add("new_games", games(s, Shapes.slice(sortOf(all, "update"), 1, ROW)));
        d.add("rec_games", games(s, Shapes.slice(sortOf(all, "rec"), 1, ROW)));
        d.add("random_games", games(s, Shapes.slice(sortOf(all, "shuffle"), 1, ROW)));
        d.add("com_games", games(s, Shapes.slice(sortOf(all, "complete"), 1, ROW)));
        return ok(d);
    }

    /** TempHallGames: a page of the channel's games in the sort the screen names. */
    static JsonElement channelSort(Req r, Shapes s) {
        String tid = r.get("tid");
        if (r.store.tag(tid) == null) return envelope(0, "频道不存在", null);
        List<JsonObject> all = sortOf(Shapes.withTag(r.store.gameList(), tid), r.get("screen"));
        JsonObject d = new JsonObject();
        d.add("games", games(s, Shapes.slice(all, r.getInt("page", 1), ROW)));
        return ok(d);
    }
}

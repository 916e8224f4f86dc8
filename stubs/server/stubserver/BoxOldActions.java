/*
 * Backend stand-in (test only): the actions of the older home (main.box.MainActive, its data in
 * main.box.data and its my-games tabs) on api_base, in the shapes the old beans read: DCatalog
 * rows for the categories, DGameDataRe rows ({games: [...]}) for the game lists, the old token and
 * bought-ids answers and the old version check. All computed from the data files and the
 * request's user.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.flag;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class BoxOldActions {

    private BoxOldActions() {
    }

    /** Registered after the current version's actions: favorite_min keeps their answer for a folder. */
    static void register(Map<String, StubServer.Action> m) {
        m.put("action:token_init", BoxOldActions::tokenInit);
        m.put("action:paid_games", BoxOldActions::paidIds);
        m.put("action:catalog", BoxOldActions::catalog);
        m.put("action:list_all", BoxOldActions::listAll);
        m.put("action:list_by_editor_min", BoxOldActions::editorPicks);
        m.put("action:get_paid_game", BoxOldActions::paidGames);
        m.put("action:mine_min", BoxOldActions::madeGames);
        final StubServer.Action folderGames = m.get("action:favorite_min");
        m.put("action:favorite_min", (r, s) -> r.get("folder").isEmpty() ? favourites(r, s) : folderGames.run(r, s));
        m.put("action:client_version_info_get", BoxOldActions::versionInfo);
        m.put("action:get_channel_summary", BoxOldActions::channelSummary);
    }

    /**
     * The channel summary with the keys the old channel page reads too (DNewCatalog): each world
     * and tag under "tid", its game count, its new games this week, and the empty "other" group.
     */
    static JsonElement channelSummary(Req r, Shapes s) {
        JsonObject out = GuideActions.channelSummary(r, s).getAsJsonObject();
        JsonObject list = out.getAsJsonObject("data").getAsJsonObject("list");
        for (String side : new String[] {"left", "right"}) {
            for (JsonElement e : list.getAsJsonArray(side)) {
                JsonObject o = e.getAsJsonObject();
                String tid = str(o, "tag_id");
                List<JsonObject> games = Shapes.withTag(r.store.gameList(), tid);
                int week = 0;
                for (JsonObject g : games) {
                    if (lng(g, "update_time") > Store.now() - 7 * 86400) week++;
                }
                o.addProperty("tid", tid);
                o.addProperty("game_check_count", games.size());
                o.addProperty("week_count", String.valueOf(week));
                if (!o.has("icon_url")) o.addProperty("icon_url", s.img("tag_" + tid));
                if (!o.has("ten_abstract")) o.addProperty("ten_abstract", str(r.store.tag(tid), "abstract"));
            }
        }
        list.add("other", new JsonArray());
        return out;
    }

    /** The old token answer: the current one with its life points under the old key. */
    static JsonElement tokenInit(Req r, Shapes s) throws Exception {
        JsonObject out = StartActions.tokenInit(r, s).getAsJsonObject();
        JsonObject d = out.getAsJsonObject("data");
        d.addProperty("hpAdd", num(d, "hp_add"));
        return out;
    }

    /** {gindexes: [...]}: the games the token's user owns. */
    static JsonElement paidIds(Req r, Shapes s) {
        JsonArray ids = new JsonArray();
        for (JsonObject g : owned(r)) ids.add(num(g, "gindex"));
        JsonObject d = new JsonObject();
        d.add("gindexes", ids);
        return ok(d);
    }

    /** The categories (DCatalog): "all" first, then each category tag with its game count. */
    static JsonElement catalog(Req r, Shapes s) {
        JsonArray list = new JsonArray();
        list.add(category("all", "全部", 0, r.store.games.size(), s.img("tag_all")));
        for (JsonElement e : r.store.tags) {
            JsonObject t = e.getAsJsonObject();
            if (!flag(t, "category")) continue;
            int count = Shapes.withTag(r.store.gameList(), str(t, "tid")).size();
            list.add(category("tag", str(t, "tname"), Integer.parseInt(str(t, "tid")), count, s.img("tag_" + str(t, "tid"))));
        }
        return ok(list);
    }

    /** A page of all games, newest update first: type "checked" keeps the editors' picks, id a category. */
    static JsonElement listAll(Req r, Shapes s) {
        List<JsonObject> games = Shapes.sorted(r.store.gameList(), "update_time", true);
        if ("checked".equals(r.get("type"))) games = Shapes.withFlag(games, "editor_pick");
        if (r.getInt("id", 0) > 0) games = Shapes.withTag(games, r.get("id"));
        return page(r, s, games);
    }

    static JsonElement editorPicks(Req r, Shapes s) {
        return page(r, s, Shapes.withFlag(Shapes.sorted(r.store.gameList(), "update_time", true), "editor_pick"));
    }

    static JsonElement paidGames(Req r, Shapes s) {
        return page(r, s, owned(r));
    }

    /** The games the token's user wrote. */
    static JsonElement madeGames(Req r, Shapes s) {
        Store.UserState u = r.user();
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject g : r.store.gameList()) {
            if (u != null && String.valueOf(num(g, "author_uid")).equals(u.uid)) games.add(g);
        }
        return page(r, s, games);
    }

    /** The token's user's favourites, as the old favourites tab lists them. */
    static JsonElement favourites(Req r, Shapes s) {
        Store.UserState u = r.user();
        List<JsonObject> games = new ArrayList<>();
        if (u != null) {
            for (Integer g : u.favs) {
                JsonObject o = r.store.game(g);
                if (o != null) games.add(o);
            }
        }
        return page(r, s, games);
    }

    /** The app's release as the old version check reads it (DUpdateActivityData); no notice to pop up. */
    static JsonElement versionInfo(Req r, Shapes s) {
        JsonObject rel = obj(r.store.site, "app_release");
        JsonObject d = new JsonObject();
        d.addProperty("client_ver", str(rel, "client_ver"));
        d.addProperty("force_switch", str(rel, "force_switch"));
        d.addProperty("tip", "");
        d.add("update_tips", arr(rel, "update_tips"));
        d.addProperty("box_size", "");
        d.addProperty("down_url", r.base + str(rel, "down_url"));
        d.addProperty("auto_popwin_status", "0");
        d.addProperty("title", "");
        d.addProperty("content", "");
        d.addProperty("image_url", "");
        d.addProperty("activity_url", "");
        d.addProperty("is_notice", "0");
        d.addProperty("confirm", "");
        return ok(d);
    }

    // ---- shapes ----

    private static List<JsonObject> owned(Req r) {
        Store.UserState u = r.user();
        List<JsonObject> games = new ArrayList<>();
        if (u == null) return games;
        for (JsonObject g : r.store.gamesOf(arr(u.record, "owned"))) {
            if (!u.removedOwned.contains(num(g, "gindex"))) games.add(g);
        }
        return games;
    }

    /** {games, count_all} of page "page" (limit "limit"); a page past the end answers status 2. */
    private static JsonElement page(Req r, Shapes s, List<JsonObject> games) {
        int p = r.getInt("page", 1);
        int limit = r.getInt("limit", 10);
        List<JsonObject> slice = Shapes.slice(games, p, limit);
        if (slice.isEmpty() && p > 1) return envelope(2, "没有更多了", null);
        JsonArray list = new JsonArray();
        for (JsonObject g : slice) list.add(game(g, s));
        JsonObject d = new JsonObject();
        d.addProperty("count_all", games.size());
        d.add("games", list);
        return ok(d);
    }

    private static JsonObject category(String type, String name, int id, int count, String icon) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("name", name);
        o.addProperty("id", id);
        o.addProperty("count", count);
        o.addProperty("icon", icon);
        return o;
    }

    /** A DGameDataRe row; "title" is the picture's address, to which the app adds its size. */
    private static JsonObject game(JsonObject g, Shapes s) {
        JsonObject o = new JsonObject();
        o.addProperty("gindex", num(g, "gindex"));
        o.addProperty("gname", str(g, "gname"));
        o.addProperty("name", str(g, "gname"));
        o.addProperty("author_name", str(g, "author_uname"));
        o.addProperty("description", str(g, "description"));
        o.addProperty("guid", "g" + num(g, "gindex"));
        o.addProperty("version", g.has("ver") ? num(g, "ver") : 1);
        o.addProperty("title", s.gameThumb(g));
        o.addProperty("price", 0);
        o.addProperty("update_time", lng(g, "update_time"));
        o.addProperty("entergame", num(g, "play_times"));
        o.addProperty("word_num", num(g, "word_sum"));
        o.addProperty("size", 0);
        o.addProperty("width", num(g, "width"));
        o.addProperty("height", num(g, "height"));
        return o;
    }
}

/*
 * Backend stand-in (test only): the role-back settings page (business.setroleback), whose
 * addresses are this build's own: the signed-in user's games kept at an older version (from
 * data/role_back.json, then as added and deleted since the start) in pages of 10, a search of the
 * games by name that offers each game that has one its previous version, adding and deleting a
 * setting.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class RoleBackActions {

    private static final String PATH = StartActions.APART + "game/v1/role_back/";
    private static final int PAGE_SIZE = 10;

    /** The settings as they are now: id, uid, gindex, version; read from the data on the first request. */
    private static final List<JsonObject> settings = new CopyOnWriteArrayList<>();
    private static final AtomicInteger nextId = new AtomicInteger();

    private RoleBackActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(PATH + "get_role_back_list", RoleBackActions::list);
        m.put(PATH + "search_role_back_game", RoleBackActions::search);
        m.put(PATH + "add_role_back", RoleBackActions::add);
        m.put(PATH + "del_role_back", RoleBackActions::delete);
        settings.clear();
        nextId.set(0);
    }

    private static synchronized List<JsonObject> settings(Store st) throws Exception {
        if (settings.isEmpty() && nextId.get() == 0) {
            byte[] b = Files.readAllBytes(new File(st.dir, "role_back.json").toPath());
            JsonObject d = new JsonParser().parse(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : arr(d, "settings")) {
                settings.add(e.getAsJsonObject());
                nextId.set(Math.max(nextId.get(), num(e.getAsJsonObject(), "id")));
            }
        }
        return settings;
    }

    /** RoleBackPage: the user's settings of page "page" (from 1), each with its game's name. */
    static JsonElement list(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        int from = (r.getInt("page", 1) - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonObject set : settings(r.store)) {
            if (!str(set, "uid").equals(u.uid) || n++ < from || list.size() >= PAGE_SIZE) continue;
            list.add(item(r.store, set));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** RoleBackPage of the games whose name holds the keyword and that have an older version: that version. */
    static JsonElement search(Req r, Shapes s) {
        String keyword = r.get("keyword");
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.games) {
            JsonObject g = e.getAsJsonObject();
            if (keyword == null || keyword.isEmpty() || !str(g, "gname").contains(keyword) || DownloadActions.version(g) < 2) continue;
            JsonObject o = new JsonObject();
            o.addProperty("gindex", num(g, "gindex"));
            o.addProperty("gname", str(g, "gname"));
            o.addProperty("version", DownloadActions.version(g) - 1);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** Keeps a game at one of its older versions; a game already kept is moved to that version. */
    static JsonElement add(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        int version = r.getInt("version", 0);
        if (g == null || version < 1 || version >= DownloadActions.version(g)) return envelope(0, "该作品没有这个旧版本", null);
        for (JsonObject set : settings(r.store)) {
            if (str(set, "uid").equals(u.uid) && num(set, "gindex") == num(g, "gindex")) settings.remove(set);
        }
        JsonObject set = new JsonObject();
        set.addProperty("id", nextId.incrementAndGet());
        set.addProperty("uid", u.uid);
        set.addProperty("gindex", num(g, "gindex"));
        set.addProperty("version", version);
        settings.add(set);
        return envelope(1, "已添加", item(r.store, set));
    }

    static JsonElement delete(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        for (JsonObject set : settings(r.store)) {
            if (str(set, "uid").equals(u.uid) && str(set, "id").equals(r.get("id"))) {
                settings.remove(set);
                return envelope(1, "已删除", null);
            }
        }
        return envelope(0, "没有这条设置", null);
    }

    private static JsonObject item(Store st, JsonObject set) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(set, "id"));
        o.addProperty("gindex", num(set, "gindex"));
        JsonObject g = st.game(num(set, "gindex"));
        o.addProperty("gname", g == null ? "" : str(g, "gname"));
        o.addProperty("version", num(set, "version"));
        return o;
    }
}

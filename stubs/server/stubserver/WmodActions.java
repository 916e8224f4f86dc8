/*
 * Backend stand-in (test only): voice mods (dubbing) of a game, from data/wmods.json — the extra
 * roles of a game (beside its "role" in games.json), the mods (each covering some roles, a voice
 * actor per role; "official" marks the game's own mod, whose id is the id of the game's role, as
 * DownloadActions serves its group) and the dubbing groups users saved. Answers: whether a game's
 * official mod is open and its cast (the new detail page's dub button and its management dialog),
 * the roles of a game with a mod per role (recommended: the official one; original voices: none;
 * a saved group: the group's), the user's groups, the mods of one role (paged) and the roles one
 * mod covers (the dubbing page and the mod list); a random line of a role in a mod ("lines" of its
 * cast entry, each served under /wmodaudio/ as a short silent WAV) and a new group made from the
 * mods chosen per role (create_group: its flowers are taken from the user's, it is kept in memory);
 * the download config of one of the user's groups (create_group_config: GroupData, its mods served
 * by DownloadActions under /wmodres/).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.flag;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class WmodActions {

    private static final String V3 = "/wmodapi/interapi/v3/game/";
    private static final String GAME = "/wmod/game/";

    private static final Map<Store, JsonObject> files = new WeakHashMap<>();
    private static final AtomicInteger nextGroup = new AtomicInteger(800);
    private static final Random random = new Random();

    private WmodActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(V3 + "check_game_offical_audio", WmodActions::officialAudio);
        m.put(V3 + "get_audio_manage", WmodActions::audioManage);
        m.put(GAME + "get_game_role_list", WmodActions::gameRoles);
        m.put(GAME + "get_user_group_list", WmodActions::userGroups);
        m.put(GAME + "get_role_mod_list", WmodActions::roleMods);
        m.put(GAME + "get_mod_role_list", WmodActions::modRoles);
        m.put(GAME + "get_wmod_role_rand_audio", WmodActions::randAudio);
        m.put(GAME + "create_group", WmodActions::createGroup);
        m.put(GAME + "create_group_config", WmodActions::groupConfig);
    }

    /** /wmodaudio/GINDEX/WID/ROLE/N.wav: line N of a role in a mod, as half a second of silence. */
    static void registerRaw(Map<String, StubServer.RawAction> m) {
        m.put("/wmodaudio/", (path, st) -> {
            String[] p = path.split("/");   // "", "wmodaudio", gindex, wid, role, "N.wav"
            if (p.length != 6 || !(p[2] + p[3] + p[4]).matches("\\d+") || !p[5].matches("\\d{1,4}\\.wav")) return null;
            JsonObject mod = mod(st, Integer.parseInt(p[2]), Integer.parseInt(p[3]));
            if (lines(mod, Integer.parseInt(p[4])).size() <= Integer.parseInt(p[5].replace(".wav", ""))) return null;
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 4000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 4000).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(4000);
            while (b.hasRemaining()) b.put((byte) 0x80);
            return new StubServer.Raw("audio/wav", b.array());
        });
    }

    /** wmods.json, read once per data store. */
    private static JsonObject file(Store st) throws IOException {
        synchronized (files) {
            JsonObject all = files.get(st);
            if (all == null) {
                byte[] b = Files.readAllBytes(new File(st.dir, "wmods.json").toPath());
                all = new JsonParser().parse(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
                files.put(st, all);
            }
            return all;
        }
    }

    private static List<JsonObject> rows(Store st, String kind, int gindex) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(file(st), kind)) if (num(e.getAsJsonObject(), "gindex") == gindex) out.add(e.getAsJsonObject());
        return out;
    }

    /** The game's role from games.json, then its other roles. */
    private static List<JsonObject> roles(Store st, int gindex) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        JsonObject role = obj(st.game(gindex), "role");
        if (role.has("id")) out.add(role);
        out.addAll(rows(st, "roles", gindex));
        return out;
    }

    private static JsonObject official(Store st, int gindex) throws IOException {
        for (JsonObject mod : rows(st, "mods", gindex)) if (flag(mod, "official")) return mod;
        return null;
    }

    private static JsonObject mod(Store st, int gindex, int id) throws IOException {
        for (JsonObject mod : rows(st, "mods", gindex)) if (num(mod, "id") == id) return mod;
        return null;
    }

    /** The wmods.json mod of that id, any game; null when there is none. */
    static JsonObject modById(Store st, String id) throws IOException {
        for (JsonElement e : arr(file(st), "mods")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The voice actor of a role in a mod; null when the mod does not cover the role. */
    private static String cv(JsonObject mod, int roleId) {
        for (JsonElement e : arr(mod, "cast")) if (num(e.getAsJsonObject(), "role") == roleId) return str(e.getAsJsonObject(), "cv");
        return null;
    }

    /** The lines a role speaks in a mod; none when the mod does not cover the role. */
    private static JsonArray lines(JsonObject mod, int roleId) {
        for (JsonElement e : arr(mod, "cast")) if (num(e.getAsJsonObject(), "role") == roleId) return arr(e.getAsJsonObject(), "lines");
        return new JsonArray();
    }

    private static String roleName(Store st, int gindex, int roleId) throws IOException {
        for (JsonObject role : roles(st, gindex)) if (num(role, "id") == roleId) return str(role, "name");
        return "";
    }

    /** WmodIsOpenData: open when the game has an official mod. */
    static JsonElement officialAudio(Req r, Shapes s) throws IOException {
        JsonObject mod = official(r.store, r.getInt("gindex", 0));
        JsonObject d = new JsonObject();
        d.addProperty("isopen", mod != null);
        d.addProperty("modid", mod == null ? 0 : num(mod, "id"));
        return ok(d);
    }

    /** WmodManagementData: the official mod's name, size and cast. */
    static JsonElement audioManage(Req r, Shapes s) throws IOException {
        int gindex = r.getInt("gindex", 0);
        JsonObject mod = official(r.store, gindex);
        if (mod == null) return envelope(0, "该作品没有配音", null);
        JsonArray cast = new JsonArray();
        for (JsonElement e : arr(mod, "cast")) {
            int roleId = num(e.getAsJsonObject(), "role");
            JsonObject o = new JsonObject();
            o.addProperty("role_name", roleName(r.store, gindex, roleId));
            o.addProperty("role_id", roleId);
            o.addProperty("auer_name", str(e.getAsJsonObject(), "cv"));
            cast.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("size", str(mod, "size"));
        d.addProperty("mod_name", str(mod, "name"));
        d.add("cv_list", cast);
        return ok(d);
    }

    /** The asking user's saved group group_id of the game; null when none. */
    private static JsonObject group(Req r, int gindex, String groupId) throws IOException {
        Store.UserState u = r.user();
        for (JsonObject g : rows(r.store, "groups", gindex)) {
            if (u != null && str(g, "uid").equals(u.uid) && str(g, "group_id").equals(groupId)) return g;
        }
        return null;
    }

    /**
     * DDubGameRecommed: a page of the game's roles, each with its mod. type 1 is the original
     * voices (no mod), 3 the user's group group_id, else the recommended (official) mod.
     */
    static JsonElement gameRoles(Req r, Shapes s) throws IOException {
        int gindex = r.getInt("gindex", 0);
        if (r.store.game(gindex) == null) return envelope(0, "作品不存在", null);
        int type = r.getInt("type", 2);
        JsonObject group = null;
        if (type == 3) {
            group = group(r, gindex, r.get("group_id"));
            if (group == null) return envelope(0, "配音团队不存在", null);
        }
        JsonObject official = official(r.store, gindex);
        List<JsonObject> all = roles(r.store, gindex);
        JsonArray list = new JsonArray();
        for (JsonObject role : Shapes.slice(all, r.getInt("page", 1), r.getInt("limit", 50))) {
            int roleId = num(role, "id");
            JsonObject mod = null;
            if (type == 3) {
                mod = mod(r.store, gindex, num(obj(group, "mods"), String.valueOf(roleId)));
            } else if (type != 1 && official != null && cv(official, roleId) != null) {
                mod = official;
            }
            boolean any = false;
            for (JsonObject m : rows(r.store, "mods", gindex)) any |= cv(m, roleId) != null;
            JsonObject o = new JsonObject();
            o.addProperty("role_id", String.valueOf(roleId));
            o.addProperty("name", str(role, "name"));
            o.addProperty("recommend_wmod", mod == null ? 0 : num(mod, "id"));
            o.addProperty("wmod_name", mod == null ? "" : str(mod, "name"));
            o.addProperty("author_name", mod == null ? "" : cv(mod, roleId));
            o.addProperty("use_type", mod == null ? 0 : num(mod, "use_type"));
            o.addProperty("buy_flower", mod == null ? "" : String.valueOf(num(mod, "buy_flower")));
            o.addProperty("is_own", mod != null && num(mod, "buy_flower") == 0 ? 1 : 0);
            o.addProperty("is_empty", !any);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", all.size());
        d.add("role_list", list);
        return ok(d);
    }

    /** DubUserGroupData: the asking user's saved groups of the game, paged. */
    static JsonElement userGroups(Req r, Shapes s) throws IOException {
        Store.UserState u = r.user();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject g : rows(r.store, "groups", r.getInt("gindex", 0))) {
            if (u != null && str(g, "uid").equals(u.uid)) mine.add(g);
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : Shapes.slice(mine, r.getInt("page", 1), r.getInt("limit", 10))) {
            JsonObject o = new JsonObject();
            o.addProperty("group_id", str(g, "group_id"));
            o.addProperty("group_name", str(g, "group_name"));
            o.addProperty("create_time", String.valueOf(lng(g, "create_time")));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** DubRoleModData: a page of the mods that cover role rid, with that role's voice actor. */
    static JsonElement roleMods(Req r, Shapes s) throws IOException {
        int gindex = r.getInt("gindex", 0);
        int roleId = r.getInt("rid", 0);
        List<JsonObject> mods = new ArrayList<>();
        for (JsonObject m : rows(r.store, "mods", gindex)) if (cv(m, roleId) != null) mods.add(m);
        JsonArray list = new JsonArray();
        for (JsonObject m : Shapes.slice(mods, r.getInt("page", 1), r.getInt("limit", 10))) {
            StringBuilder covered = new StringBuilder();
            for (JsonElement e : arr(m, "cast")) {
                if (covered.length() > 0) covered.append("、");
                covered.append(roleName(r.store, gindex, num(e.getAsJsonObject(), "role")));
            }
            JsonObject o = new JsonObject();
            o.addProperty("wmod_name", str(m, "name"));
            o.addProperty("author_uid", String.valueOf(num(m, "author_uid")));
            o.addProperty("wmod_id", String.valueOf(num(m, "id")));
            o.addProperty("use_type", String.valueOf(num(m, "use_type")));
            o.addProperty("buy_flower", String.valueOf(num(m, "buy_flower")));
            o.addProperty("wmod_status", "1");
            o.addProperty("rolestr", covered.toString());
            o.addProperty("percent", 100);
            o.addProperty("audioUserName", cv(m, roleId));
            o.addProperty("is_own", num(m, "buy_flower") == 0 ? 1 : 0);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", mods.size());
        d.add("list", list);
        return ok(d);
    }

    /** DDubModData: the roles mod wid covers. */
    static JsonElement modRoles(Req r, Shapes s) throws IOException {
        int gindex = r.getInt("gindex", 0);
        JsonObject mod = mod(r.store, gindex, r.getInt("wid", 0));
        if (mod == null) return envelope(0, "配音不存在", null);
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(mod, "cast")) {
            int roleId = num(e.getAsJsonObject(), "role");
            JsonObject o = new JsonObject();
            o.addProperty("role_id", roleId);
            o.addProperty("role_name", roleName(r.store, gindex, roleId));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** DRandAudioData: the address of one of the lines role roleid speaks in mod wid, picked at random. */
    static JsonElement randAudio(Req r, Shapes s) throws IOException {
        int gindex = r.getInt("gindex", 0);
        int roleId = r.getInt("roleid", 0);
        JsonArray lines = lines(mod(r.store, gindex, r.getInt("wid", 0)), roleId);
        if (lines.size() == 0) return envelope(0, "该角色暂无试听", null);
        JsonObject d = new JsonObject();
        d.addProperty("url", r.base + "/wmodaudio/" + gindex + "/" + r.getInt("wid", 0) + "/" + roleId + "/" + random.nextInt(lines.size()) + ".wav");
        return ok(d);
    }

    /**
     * DubGroupDownData: a signed-in user's new group of the game from data, [{"ROLE": WID}, ...];
     * each mod must cover its role. The distinct mods' flowers are taken from the user's; the group
     * is kept (listed by get_user_group_list, served by get_game_role_list type 3).
     */
    static JsonElement createGroup(Req r, Shapes s) throws IOException {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-2, "请先登录", null);
        int gindex = r.getInt("gindex", 0);
        JsonObject mods = new JsonObject();
        JsonArray list = new JsonArray();
        List<Integer> paid = new ArrayList<>();
        int flowers = 0;
        for (JsonElement e : new JsonParser().parse(r.get("data").isEmpty() ? "[]" : r.get("data")).getAsJsonArray()) {
            for (Map.Entry<String, JsonElement> pick : e.getAsJsonObject().entrySet()) {
                int roleId = Integer.parseInt(pick.getKey());
                JsonObject mod = mod(r.store, gindex, pick.getValue().getAsInt());
                if (mod == null || cv(mod, roleId) == null) return envelope(0, "配音不存在", null);
                if (!paid.contains(num(mod, "id"))) {
                    paid.add(num(mod, "id"));
                    flowers += num(mod, "buy_flower");
                }
                mods.addProperty(pick.getKey(), num(mod, "id"));
                JsonObject o = new JsonObject();
                o.addProperty("role_name", roleName(r.store, gindex, roleId));
                o.addProperty("wmod_id", num(mod, "id"));
                o.addProperty("wmod_name", str(mod, "name"));
                o.addProperty("audio_name", cv(mod, roleId));
                o.addProperty("wmod_size", (long) (Double.parseDouble(str(mod, "size").replace("M", "")) * 1024 * 1024));
                list.add(o);
            }
        }
        if (list.size() == 0) return envelope(0, "请选择配音", null);
        JsonObject group = new JsonObject();
        group.addProperty("group_id", String.valueOf(nextGroup.incrementAndGet()));
        group.addProperty("uid", u.uid);
        group.addProperty("gindex", gindex);
        group.addProperty("group_name", r.get("group_name"));
        group.addProperty("create_time", Store.now());
        group.add("mods", mods);
        synchronized (u.record) {
            if (num(u.record, "rest_flower") < flowers) return envelope(0, "鲜花不足", null);
            u.record.addProperty("rest_flower", num(u.record, "rest_flower") - flowers);
        }
        arr(file(r.store), "groups").add(group);
        JsonObject d = new JsonObject();
        d.addProperty("group_id", str(group, "group_id"));
        d.addProperty("group_name", str(group, "group_name"));
        d.addProperty("flowers", flowers);
        d.add("list", list);
        return ok(d);
    }

    /** GroupData of one of the user's groups of the game: a row per role with the mod chosen for it; the mods' lists are keyed to the asking device. */
    static JsonElement groupConfig(Req r, Shapes s) throws IOException {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        int gindex = r.getInt("gindex", 0);
        JsonObject g = r.store.game(gindex);
        JsonObject group = null;
        for (JsonObject row : rows(r.store, "groups", gindex)) {
            if (str(row, "group_id").equals(r.get("group_id")) && str(row, "uid").equals(u.uid)) group = row;
        }
        if (g == null || group == null) return envelope(0, "配音组不存在", null);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> pick : obj(group, "mods").entrySet()) {
            r.store.modDevices.put(pick.getValue().getAsString(), r.get("device_unique_id"));
            JsonObject o = new JsonObject();
            o.addProperty("role_name", roleName(r.store, gindex, Integer.parseInt(pick.getKey())));
            o.addProperty("wmod_id", pick.getValue().getAsString());
            o.addProperty("wmod_ver", "1");
            o.addProperty("wmod_url", "");
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("gindex", String.valueOf(gindex));
        d.addProperty("guid", "g" + gindex);
        d.addProperty("cdn_url", r.base + "/wmodres/");
        d.addProperty("gver", String.valueOf(DownloadActions.version(g)));
        d.addProperty("group_name", str(group, "group_name"));
        d.addProperty("groupId", str(group, "group_id"));
        d.addProperty("group_ver", "1");
        d.addProperty("storyId", "0");
        d.addProperty("roleCount", list.size());
        d.addProperty("gTime", String.valueOf(lng(group, "create_time")));
        d.add("list", list);
        return ok(d);
    }
}

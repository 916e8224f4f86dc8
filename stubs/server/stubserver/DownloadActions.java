/*
 * Backend stand-in (test only): the game files a download fetches from url_baseres — the file map
 * (/res/web/GUID/VER/Map_32.bin or Map.bin) and each file by its md5 (/res/shareres/XX/MD5).
 * Every game in games.json (guid "g" + gindex, version "ver" or 1) has a small package built
 * from its own row: its title and story, its update notes and its author, a Data/Game.bin header
 * (its width and height), its version and an empty font for the player. Each version from 1 to
 * the game's "ver" stays served, so a device holding an older one can update. The map is what
 * DDownFileList.DownFileMap reads: a little-endian int count, then per file its name (int length
 * + UTF-8), its size and its md5. A game, version or md5 the data does not have answers 404.
 *
 * Mods: a game's role mod is the dubbing of its role (mod id = the role's id in games.json), and
 * the mods of wmods.json dub the roles of their cast. create_group answers the group of a role mod
 * (one role), WmodActions' create_group_config a user's saved group, both with cdn_url /wmodres/;
 * under it modbin/MODID/online/VER/md5(MODID) is the mod's list (header, mod id, version, gindex,
 * game version, then each file's name, md5, type and size), sent XORed with the id of the device
 * that asked for the group, as ModData.readDataFrom decrypts it with the device's cipher; and
 * audio/GUID/XX/MD5 is each file: role.txt, the role's name, for a role mod, ROLE.txt, the voice
 * actor and lines of each role it covers, for a wmods.json mod.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class DownloadActions {

    private DownloadActions() {
    }

    static void register(Map<String, StubServer.Action> routes, Map<String, StubServer.RawAction> m) {
        routes.put("action:list_games_min", DownloadActions::listGamesMin);
        routes.put("action:get_game_quality", DownloadActions::gameQuality);
        m.put("/res/", DownloadActions::file);
        routes.put("/wmodapi/interapi/v3/game/create_group", DownloadActions::createGroup);
        m.put("/wmodres/", DownloadActions::modFile);
    }

    /** TempGameDataRe: the games of gindex_list (a JSON array), in the order asked, unknown ones left out. */
    static JsonElement listGamesMin(Req r, Shapes s) {
        JsonArray games = new JsonArray();
        for (JsonElement e : new JsonParser().parse(r.get("gindex_list")).getAsJsonArray()) {
            JsonObject g = r.store.game(e.getAsInt());
            if (g == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("gindex", num(g, "gindex"));
            o.addProperty("name", str(g, "gname"));
            o.addProperty("title", s.gameThumb(g));
            o.addProperty("author_name", str(g, "author_uname"));
            o.addProperty("description", str(g, "description"));
            o.addProperty("guid", "g" + num(g, "gindex"));
            o.addProperty("version", version(g));
            o.addProperty("word_num", num(g, "word_sum"));
            o.addProperty("complete_flag", Store.flag(g, "complete") ? 1 : 0);
            o.addProperty("size", size(g));
            games.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("games", games);
        return Shapes.ok(d);
    }

    /** DataPawn: the quality options of a version the game has (high: the Map_32 package) and its size. */
    static JsonElement gameQuality(Req r, Shapes s) {
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        int ver = r.getInt("version", 0);
        if (g == null || ver < 1 || ver > version(g)) return Shapes.envelope(0, "no such game version", null);
        int size = 0;
        for (byte[] b : pack(g, ver).values()) size += b.length;
        JsonObject d = new JsonObject();
        d.addProperty("quality_oph", "1");
        d.addProperty("quality_opl", "0");
        d.addProperty("high_size", size);
        d.addProperty("low_size", size);
        return Shapes.ok(d);
    }

    /** The bytes of the game's current package, all its files. */
    static int size(JsonObject g) {
        int size = 0;
        for (byte[] b : pack(g).values()) size += b.length;
        return size;
    }

    static int version(JsonObject g) {
        return g.has("ver") ? num(g, "ver") : 1;
    }

    /** The package of one game: file name to bytes, in map order. */
    static Map<String, byte[]> pack(JsonObject g) {
        return pack(g, version(g));
    }

    static Map<String, byte[]> pack(JsonObject g, int ver) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("Data/Version.txt", String.valueOf(ver).getBytes(StandardCharsets.UTF_8));
        files.put("Data/Info.txt", (str(g, "gname") + "\n" + str(g, "description")).getBytes(StandardCharsets.UTF_8));
        files.put("Data/Update.txt", (str(g, "update_title") + "\n" + str(g, "update_detail")).getBytes(StandardCharsets.UTF_8));
        files.put("Data/Author.txt", str(g, "author_uname").getBytes(StandardCharsets.UTF_8));
        files.putAll(GameData.files(g));
        // the font BitmapFont reads: Font/font.list names it (an int, the name, the size), the .xfi holds its grid and no glyphs
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        putInt(list, 1);
        putString(list, "font");
        putInt(list, 24);
        files.put("Font/font.list", list.toByteArray());
        ByteArrayOutputStream xfi = new ByteArrayOutputStream();
        for (int v : new int[]{16, 16, 24, 24, 0}) putInt(xfi, v);
        files.put("Font/font$24.xfi", xfi.toByteArray());
        return files;
    }

    /** Data/Game.bin as SaveHeader reads it: 6-byte tag, format version (above 106: header only), width, height, scene, flags, date, note, play time, checksum, one spare int. */
    static byte[] gameHeader(JsonObject g) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] tag = String.format("%-6s", "g" + num(g, "gindex")).substring(0, 6).getBytes(StandardCharsets.UTF_8);
        out.write(tag, 0, 6);
        putInt(out, 107);
        putInt(out, num(g, "width"));
        putInt(out, num(g, "height"));
        putInt(out, 0);
        putInt(out, 0);
        putString(out, String.valueOf(num(g, "update_time")));
        putString(out, str(g, "update_title"));
        putInt(out, 0);
        putInt(out, 0);
        putInt(out, 0);
        return out.toByteArray();
    }

    static StubServer.Raw file(String path, Store st) throws Exception {
        String[] p = path.split("/");   // "", "res", "web"|"shareres", ...
        if (p.length == 6 && p[2].equals("web") && (p[5].equals("Map.bin") || p[5].equals("Map_32.bin"))) {
            JsonObject g = p[3].startsWith("g") && p[3].substring(1).matches("\\d+") ? st.game(Integer.parseInt(p[3].substring(1))) : null;
            int ver = p[4].matches("\\d+") ? Integer.parseInt(p[4]) : 0;
            if (g == null || ver < 1 || ver > version(g)) return null;
            Map<String, byte[]> files = pack(g, ver);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            putInt(out, files.size());
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                putString(out, e.getKey());
                putInt(out, e.getValue().length);
                putString(out, md5(e.getValue()));
            }
            return new StubServer.Raw("application/octet-stream", out.toByteArray());
        }
        if (p.length == 5 && p[2].equals("shareres")) {
            for (JsonObject g : st.gameList()) {
                for (int ver = 1; ver <= version(g); ver++) {
                    for (byte[] b : pack(g, ver).values()) {
                        String md5 = md5(b);
                        if (md5.equals(p[4]) && md5.startsWith(p[3])) return new StubServer.Raw("application/octet-stream", b);
                    }
                }
            }
        }
        return null;
    }

    /** GroupData(JSONObject): the group of the game's role mod "wid"; a mod the game does not have answers status 0. */
    static JsonElement createGroup(Req r, Shapes s) {
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        JsonObject role = Store.obj(g, "role");
        if (g == null || !role.has("id") || num(role, "id") != r.getInt("wid", -1)) return Shapes.envelope(0, "no such mod", null);
        r.store.modDevices.put(String.valueOf(num(role, "id")), r.get("device_unique_id"));
        JsonObject d = new JsonObject();
        d.addProperty("gindex", String.valueOf(num(g, "gindex")));
        d.addProperty("guid", "g" + num(g, "gindex"));
        d.addProperty("cdn_url", r.base + "/wmodres/");
        d.addProperty("gver", String.valueOf(version(g)));
        d.addProperty("group_name", str(role, "name"));
        d.addProperty("groupId", String.valueOf(num(role, "id")));
        d.addProperty("group_ver", "1");
        d.addProperty("storyId", "0");
        d.addProperty("roleCount", 1);
        d.addProperty("gTime", String.valueOf(lng(g, "update_time")));
        JsonObject item = new JsonObject();
        item.addProperty("role_name", str(role, "name"));
        item.addProperty("wmod_id", String.valueOf(num(role, "id")));
        item.addProperty("wmod_ver", "1");
        item.addProperty("wmod_url", "");
        JsonArray list = new JsonArray();
        list.add(item);
        d.add("list", list);
        return Shapes.ok(d);
    }

    /** The files of mod modId: role.txt (the role's name) for a game's role mod, else a file per role of a wmods.json mod (its voice actor and lines). */
    private static Map<String, byte[]> modFiles(Store st, String modId) throws Exception {
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (JsonObject g : st.gameList()) {
            JsonObject role = Store.obj(g, "role");
            if (role.has("id") && modId.equals(String.valueOf(num(role, "id")))) {
                files.put("role.txt", str(role, "name").getBytes(StandardCharsets.UTF_8));
                return files;
            }
        }
        JsonObject mod = WmodActions.modById(st, modId);
        for (JsonElement e : Store.arr(mod, "cast")) {
            JsonObject c = e.getAsJsonObject();
            StringBuilder text = new StringBuilder(str(c, "cv"));
            for (JsonElement line : Store.arr(c, "lines")) text.append('\n').append(line.getAsString());
            files.put(num(c, "role") + ".txt", text.toString().getBytes(StandardCharsets.UTF_8));
        }
        return files;
    }

    /** The game a mod belongs to: the game of its role, or the wmods.json row's gindex. */
    private static JsonObject modGame(Store st, String modId) throws Exception {
        for (JsonObject g : st.gameList()) {
            if (modId.equals(String.valueOf(num(Store.obj(g, "role"), "id"))) && Store.obj(g, "role").has("id")) return g;
        }
        return st.game(num(WmodActions.modById(st, modId), "gindex"));
    }

    static StubServer.Raw modFile(String path, Store st) throws Exception {
        String[] p = path.split("/");   // "", "wmodres", "modbin"|"audio", ...
        if (p.length == 7 && p[2].equals("modbin") && p[5].equals("1") && p[6].equals(md5(p[3].getBytes(StandardCharsets.UTF_8)))) {
            Map<String, byte[]> files = modFiles(st, p[3]);
            JsonObject g = modGame(st, p[3]);
            String device = st.modDevices.get(p[3]);
            if (files.isEmpty() || g == null || device == null || device.isEmpty()) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write("WMODBN".getBytes(StandardCharsets.UTF_8), 0, 6);
            putString(out, p[3]);
            putString(out, "1");
            putString(out, String.valueOf(num(g, "gindex")));
            putString(out, String.valueOf(version(g)));
            putInt(out, files.size());
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                putString(out, f.getKey());
                putString(out, md5(f.getValue()));
                putString(out, "txt");
                putInt(out, f.getValue().length);
            }
            byte[] b = out.toByteArray();
            byte[] key = device.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < b.length; i++) b[i] ^= key[i % key.length];
            return new StubServer.Raw("application/octet-stream", b);
        }
        if (p.length == 6 && p[2].equals("audio") && p[3].matches("g\\d+") && p[5].startsWith(p[4])) {
            for (String modId : st.modDevices.keySet()) {
                JsonObject g = modGame(st, modId);
                if (g == null || !p[3].equals("g" + num(g, "gindex"))) continue;
                for (byte[] b : modFiles(st, modId).values()) {
                    if (md5(b).equals(p[5])) return new StubServer.Raw("application/octet-stream", b);
                }
            }
        }
        return null;
    }

    static String md5(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    private static void putInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void putString(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        putInt(out, b.length);
        out.write(b, 0, b.length);
    }
}

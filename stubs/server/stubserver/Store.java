/*
 * Backend stand-in (test only): the data behind the stand-in server. Reads the JSON files under
 * stubs/server/data once (games, tags, users, collections, comments, notices, ads, site, config)
 * and keeps everything the app posts (sessions, favourites, chosen channels, sign-ins, claimed
 * awards, followed and pinned folders, launch records, cloud saves) in memory for the life of the server.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {

    /** Per-user state that requests change (safe to read while another request writes). Guests get one too. */
    static final class UserState {
        final String uid;
        final JsonObject record;          // the users.json row, or a built guest row
        final boolean guest;
        final Set<Integer> favs = new CopyOnWriteArraySet<>();
        final List<String> customTids = new CopyOnWriteArrayList<>();
        final Set<String> signDays = new CopyOnWriteArraySet<>();      // yyyy-MM-dd
        final Set<String> claimedAwards = new CopyOnWriteArraySet<>();
        final Set<Integer> followedFolders = new CopyOnWriteArraySet<>();
        final Set<String> followedUsers = new CopyOnWriteArraySet<>();
        final Set<Integer> pinnedFolders = new CopyOnWriteArraySet<>();
        final Set<Integer> deletedFolders = new CopyOnWriteArraySet<>();
        final Set<Integer> removedOwned = new CopyOnWriteArraySet<>();   // owned games put in the recycle bin
        final Set<String> claimedTasks = new CopyOnWriteArraySet<>();   // day + ":" + task id
        final Map<String, JsonObject> cloudSlots = new ConcurrentHashMap<>();   // game guid -> its cloud save slots, keyed "1", "2"...
        final Map<String, String> cloudVars = new ConcurrentHashMap<>();       // game guid + ":" + varsType -> the second-round vars
        final Map<String, Integer> cloudLoads = new ConcurrentHashMap<>();     // gindex -> the cloud slot loads counted
        final String firstDay = today();

        UserState(String uid, JsonObject record, boolean guest) {
            this.uid = uid;
            this.record = record;
            this.guest = guest;
            for (JsonElement e : arr(record, "favs")) favs.add(e.getAsInt());
            for (JsonElement e : arr(record, "followed_folders")) followedFolders.add(e.getAsInt());
            for (JsonElement e : arr(record, "owned_removed")) removedOwned.add(e.getAsInt());
        }
    }

    static final class Session {
        final String token;
        String skey;
        final String uid;
        final String deviceId;

        Session(String token, String uid, String deviceId) {
            this.token = token;
            this.uid = uid;
            this.deviceId = deviceId;
        }
    }

    final File dir;
    final JsonArray games, tags, users, collections, comments, notices, ads;
    final JsonObject site, config;
    /** Flowers sent to games since the start, as detail.json's "flowers" rows ({uid, gindex, num, time}). */
    final List<JsonObject> flowersSent = new CopyOnWriteArrayList<>();

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> guestByDevice = new HashMap<>();
    private final Map<String, UserState> states = new HashMap<>();
    private final AtomicInteger nextGuest = new AtomicInteger(900001);
    private final AtomicInteger nextToken = new AtomicInteger(1);
    final List<JsonObject> launches = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Mod id to the device id of the last device that asked for its group (the key its mod.bin is sent under). */
    final Map<String, String> modDevices = Collections.synchronizedMap(new HashMap<String, String>());

    Store(File dir) throws IOException {
        this.dir = dir;
        games = read("games.json").getAsJsonArray();
        tags = read("tags.json").getAsJsonArray();
        users = read("users.json").getAsJsonArray();
        collections = read("collections.json").getAsJsonArray();
        comments = read("comments.json").getAsJsonArray();
        notices = read("notices.json").getAsJsonArray();
        ads = read("ads.json").getAsJsonArray();
        site = read("site.json").getAsJsonObject();
        config = read("config.json").getAsJsonObject();
    }

    private JsonElement read(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(dir, name).toPath());
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8));
    }

    /** The data directory: -Dstubserver.data, else stubs/server/data under the working dir or a parent. */
    static File findDataDir() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null && !prop.isEmpty()) return new File(prop);
        File d = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (d != null) {
            File f = new File(d, "stubs/server/data");
            if (new File(f, "games.json").isFile()) return f;
            d = d.getParentFile();
        }
        return new File("stubs/server/data");
    }

    // ---- sessions and users ----

    /** token_init: keeps a known token, else reuses this device's guest, else makes a new guest. */
    synchronized Session initToken(String token, String deviceId) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            String uid = deviceId == null || deviceId.isEmpty() ? null : guestByDevice.get(deviceId);
            if (uid == null) {
                uid = String.valueOf(nextGuest.getAndIncrement());
                if (deviceId != null && !deviceId.isEmpty()) guestByDevice.put(deviceId, uid);
            }
            s = new Session(newToken(uid), uid, deviceId);
            sessions.put(s.token, s);
        }
        s.skey = Integer.toHexString((s.token + System.nanoTime()).hashCode());
        return s;
    }

    private String newToken(String uid) {
        return String.format("t%s%04d%08x", uid, nextToken.getAndIncrement(), (uid + System.nanoTime()).hashCode());
    }

    /** A sign-in: the app keeps its token, which from now on belongs to the user uid. */
    synchronized Session signIn(String token, String uid) {
        Session old = token == null ? null : sessions.get(token);
        Session s = new Session(token == null || token.isEmpty() ? newToken(uid) : token, uid, old == null ? null : old.deviceId);
        s.skey = Integer.toHexString((s.token + System.nanoTime()).hashCode());
        sessions.put(s.token, s);
        return s;
    }

    synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The user behind a token; an unknown or empty token is nobody (null). */
    synchronized UserState userFor(String token) {
        Session s = session(token);
        return s == null ? null : state(s.uid);
    }

    synchronized UserState state(String uid) {
        UserState st = states.get(uid);
        if (st == null) {
            JsonObject rec = userRecord(uid);
            boolean guest = rec == null;
            if (guest) {
                rec = new JsonObject();
                rec.addProperty("uid", uid);
                rec.addProperty("username", "");
                rec.addProperty("nickname", String.format(str(site, "guest_name"), uid));
                rec.addProperty("login_name", "");
            }
            st = new UserState(uid, rec, guest);
            states.put(uid, st);
        }
        return st;
    }

    /** How many users follow a folder (table users as they are now, and guests). */
    synchronized int followers(int folderId) {
        int n = 0;
        for (JsonElement e : users) {
            UserState st = states.get(str(e.getAsJsonObject(), "uid"));
            if (st != null ? st.followedFolders.contains(folderId) : arr(e.getAsJsonObject(), "followed_folders").contains(new JsonPrimitive(folderId))) n++;
        }
        for (UserState st : states.values()) {
            if (st.guest && st.followedFolders.contains(folderId)) n++;
        }
        return n;
    }

    JsonObject userRecord(String uid) {
        for (JsonElement e : users) {
            if (str(e.getAsJsonObject(), "uid").equals(uid)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- lookups ----

    JsonObject game(int gindex) {
        for (JsonElement e : games) {
            if (e.getAsJsonObject().get("gindex").getAsInt() == gindex) return e.getAsJsonObject();
        }
        return null;
    }

    List<JsonObject> gameList() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : games) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> gamesOf(JsonArray gindexes) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : gindexes) {
            JsonObject g = game(e.getAsInt());
            if (g != null) out.add(g);
        }
        return out;
    }

    JsonObject tag(String tid) {
        for (JsonElement e : tags) {
            if (str(e.getAsJsonObject(), "tid").equals(tid)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject folder(int id) {
        for (JsonElement e : collections) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The flowers given to games: detail.json's rows, then those sent since the start. */
    List<JsonObject> flowerRows() {
        List<JsonObject> out = new ArrayList<>();
        try {
            for (JsonElement e : arr(read("detail.json").getAsJsonObject(), "flowers")) out.add(e.getAsJsonObject());
        } catch (IOException e) {
            // no detail.json: only the flowers sent
        }
        out.addAll(flowersSent);
        return out;
    }

    // ---- time ----

    static String today() {
        return LocalDate.now(ZoneId.systemDefault()).toString();
    }

    static String day(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- small JSON readers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long lng(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0L : e.getAsLong();
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}

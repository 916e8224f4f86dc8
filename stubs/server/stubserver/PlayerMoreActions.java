/*
 * Backend stand-in (test only): the rest of the addresses the game player reads from the config —
 * the play-time service (runtime_key: a key per user and day, play-time uploads checked against it
 * and kept in memory, visit records and the player's statistics reports), the light-text story
 * state (none bought), the pictures withheld after review (none in the data), the items the user
 * holds in the game (the user row's "props"), the game's item list (none), a prop order (not paid:
 * billing here never settles) and the life-points system (the user row's "user_hp"; an unlock costs one point).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.num;

final class PlayerMoreActions {

    private static final String RUNTIME = "/runtime_key/";
    /** uid + ":" + day -> the play-time key handed out for it. */
    private static final Map<String, String> keys = new ConcurrentHashMap<>();

    private PlayerMoreActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(RUNTIME + "getkey", PlayerMoreActions::runtimeKey);
        m.put(RUNTIME + "runtime", PlayerMoreActions::runtime);
        m.put(RUNTIME + "set_match_game_uv", StartActions::recordLaunch);
        m.put(RUNTIME + "set_game_pv_post", StartActions::recordLaunch);
        m.put("/x/statistics_game", StartActions::recordLaunch);
        m.put("/x/light_text_get_status", PlayerMoreActions::storyStatus);
        m.put("/x/investigate_image_check_result", (r, s) -> ok(new JsonArray()));
        m.put("/x/get_user_have_prop_num", PlayerActions::itemsHeld);
        m.put("/x/get_prop_list", (r, s) -> r.user() == null ? envelope(-1, "请先登录", null) : ok(new JsonArray()));
        m.put("/pay/create_buy_orderv2", (r, s) -> envelope(0, "支付未完成", null));
        m.put("/x/hpsys_init_user_hp", (r, s) -> r.user() == null ? envelope(-1, "请先登录", null) : ok(null));
        m.put("/x/hpsys_get_user_hp_v2", PlayerMoreActions::lifePoints);
        m.put("/x/hpsys_un_lock", PlayerMoreActions::unlock);
        keys.clear();
    }

    /** data: the key of this user for today (the one handed out before, else a new one). */
    static JsonElement runtimeKey(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || !u.uid.equals(r.get("uid"))) return envelope(-1, "请先登录", null);
        String key = keys.computeIfAbsent(u.uid + ":" + Store.today(),
                k -> Long.toHexString(Double.doubleToLongBits(Math.random())));
        return ok(new com.google.gson.JsonPrimitive(key));
    }

    /** A play-time upload: check is AES(md5(data + uid + ts)) under md5(the user's key), base64; a good one is kept. */
    static JsonElement runtime(Req r, Shapes s) throws Exception {
        String key = keys.get(r.get("uid") + ":" + Store.today());
        if (key == null) return envelope(0, "key expired", null);
        String check = r.get("check");
        while (check.contains("%")) check = URLDecoder.decode(check, "UTF-8");
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5.digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        String sent;
        try {
            sent = new String(cipher.doFinal(Base64.getDecoder().decode(check)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return envelope(0, "check failed", null);
        }
        String want = DownloadActions.md5((r.get("data") + r.get("uid") + r.get("ts")).getBytes(StandardCharsets.UTF_8));
        if (!want.equals(sent)) return envelope(0, "check failed", null);
        return StartActions.recordLaunch(r, s);
    }

    /** type 0: the user holds no light-text item in the game. */
    static JsonElement storyStatus(Req r, Shapes s) {
        if (r.user() == null) return envelope(-1, "请先登录", null);
        JsonObject d = new JsonObject();
        d.addProperty("type", 0);
        d.addProperty("expire_time", 0);
        d.addProperty("head_msg", "");
        return ok(d);
    }

    /** {hp, gindex_hp_number}: the user's life points; none were spent in a game. */
    static JsonElement lifePoints(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonObject d = new JsonObject();
        d.addProperty("hp", num(u.record, "user_hp"));
        d.addProperty("gindex_hp_number", 0);
        return ok(d);
    }

    /** An unlock spends one life point; {expire_time, md5} as PropAction checks it. */
    static JsonElement unlock(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        synchronized (u.record) {
            int hp = num(u.record, "user_hp");
            if (hp < 1) return envelope(0, "体力不足", null);
            u.record.addProperty("user_hp", hp - 1);
        }
        long expire = Store.now() + 86400;
        JsonObject d = new JsonObject();
        d.addProperty("expire_time", String.valueOf(expire));
        d.addProperty("md5", DownloadActions.md5((expire + r.get("gindex") + u.uid + r.get("lock_id") + "0").getBytes(StandardCharsets.UTF_8)));
        return ok(d);
    }
}

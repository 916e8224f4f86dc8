/*
 * Backend stand-in (test only): AI gift packs (business.aigift) — the signed-in user's packs whose
 * offer has not ended ("ai_gift_packs" of data/cards.json), each with its games from games.json;
 * special cards of a role (business.mycard.specialcard) — the role's cards ("special_cards"),
 * unlocked when the hearts or flowers the user gave the role ("special_votes") reach the card's
 * need, and the card the user made the role's cover (kept in memory).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class CardActions {

    /** uid + ":" + role_id -> the card_id the user made that role's cover, since the start. */
    private static final Map<String, Integer> covers = new ConcurrentHashMap<>();

    private CardActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(StartActions.APART + "giftPack/v1/giftPack/get_gift_pack_list", CardActions::giftPacks);
        m.put(StartActions.APART + "bestman/bestman/v2/role/get_role_special_card_list", CardActions::specialCards);
        m.put(StartActions.APART + "bestman/bestman/v2/role/get_my_special_unlock_num", CardActions::unlockNum);
        m.put(StartActions.APART + "bestman/bestman/v1/role/set_special_card_cover", CardActions::setCover);
        covers.clear();
    }

    private static JsonObject data(Store st) throws Exception {
        byte[] b = Files.readAllBytes(new File(st.dir, "cards.json").toPath());
        return new JsonParser().parse(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The user's AI gift packs whose offer has not ended. */
    static List<JsonObject> packsOnOffer(Store st, Store.UserState u) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(data(st), "ai_gift_packs")) {
            JsonObject p = e.getAsJsonObject();
            if (u.uid.equals(str(p, "uid")) && lng(p, "end_time") > Store.now()) out.add(p);
        }
        return out;
    }

    /** AiGiftBean list: the user's packs still on offer, each game with its name, cover, flowers and words. */
    static JsonElement giftPacks(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(0, "请先登录", null);
        JsonArray list = new JsonArray();
        for (JsonObject p : packsOnOffer(r.store, u)) {
            JsonArray games = new JsonArray();
            for (JsonElement gi : arr(p, "games")) {
                JsonObject g = r.store.game(gi.getAsInt());
                if (g == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", num(g, "gindex"));
                o.addProperty("gindex", num(g, "gindex"));
                o.addProperty("name", str(g, "gname"));
                o.addProperty("cover", s.gameThumb(g));
                o.addProperty("flower_count", num(g, "flower"));
                o.addProperty("word_count", num(g, "word_sum"));
                games.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", str(p, "id"));
            o.addProperty("desc", str(p, "desc"));
            o.addProperty("original_price", str(p, "original_price"));
            o.addProperty("current_price", str(p, "current_price"));
            o.addProperty("discount", str(p, "discount"));
            o.addProperty("end_time", lng(p, "end_time"));
            o.add("games", games);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** The game's role, when role_id names it; else null. */
    private static JsonObject role(Req r) {
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        JsonObject role = g == null ? null : obj(g, "role");
        return role != null && num(role, "id") == r.getInt("role_id", -1) ? role : null;
    }

    /** The hearts and flowers the user gave the role. */
    private static JsonObject votes(JsonObject data, String uid, int roleId) {
        JsonObject v = new JsonObject();
        v.addProperty("heart_num", 0);
        v.addProperty("flower_num", 0);
        for (JsonElement e : arr(data, "special_votes")) {
            JsonObject x = e.getAsJsonObject();
            if (uid.equals(str(x, "uid")) && num(x, "role_id") == roleId) {
                v.addProperty("heart_num", num(x, "hearts"));
                v.addProperty("flower_num", num(x, "flowers"));
            }
        }
        v.addProperty("heart_num", num(v, "heart_num") + CardGiftActions.heartsGiven(uid, roleId));
        return v;
    }

    private static JsonArray cardsOf(JsonObject data, int roleId) {
        for (JsonElement e : arr(data, "special_cards")) {
            if (num(e.getAsJsonObject(), "role_id") == roleId) return arr(e.getAsJsonObject(), "cards");
        }
        return new JsonArray();
    }

    private static boolean unlocked(JsonObject card, JsonObject votes) {
        return (num(card, "unlock_type") == 1 ? num(votes, "heart_num") : num(votes, "flower_num")) >= num(card, "unlock_num");
    }

    /** SpecialCardData: the role's cards, each unlocked or not for this user, and whether it is the cover. */
    static JsonElement specialCards(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(0, "请先登录", null);
        JsonObject role = role(r);
        if (role == null) return envelope(0, "角色不存在", null);
        JsonObject data = data(r.store);
        int roleId = num(role, "id");
        JsonObject votes = votes(data, u.uid, roleId);
        Integer cover = covers.get(u.uid + ":" + roleId);
        JsonArray list = new JsonArray();
        for (JsonElement e : cardsOf(data, roleId)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("card_id", num(c, "card_id"));
            o.addProperty("card_name", str(c, "name"));
            o.addProperty("card_image", s.img("card_" + num(c, "card_id")));
            o.addProperty("unlock_num", num(c, "unlock_num"));
            o.addProperty("unlock_type", num(c, "unlock_type"));
            o.addProperty("unlock_status", unlocked(c, votes) ? 1 : 0);
            o.addProperty("cover_status", cover != null && cover == num(c, "card_id") ? 1 : 0);
            o.add("role_music", new JsonArray());   // the stand-in serves no voices
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("card_list", list);
        return ok(d);
    }

    /** VoteNum: the hearts and flowers the user gave the role. */
    static JsonElement unlockNum(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(0, "请先登录", null);
        JsonObject role = role(r);
        if (role == null) return envelope(0, "角色不存在", null);
        return ok(votes(data(r.store), u.uid, num(role, "id")));
    }

    /** Makes an unlocked card its role's cover (cover 1), or stops it being the cover (cover 0). */
    static JsonElement setCover(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(0, "请先登录", null);
        JsonObject data = data(r.store);
        int cardId = r.getInt("card_id", -1);
        for (JsonElement e : arr(data, "special_cards")) {
            int roleId = num(e.getAsJsonObject(), "role_id");
            for (JsonElement c : arr(e.getAsJsonObject(), "cards")) {
                if (num(c.getAsJsonObject(), "card_id") != cardId) continue;
                if (!unlocked(c.getAsJsonObject(), votes(data, u.uid, roleId))) return envelope(0, "卡片尚未解锁", null);
                String key = u.uid + ":" + roleId;
                if (r.getInt("cover", 0) == 1) {
                    covers.put(key, cardId);
                } else {
                    covers.remove(key, cardId);
                }
                return ok(new JsonObject());
            }
        }
        return envelope(0, "卡片不存在", null);
    }
}

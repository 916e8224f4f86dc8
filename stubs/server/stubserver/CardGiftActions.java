/*
 * Backend stand-in (test only): gift coupons (business.giftcoupons) — the signed-in user's
 * vouchers of one status (unused, used, overdue), from the "vouchers" rows of data/users.json;
 * role cards (business.mycard) — the user's cards ("cards" rows), newest first, a page at a time,
 * and wearing or hiding one (kept in memory); the male vote (business.malevote) — a game's role
 * (the "role" of games.json) with the votes cast since the start, and a vote, which spends one of
 * the user's "vote_tickets" and gives the role a heart, which unlocks the role's special cards
 * (data/cards.json) whose hearts are reached; the gifts a vote can give (data/vote.json), with whether the game's
 * role is in a PK ("pk_games") and gives orange rather than points ("orange_games"); a role's
 * week and total vote ranks (the hearts given to it).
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
import static stubserver.Store.flag;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class CardGiftActions {

    private static final int CARD_PAGE = 12;
    /** uid + ":" + role_id -> wear (1 shown on the profile, 0 hidden) set since the start. */
    private static final Map<String, Integer> wear = new ConcurrentHashMap<>();

    /** role id -> votes cast since the start; uid -> tickets spent. */
    private static final Map<Integer, Integer> votes = new ConcurrentHashMap<>();
    private static final Map<String, Integer> spent = new ConcurrentHashMap<>();
    /** uid + ":" + role_id -> hearts (votes) the user gave the role since the start. */
    private static final Map<String, Integer> hearts = new ConcurrentHashMap<>();

    private CardGiftActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(StartActions.APART + "paySend/v1/paySend/voucher_list_get", CardGiftActions::vouchers);
        m.put(StartActions.APART + "bestman/bestman/v1/role/bestman_my_card", CardGiftActions::myCards);
        m.put(StartActions.APART + "bestman/bestman/v1/role/operation_user_card", CardGiftActions::wearCard);
        m.put(StartActions.APART + "bestman/bestman/v2/role/bestman_all_role_list", CardGiftActions::voteRoles);
        m.put(StartActions.APART + "bestman/bestman/v1/vote/bestman_vote", CardGiftActions::vote);
        m.put(StartActions.APART + "bestman/bestman/v1/role/bestman_gift_config", CardGiftActions::giftConfig);
        m.put(StartActions.APART + "bestman/bestman/v1/vote/bestman_vote_rank_week", CardGiftActions::voteRank);
        m.put(StartActions.APART + "bestman/bestman/v1/vote/bestman_vote_rank_total", CardGiftActions::voteRank);
        wear.clear();
        votes.clear();
        spent.clear();
        hearts.clear();
    }

    /** The hearts the user gave the role by votes since the start. */
    static int heartsGiven(String uid, int roleId) {
        return hearts.getOrDefault(uid + ":" + roleId, 0);
    }

    /** DGiftCoupons: the user's vouchers whose status (0 unused, 1 used, 2 overdue) is the asked type. */
    static JsonElement vouchers(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(0, "请先登录", null);
        int type = r.getInt("type", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(u.record, "vouchers")) {
            JsonObject v = e.getAsJsonObject();
            int status = flag(v, "used") ? 1 : lng(v, "end_time") < Store.now() ? 2 : 0;
            if (status != type) continue;
            JsonObject o = new JsonObject();
            o.addProperty("name", str(v, "name"));
            o.addProperty("voucher_count", num(v, "count"));
            o.addProperty("end_date", Store.day(lng(v, "end_time")));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** MyCardData: page "page" of the user's cards of level card_level (0: all), newest first, and how many there are. */
    static JsonElement myCards(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(0, "请先登录", null);
        int level = r.getInt("card_level", 0);
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : arr(u.record, "cards")) {
            if (level == 0 || num(e.getAsJsonObject(), "card_level") == level) cards.add(e.getAsJsonObject());
        }
        cards = Shapes.sorted(cards, "time", true);
        JsonArray info = new JsonArray();
        for (JsonObject c : Shapes.slice(cards, r.getInt("page", 1), CARD_PAGE)) {
            JsonObject g = r.store.game(num(c, "gindex"));
            JsonObject o = new JsonObject();
            o.addProperty("role_id", num(c, "role_id"));
            o.addProperty("gname", str(g, "gname"));
            o.addProperty("gindex", str(c, "gindex"));
            o.addProperty("card_level", num(c, "card_level"));
            o.addProperty("update_time", Store.day(lng(c, "time")));
            o.addProperty("role_img_url", s.img("role_" + num(c, "role_id")));
            o.addProperty("role_nick", str(c, "role_nick"));
            Integer w = wear.get(u.uid + ":" + num(c, "role_id"));
            o.addProperty("wear", w == null ? num(c, "wear") : w);
            info.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", cards.size());
        d.add("card_info", info);
        return ok(d);
    }

    /** Wears (1) or hides (0) one of the user's own cards. */
    static JsonElement wearCard(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(0, "请先登录", null);
        for (JsonElement e : arr(u.record, "cards")) {
            if (num(e.getAsJsonObject(), "role_id") == r.getInt("role_id", -1)) {
                wear.put(u.uid + ":" + r.getInt("role_id", -1), r.getInt("wear", 0) == 1 ? 1 : 0);
                return ok(new JsonObject());
            }
        }
        return envelope(0, "没有这张卡片", null);
    }

    /** BestManListFromRankBang: the game's role and its votes. */
    static JsonElement voteRoles(Req r, Shapes s) {
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        if (g == null) return envelope(0, "作品不存在", null);
        JsonArray roles = new JsonArray();
        JsonObject role = Store.obj(g, "role");
        if (role != null && role.has("id")) {
            JsonObject o = new JsonObject();
            o.addProperty("role_id", str(role, "id"));
            o.addProperty("role_nick", str(role, "name"));
            o.addProperty("role_img_url", s.img("role_" + str(role, "id")));
            o.addProperty("remark", "");
            o.addProperty("vote_total", String.valueOf(votes.getOrDefault(num(role, "id"), 0)));
            roles.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", roles.size());
        d.addProperty("countBastMan", 0);
        d.add("role", roles);
        d.addProperty("check_res", 0);
        return ok(d);
    }

    /** CardData (whole envelope): one vote for the game's role; -102 when the user has no ticket left. */
    static JsonElement vote(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(0, "请先登录", null);
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        JsonObject role = g == null ? null : Store.obj(g, "role");
        if (role == null || num(role, "id") != r.getInt("role_id", -1)) return envelope(0, "角色不存在", null);
        if (spent.getOrDefault(u.uid, 0) >= num(u.record, "vote_tickets")) return envelope(-102, "票数不足", null);
        spent.merge(u.uid, 1, Integer::sum);
        votes.merge(num(role, "id"), 1, Integer::sum);
        int given = hearts.merge(u.uid + ":" + num(role, "id"), 1, Integer::sum);
        // the heart cards whose need this heart reaches
        JsonArray won = new JsonArray();
        byte[] b = Files.readAllBytes(new File(r.store.dir, "cards.json").toPath());
        JsonObject cards = new JsonParser().parse(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
        int before = 0;
        for (JsonElement e : arr(cards, "special_votes")) {
            JsonObject v = e.getAsJsonObject();
            if (u.uid.equals(str(v, "uid")) && num(v, "role_id") == num(role, "id")) before = num(v, "hearts");
        }
        for (JsonElement e : arr(cards, "special_cards")) {
            if (num(e.getAsJsonObject(), "role_id") != num(role, "id")) continue;
            for (JsonElement c : arr(e.getAsJsonObject(), "cards")) {
                JsonObject card = c.getAsJsonObject();
                if (num(card, "unlock_type") == 1 && num(card, "unlock_num") == before + given) {
                    JsonObject o = new JsonObject();
                    o.addProperty("role_url", s.img("card_" + num(card, "card_id")));
                    o.addProperty("role_nick_suffix", str(card, "name"));
                    won.add(o);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("special_data", won);
        return envelope(1, "投票成功", d);
    }

    /**
     * RankListData: the users who gave role_id hearts (cards.json "special_votes", then the votes
     * since the start), most first, and the asking user's own entry; every vote the data holds
     * counts for this week as for all time.
     */
    static JsonElement voteRank(Req r, Shapes s) throws Exception {
        int roleId = r.getInt("role_id", -1);
        Map<String, Integer> given = new java.util.LinkedHashMap<>();
        byte[] b = Files.readAllBytes(new File(r.store.dir, "cards.json").toPath());
        for (JsonElement e : arr(new JsonParser().parse(new String(b, StandardCharsets.UTF_8)).getAsJsonObject(), "special_votes")) {
            JsonObject v = e.getAsJsonObject();
            if (num(v, "role_id") == roleId) given.merge(str(v, "uid"), num(v, "hearts"), Integer::sum);
        }
        for (Map.Entry<String, Integer> h : hearts.entrySet()) {
            if (h.getKey().endsWith(":" + roleId)) given.merge(h.getKey().substring(0, h.getKey().indexOf(':')), h.getValue(), Integer::sum);
        }
        List<Map.Entry<String, Integer>> order = new ArrayList<>(given.entrySet());
        order.sort((x, y) -> y.getValue() - x.getValue());
        Store.UserState u = r.user();
        JsonArray rank = new JsonArray();
        JsonArray own = new JsonArray();
        for (int i = 0; i < order.size(); i++) {
            String uid = order.get(i).getKey();
            JsonObject o = new JsonObject();
            o.addProperty("uid", uid);
            o.addProperty("uname", str(r.store.state(uid).record, "nickname"));
            o.addProperty("avatar", s.img("avatar_" + uid));
            o.addProperty("num", order.get(i).getValue());
            o.addProperty("rank", i + 1);
            o.addProperty("words_mark", 0);
            o.addProperty("itsme", u != null && u.uid.equals(uid) ? 1 : 0);
            rank.add(o);
            if (u != null && u.uid.equals(uid)) own.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("rank", rank);
        d.add("own", own);
        return ok(d);
    }

    /** GiftConfig: the gifts and ratios of a vote, is_best when the game's role is in a PK, is_orange when it takes orange. */
    static JsonElement giftConfig(Req r, Shapes s) throws Exception {
        int gindex = r.getInt("gindex", 0);
        if (r.store.game(gindex) == null) return envelope(0, "作品不存在", null);
        JsonObject data = voteData(r.store);
        JsonObject d = data.getAsJsonObject("gift_config").deepCopy();
        for (String kind : new String[]{"flower_gift", "point_gift", "orange_gift"}) {
            JsonArray gifts = arr(d, kind);
            for (int i = 0; i < gifts.size(); i++) {
                gifts.get(i).getAsJsonObject().addProperty("pic", s.img(kind + "_" + i));
            }
        }
        d.addProperty("is_best", arr(data, "pk_games").contains(new com.google.gson.JsonPrimitive(gindex)) ? 1 : 0);
        d.addProperty("is_orange", arr(data, "orange_games").contains(new com.google.gson.JsonPrimitive(gindex)));
        return ok(d);
    }

    /** data/vote.json as it stands. */
    static JsonObject voteData(Store st) throws java.io.IOException {
        byte[] b = Files.readAllBytes(new File(st.dir, "vote.json").toPath());
        return new JsonParser().parse(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}

/*
 * Backend stand-in (test only): a character's page (business.forlove) — the characters of a game
 * with their cards, painter, designer and lucky totals, a character's introduction rows, the
 * week's and the all-time ranks of its voters, the user's vote tickets and today's votes, and a
 * vote with flowers (the user's flowers, then rainbow flowers) or tickets. Characters and the
 * earlier votes come from data/forlove.json; votes cast since the start are kept in memory. These
 * answers use the {"retCode","message","data"} envelope the page reads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubserver.Store.arr;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class ForLoveActions {

    /** Votes cast since the start: character_id, uid, type (10 flowers, 11 tickets), num, comment, day. */
    private static final List<JsonObject> cast = new CopyOnWriteArrayList<>();

    private ForLoveActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("/x/characters_info", ForLoveActions::characters);
        m.put("/x/characters_gindex_infos", ForLoveActions::introduction);
        m.put("/x/characters_week_ranking_list_by_gindex", (r, s) -> rank(r, s, true));
        m.put("/x/characters_total_ranking_list_by_gindex", (r, s) -> rank(r, s, false));
        m.put("/x/characters_user_ticket", ForLoveActions::tickets);
        m.put("/x/characters_today_vote", ForLoveActions::todayVotes);
        m.put("/x/characters_user_vote", ForLoveActions::vote);
        cast.clear();
    }

    static JsonObject answer(String retCode, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", retCode);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject data(Store st) throws Exception {
        byte[] b = Files.readAllBytes(new File(st.dir, "forlove.json").toPath());
        return new JsonParser().parse(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject character(JsonObject d, String id) {
        for (JsonElement e : arr(d, "characters")) if (str(e.getAsJsonObject(), "character_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The file's votes (their day counted back from today) and the votes cast since the start. */
    private static List<JsonObject> votes(JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(d, "votes")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("day", LocalDate.parse(Store.today()).minusDays(num(v, "days_ago")).toString());
            out.add(v);
        }
        out.addAll(cast);
        return out;
    }

    /** The votes for a character from the given day on (null: all). */
    private static List<JsonObject> votesFor(JsonObject d, String id, LocalDate from) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : votes(d)) {
            if (!str(v, "character_id").equals(id)) continue;
            if (from != null && LocalDate.parse(str(v, "day")).isBefore(from)) continue;
            out.add(v);
        }
        return out;
    }

    private static long sum(List<JsonObject> votes) {
        long n = 0;
        for (JsonObject v : votes) n += num(v, "num");
        return n;
    }

    /** LoveCardInfo: the game's characters; gindex_num is this month's lucky total, total_lucky_num all of it. */
    static JsonElement characters(Req r, Shapes s) throws Exception {
        JsonObject d = data(r.store);
        LocalDate month = LocalDate.parse(Store.today()).withDayOfMonth(1);
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(d, "characters")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "gindex").equals(r.get("gindex"))) continue;
            String id = str(c, "character_id");
            JsonObject o = new JsonObject();
            o.addProperty("character_id", num(c, "character_id"));
            o.addProperty("character_nick", str(c, "nick"));
            o.addProperty("works_surface_img", s.img("role_" + id));
            o.addProperty("works_background_img", s.img("back_role_" + id));
            o.addProperty("gindex_num", sum(votesFor(d, id, month)));
            JsonArray cards = new JsonArray();
            for (JsonElement card : arr(c, "cards")) cards.add(s.img(card.getAsString()));
            o.add("card_img", cards);
            o.addProperty("painter", str(c, "painter"));
            o.addProperty("designer", str(c, "designer"));
            o.addProperty("total_lucky_num", sum(votesFor(d, id, null)));
            o.addProperty("character_status", num(c, "status"));
            o.addProperty("share_img_url", str(c, "share_img").isEmpty() ? "" : s.img(str(c, "share_img")));
            list.add(o);
        }
        return answer("1", "", list);
    }

    /** GiftListResponse: the character's introduction, one name/value row each. */
    static JsonElement introduction(Req r, Shapes s) throws Exception {
        JsonObject c = character(data(r.store), r.get("cid"));
        if (c == null) return answer("0", "角色不存在", null);
        return answer("1", "", arr(c, "info"));
    }

    /** RankResponse: the character's voters by lucky total, this week's (from Monday) or all time. */
    static JsonElement rank(Req r, Shapes s, boolean week) throws Exception {
        JsonObject d = data(r.store);
        String id = r.get("character_id");
        if (character(d, id) == null) return answer("0", "角色不存在", null);
        LocalDate from = week ? LocalDate.parse(Store.today()).with(DayOfWeek.MONDAY) : null;
        Map<String, Long> luck = new LinkedHashMap<>();
        Map<String, String> comment = new LinkedHashMap<>();
        for (JsonObject v : votesFor(d, id, from)) {
            luck.merge(str(v, "uid"), (long) num(v, "num"), Long::sum);
            if (!str(v, "comment").isEmpty()) comment.put(str(v, "uid"), str(v, "comment"));
        }
        List<Map.Entry<String, Long>> order = new ArrayList<>(luck.entrySet());
        order.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        Store.UserState me = r.user();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> e : order) {
            JsonObject u = r.store.userRecord(e.getKey());
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("uid", num(u, "uid"));
            o.addProperty("uname", str(u, "nickname"));
            o.addProperty("author_level", String.valueOf(num(u, "user_level")));
            o.addProperty("user_level", String.valueOf(num(u, "user_level")));
            o.addProperty("self_mark", me != null && me.uid.equals(e.getKey()) ? 1 : 0);
            String said = comment.get(e.getKey());
            o.addProperty("comment_mark", said == null ? 0 : 1);
            o.addProperty("comment", said == null ? "" : said);
            o.addProperty("luck_num_total", String.valueOf(e.getValue()));
            o.addProperty("avatar", s.img("avatar_" + e.getKey()));
            o.addProperty("pendant_img", "");
            o.add("badge", new JsonArray());
            list.add(o);
        }
        return answer("1", "", list);
    }

    /** Tickets the user has left: the file's count less those voted since the start. */
    private static int ticketsLeft(JsonObject d, String uid) {
        int spent = 0;
        for (JsonObject v : cast) if (str(v, "uid").equals(uid) && num(v, "type") == 11) spent += num(v, "num");
        return num(obj(d, "tickets"), uid) - spent;
    }

    /** Tickets the user gave the character today. */
    private static int ticketsToday(JsonObject d, String uid, String id) {
        int n = 0;
        for (JsonObject v : votesFor(d, id, LocalDate.parse(Store.today()))) {
            if (str(v, "uid").equals(uid) && num(v, "type") == 11) n += num(v, "num");
        }
        return n;
    }

    /** TicketResponse: data.ticket_count. */
    static JsonElement tickets(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return answer("-1", "请先登录", null);
        JsonObject o = new JsonObject();
        o.addProperty("ticket_count", ticketsLeft(data(r.store), u.uid));
        return answer("1", "", o);
    }

    /** VoteInfoResponse: tickets given to the character today and the daily most. */
    static JsonElement todayVotes(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return answer("-1", "请先登录", null);
        JsonObject d = data(r.store);
        JsonObject o = new JsonObject();
        o.addProperty("single_max", num(d, "daily_ticket_max"));
        o.addProperty("vote_num", ticketsToday(d, u.uid, r.get("character_id")));
        return answer("1", "", o);
    }

    /** ForLoveListResponse: vote_num flowers (type 10) or tickets (type 11) for the character, with a comment. */
    static JsonElement vote(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return answer("-1", "请先登录", null);
        JsonObject d = data(r.store);
        String id = r.get("character_id");
        JsonObject c = character(d, id);
        if (c == null || !str(c, "gindex").equals(r.get("gindex"))) return answer("0", "角色不存在", null);
        if (num(c, "status") == 2) return answer("0", "投票已关闭", null);
        int n = r.getInt("vote_num", 0);
        int type = r.getInt("vote_type", 0);
        if (n < 1) return answer("0", "数量不能为0", null);
        if (type == 10) {
            synchronized (u.record) {
                int flowers = num(u.record, "rest_flower");
                int rainbow = num(u.record, "rest_rainbow");
                if (flowers + rainbow < n) return answer("0", "鲜花不足", null);
                u.record.addProperty("rest_flower", Math.max(0, flowers - n));
                u.record.addProperty("rest_rainbow", rainbow - Math.max(0, n - flowers));
            }
        } else if (type == 11) {
            synchronized (cast) {
                if (ticketsLeft(d, u.uid) < n) return answer("0", "票数不足", null);
                if (ticketsToday(d, u.uid, id) + n > num(d, "daily_ticket_max")) return answer("0", "今日投票已达上限", null);
                cast.add(castVote(id, u.uid, type, n, r.get("comment")));
            }
            return answer("1", "投票成功", new JsonArray());
        } else {
            return answer("0", "投票类型不存在", null);
        }
        cast.add(castVote(id, u.uid, type, n, r.get("comment")));
        return answer("1", "投票成功", new JsonArray());
    }

    private static JsonObject castVote(String id, String uid, int type, int n, String comment) {
        JsonObject v = new JsonObject();
        v.addProperty("character_id", id);
        v.addProperty("uid", uid);
        v.addProperty("type", type);
        v.addProperty("num", n);
        v.addProperty("comment", comment);
        v.addProperty("day", Store.today());
        return v;
    }
}

/*
 * Backend stand-in (test only): the rest of what a game's detail asks (detailspager and the older
 * gamedetail page), all from games.json, users.json, site.json and comments.json: the download
 * permission (pay_for_game: a game with a "price" answers unpaid, as billing here always does; any
 * other game may be downloaded), the game's update log (one record per version), the author's
 * leaving note ("leaving_note" of the author's user row), the game's role (its role list, the
 * fan-work roles), the game's badges (site.json badges with its gindex), the comment exchange and
 * the clock-in wall (the game's comments), the asking user's relation to the game (the flowers
 * they gave it, Store.flowerRows, and their play time), a share's address (the site's www_url) and
 * message (the game's name, picture and recommendation), the site's
 * disclaimer, and the parts the data holds nothing for (team, discount, adverts, role words),
 * which answer empty.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class DetailMoreActions {

    private static final String INFO = StartActions.APART + "game/v2/gameinfo/";

    private DetailMoreActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("action:pay_for_game", DetailMoreActions::payForGame);
        m.put(INFO + "update_log_list", DetailMoreActions::updateLog);
        m.put(StartActions.APART + "user/v2/user/get_author_leaving_note", DetailMoreActions::leavingNote);
        m.put(INFO + "get_act_tip", (r, s) -> game(r) == null ? noGame() : ok(null));
        m.put(INFO + "get_game_studio_info", DetailMoreActions::team);
        m.put("action:get_game_studio_info", (r, s) -> game(r) == null ? noGame() : ok(new JsonArray()));
        m.put(StartActions.APART + "game/v2/game/advertising_position", DetailMoreActions::adverts);
        m.put(StartActions.APART + "game/v2/game/carousel_list", DetailMoreActions::adverts);
        m.put(INFO + "get_game_honor", DetailMoreActions::honour);
        m.put(StartActions.APART + "bestman/bestman/v2/role/bestman_role_list", DetailMoreActions::roles);
        m.put(StartActions.APART + "bestman/bestman/v1/role/bestman_role_list", DetailMoreActions::roles);
        m.put(StartActions.APART + "bestman/bestman/v1/vote/bestman_role_words", DetailMoreActions::roleWords);
        m.put(StartActions.APART + "TongRen/v1/tongRen/get_game_role_list", DetailMoreActions::fanWorkRoles);
        m.put(StartActions.APART + "comment/v1/comment/get_game_comments_list", DetailMoreActions::commentExchange);
        m.put(StartActions.APART + "comment/v1/comment/comments_clock_in_list", DetailMoreActions::clockInWall);
        m.put(INFO + "game_relation_user", DetailMoreActions::relation);
        m.put(StartActions.APART + "badge/v2/badge/game_badge_list", DetailMoreActions::badges);
        m.put("action:user_game_runtime", DetailMoreActions::runtime);
        m.put(StartActions.APART + "IosRoute/v1/IosRoute/get_share_url", DetailMoreActions::shareUrl);
        m.put("action:get_share_msg_info", DetailMoreActions::shareMessage);
    }

    /** ShareUrlLoader reads data[0]: the site's address, under which a shared game's link goes. */
    static JsonElement shareUrl(Req r, Shapes s) {
        if (game(r) == null) return noGame();
        JsonArray d = new JsonArray();
        d.add(str(r.store.config, "www_url").replace("{base}", r.base));
        return ok(d);
    }

    /** ShareMsgInfo: the game's recommendation as the message, with its name and picture; no mini program. */
    static JsonElement shareMessage(Req r, Shapes s) {
        JsonObject g = game(r);
        if (g == null) return noGame();
        JsonObject d = new JsonObject();
        d.addProperty("gindex", str(g, "gindex"));
        d.addProperty("title", str(g, "gname"));
        d.addProperty("msg", str(g, "recommend_language"));
        d.addProperty("pic", s.gameThumb(g));
        d.addProperty("sign", 0);
        d.addProperty("share_msg_id", 0);
        d.addProperty("small_routine", 0);
        return ok(d);
    }

    private static JsonObject game(Req r) {
        return r.store.game(r.getInt("gindex", 0));
    }

    private static JsonElement noGame() {
        return envelope(0, "作品不存在", null);
    }

    /** Status 1: the user may download the game; a game with a price is not paid for. */
    static JsonElement payForGame(Req r, Shapes s) {
        JsonObject g = game(r);
        if (g == null) return noGame();
        if (num(g, "price") > 0) return envelope(0, "该作品需购买后才能下载", null);
        return envelope(1, "", null);
    }

    /** A game's latest update note: its title and detail. */
    static String updateNote(JsonObject g) {
        return str(g, "update_title") + " " + str(g, "update_detail");
    }

    /** UpGameBean: one record per version of the game, newest first; the latest carries its update note. */
    static JsonElement updateLog(Req r, Shapes s) {
        JsonObject g = game(r);
        if (g == null) return noGame();
        JsonArray records = new JsonArray();
        int ver = DownloadActions.version(g);
        for (int v = ver; v >= 1; v--) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(g, "gindex") + "-" + v);
            o.addProperty("update_time", Store.day(lng(g, v == ver ? "update_time" : "pub_time")));
            o.addProperty("content", v == ver ? updateNote(g) : "第" + v + "版");
            o.addProperty("mark", 0);
            o.addProperty("behavior_status", 0);
            records.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("records", records);
        return ok(d);
    }

    /** UserCreditStatus: the author's leaving note in the app's codes (3 while it runs, 6 once ended, its days), or none (status 0, empty). */
    static JsonElement leavingNote(Req r, Shapes s) {
        JsonObject note = obj(r.store.userRecord(r.get("uid")), "leaving_note");
        boolean none = !note.has("end_time");
        JsonObject d = new JsonObject();
        d.addProperty("id", num(note, "id"));
        d.addProperty("status", none ? 0 : lng(note, "end_time") > Store.now() ? 3 : 6);
        d.addProperty("begin_time", none ? "" : Store.day(lng(note, "begin_time")));
        d.addProperty("end_time", none ? "" : Store.day(lng(note, "end_time")));
        d.addProperty("reason", str(note, "reason"));
        d.addProperty("editor", str(note, "editor"));
        d.addProperty("gname", str(note, "gname"));
        return ok(d);
    }

    /** DetailsNewStudioAndTeacherInfo: the data names no team. */
    static JsonElement team(Req r, Shapes s) {
        if (game(r) == null) return noGame();
        JsonObject d = new JsonObject();
        d.addProperty("type", 0);
        d.addProperty("mentor_badge", "");
        d.addProperty("apprentice_badge", "");
        d.add("list", new JsonArray());
        return ok(d);
    }

    /** DetailAdverBean reads the whole reply: data is the list of adverts, of which the data has none. */
    static JsonElement adverts(Req r, Shapes s) {
        if (game(r) == null) return noGame();
        return ok(new JsonArray());
    }

    /** DetailEditRecomment: the site's disclaimer (site.json "disclaimer") and a mentor's word on the game ("mentor_recommendation" of its row, none in the data). */
    static JsonElement honour(Req r, Shapes s) {
        JsonObject g = game(r);
        if (g == null) return noGame();
        JsonObject d = new JsonObject();
        d.addProperty("mentor_recommendation", str(g, "mentor_recommendation"));
        d.addProperty("disclaimer", str(r.store.site, "disclaimer"));
        return ok(d);
    }

    /** BastManList: the game's role (games.json "role"), one page. */
    static JsonElement roles(Req r, Shapes s) {
        JsonObject g = game(r);
        if (g == null) return noGame();
        JsonArray list = new JsonArray();
        JsonObject role = obj(g, "role");
        if (role.has("id") && r.getInt("page", 1) <= 1) {
            JsonObject o = new JsonObject();
            o.addProperty("role_id", str(role, "id"));
            o.addProperty("role_nick", str(role, "name"));
            o.addProperty("role_img_url", s.img("role_" + num(role, "id")));
            o.addProperty("bestman_copy", "");
            o.addProperty("remark", "");
            o.addProperty("vote_total", "0");
            o.addProperty("page", 1);
            o.add("role_music", new JsonArray());
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", role.has("id") ? 1 : 0);
        d.add("role", list);
        return ok(d);
    }

    /** WordList: nobody left words for the roles. */
    static JsonElement roleWords(Req r, Shapes s) {
        if (game(r) == null) return noGame();
        JsonObject d = new JsonObject();
        d.add("words", new JsonArray());
        return ok(d);
    }

    /** FanFictionInfo: the game's role, to which fan works may be written. */
    static JsonElement fanWorkRoles(Req r, Shapes s) {
        JsonObject g = game(r);
        if (g == null) return noGame();
        JsonArray list = new JsonArray();
        JsonObject role = obj(g, "role");
        if (role.has("id")) {
            JsonObject o = new JsonObject();
            o.addProperty("role_id", str(role, "id"));
            o.addProperty("role_name", str(role, "name"));
            o.addProperty("role_img_url", s.img("role_" + num(role, "id")));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** The game's comments of comments.json, newest first. */
    private static java.util.List<JsonObject> comments(Req r) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : r.store.comments) {
            if (num(e.getAsJsonObject(), "gindex") == r.getInt("gindex", 0)) out.add(e.getAsJsonObject());
        }
        return Shapes.sorted(out, "time", true);
    }

    private static String name(Req r, String uid) {
        return str(r.store.state(uid).record, "nickname");
    }

    /** CommentCommunicationData: the game's three newest comments as cards. */
    static JsonElement commentExchange(Req r, Shapes s) {
        if (game(r) == null) return noGame();
        JsonArray list = new JsonArray();
        for (JsonObject c : Shapes.slice(comments(r), 1, 3)) {
            JsonObject o = new JsonObject();
            o.addProperty("cid", num(c, "id"));
            o.addProperty("uid", num(c, "uid"));
            o.addProperty("gindex", num(c, "gindex"));
            o.addProperty("username", name(r, str(c, "uid")));
            o.addProperty("add_time", lng(c, "time"));
            o.addProperty("content", str(c, "content"));
            o.addProperty("avatar", s.img("avatar_" + str(c, "uid")));
            o.addProperty("count", "0");
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("comments", list);
        return ok(d);
    }

    /** CommentWallList: the game's comments on its clock-in wall. */
    static JsonElement clockInWall(Req r, Shapes s) {
        if (game(r) == null) return noGame();
        JsonArray list = new JsonArray();
        for (JsonObject c : comments(r)) {
            JsonObject o = new JsonObject();
            o.addProperty("uid", str(c, "uid"));
            o.addProperty("uname", name(r, str(c, "uid")));
            o.addProperty("comment", str(c, "content"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("data", list);
        return ok(d);
    }

    /** The flowers uid gave the game: detail.json's and those sent since the start. */
    static int flowersGiven(Store st, String uid, int gindex) {
        int n = 0;
        for (JsonObject f : st.flowerRows()) {
            if (num(f, "gindex") == gindex && str(f, "uid").equals(uid)) n += num(f, "num");
        }
        return n;
    }

    /** The minutes uid played the game (users.json "played"). */
    private static int minutesPlayed(Store.UserState u, int gindex) {
        for (JsonElement e : arr(u.record, "played")) {
            if (num(e.getAsJsonObject(), "gindex") == gindex) return num(e.getAsJsonObject(), "minutes");
        }
        return 0;
    }

    /** DetailMineRelation: the asking user's flowers to the game, flowers held and play time; a guest has none. */
    static JsonElement relation(Req r, Shapes s) {
        JsonObject g = game(r);
        if (g == null) return noGame();
        Store.UserState u = r.user();
        int gindex = num(g, "gindex");
        JsonObject d = new JsonObject();
        d.addProperty("author_level", u != null && Store.flag(u.record, "author") ? 1 : 0);
        d.addProperty("new_version", DownloadActions.version(g));
        d.addProperty("is_buy", num(g, "price") == 0);
        d.addProperty("user_consume", u == null ? 0 : flowersGiven(r.store, u.uid, gindex));
        d.addProperty("wild_flower", u == null ? 0 : num(u.record, "rest_rainbow"));
        d.addProperty("flower_unlock", "0");
        d.addProperty("run_time", String.valueOf(u == null ? 0 : minutesPlayed(u, gindex)));
        d.addProperty("total_flower", u == null ? 0 : num(u.record, "rest_flower"));
        d.addProperty("max_share_flower", "0");
        d.addProperty("is_invest", 0);
        return ok(d);
    }

    /** GameSynopsisBadge: the site's game badges of this game; receive_status 1 where the asking user holds it. */
    static JsonElement badges(Req r, Shapes s) {
        JsonObject g = game(r);
        if (g == null) return noGame();
        Store.UserState u = r.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(r.store.site, "badges")) {
            JsonObject b = e.getAsJsonObject();
            if (num(b, "gindex") != num(g, "gindex")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("bid", str(b, "id"));
            o.addProperty("id", str(b, "id"));
            o.addProperty("b_type", str(b, "type"));
            o.addProperty("is_show", "1");
            o.addProperty("b_level", "1");
            o.addProperty("b_name", str(b, "name"));
            o.addProperty("small_pic", s.img(str(b, "img")));
            o.addProperty("big_pic", s.img(str(b, "img")));
            o.addProperty("description", str(b, "name"));
            o.addProperty("condition_desc", "");
            o.addProperty("receive_status", u != null && arr(u.record, "badges").contains(b.get("id")) ? 1 : 0);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("badge_list", list);
        return ok(d);
    }

    /** SelfPlayTime (the whole reply): data is the asking user's minutes in the game. */
    static JsonElement runtime(Req r, Shapes s) {
        JsonObject g = game(r);
        if (g == null) return noGame();
        Store.UserState u = r.user();
        JsonObject o = envelope(1, "", null);
        o.addProperty("data", String.valueOf(u == null ? 0 : minutesPlayed(u, num(g, "gindex"))));
        return o;
    }
}

/*
 * Backend stand-in (test only): the community (business.friendly) — a user's card (info from
 * users.json, worn badges, made and played games, play time, what the user did in each game, the
 * user's badges and role cards) and following or unfollowing a user, kept
 * in memory per viewer; sending a game flowers (the giver's flowers, then rainbow flowers, go to the
 * game's count, both kept in memory, and the gift among the game's flower rows).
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
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class CommunityActions {

    private CommunityActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("action:get_new_userinfo_by_uid", CommunityActions::userInfo);
        m.put(StartActions.APART + "friend/v2/friend/get_friend_adorn_badge_list", CommunityActions::wornBadges);
        m.put("action:get_user_make_gamelist", CommunityActions::madeGames);
        m.put("action:get_play_gameinfo", CommunityActions::playedGames);
        m.put(StartActions.APART + "friend/v2/friend/user_game_collection_list", CommunityActions::reels);
        m.put("action:get_follow_status", CommunityActions::followStatus);
        m.put("action:create_follow", (r, s) -> changeFollow(r, true));
        m.put("action:delete_follow", (r, s) -> changeFollow(r, false));
        m.put("action:send_flower", CommunityActions::sendFlower);
        m.put("action:get_user_runtime_count", CommunityActions::runtimeCount);
        m.put("action:get_user_to_game_action", CommunityActions::gameActions);
        m.put("action:get_user_to_game_badge", CommunityActions::gameBadges);
        m.put("action:get_friend_user_badge_list", CommunityActions::badgeList);
        m.put(StartActions.APART + "bestman/bestman/v1/role/get_all_user_by_card", CommunityActions::userCards);
    }

    /** send_flower: num flowers from the signed-in user's flowers (then rainbow ones) to the game. */
    static JsonElement sendFlower(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        if (g == null) return envelope(0, "作品不存在", null);
        int n = r.getInt("num", 0);
        if (n < 1) return envelope(0, "送花数量不能为0", null);
        synchronized (u.record) {
            int flowers = num(u.record, "rest_flower");
            int rainbow = num(u.record, "rest_rainbow");
            if (flowers + rainbow < n) return envelope(0, "鲜花不足", null);
            u.record.addProperty("rest_flower", Math.max(0, flowers - n));
            u.record.addProperty("rest_rainbow", rainbow - Math.max(0, n - flowers));
        }
        synchronized (g) {
            g.addProperty("flower", num(g, "flower") + n);
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("uid", u.uid);
        sent.addProperty("gindex", num(g, "gindex"));
        sent.addProperty("num", n);
        sent.addProperty("time", Store.now());
        r.store.flowersSent.add(sent);
        JsonObject d = new JsonObject();
        d.addProperty("flower_add", n);
        d.addProperty("wild_add", 0);
        return ok(d);
    }

    /** How many users follow uid now. */
    static int fans(Store st, String uid) {
        int n = 0;
        for (JsonElement e : st.users) {
            if (st.state(str(e.getAsJsonObject(), "uid")).followedUsers.contains(uid)) n++;
        }
        return n;
    }

    /** UserInfoBean: user_info of a user in the table. */
    static JsonElement userInfo(Req r, Shapes s) {
        JsonObject u = r.store.userRecord(r.get("uid"));
        if (u == null) return envelope(0, "用户不存在", null);
        JsonObject i = new JsonObject();
        i.addProperty("uid", str(u, "uid"));
        i.addProperty("uname", str(u, "nickname"));
        i.addProperty("username", str(u, "username"));
        i.addProperty("user_img", s.img("avatar_" + str(u, "uid")));
        i.addProperty("author_level", str(u, "user_level"));
        // the profile rows: what the table holds (empty when it holds nothing), each shown ("1")
        for (String k : new String[]{"nickname_set", "birth", "sex", "post_bar", "seat_of", "qq", "qq_group", "micro_blog_id",
                "we_chat", "last_login_date", "tel", "regdate", "author_wiki", "pendant_image"}) {
            i.addProperty(k, str(u, k));
        }
        for (String k : new String[]{"birth_state", "post_bar_state", "seat_of_state", "qq_state", "qq_group_state",
                "micro_blog_id_state", "we_chat_state", "login_time_state", "phone_num_state"}) {
            i.addProperty(k, "1");
        }
        i.addProperty("age", num(u, "age"));
        i.addProperty("editor_flag", Store.flag(u, "editor") ? "1" : "0");
        i.addProperty("fans_num", fans(r.store, str(u, "uid")));
        i.addProperty("follow_num", r.store.state(str(u, "uid")).followedUsers.size());
        JsonObject d = new JsonObject();
        d.add("user_info", i);
        return ok(d);
    }

    /** data.adorn_list: the badges the user wears, from the site's badge table. */
    static JsonElement wornBadges(Req r, Shapes s) {
        JsonObject u = r.store.userRecord(r.get("uid"));
        if (u == null) return envelope(0, "用户不存在", null);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> worn : obj(u, "adorn").entrySet()) {
            for (JsonElement e : arr(r.store.site, "badges")) {
                JsonObject b = e.getAsJsonObject();
                if (!str(b, "id").equals(worn.getValue().getAsString())) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", str(b, "id"));
                o.addProperty("bid", str(b, "id"));
                o.addProperty("b_name", str(b, "name"));
                o.addProperty("small_pic", s.img(str(b, "img")));
                o.addProperty("big_pic", s.img(str(b, "img")));
                o.addProperty("b_type", "game".equals(str(b, "type")) ? 2 : 1);
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("adorn_list", list);
        return ok(d);
    }

    /** PushGameBean: how many games the user wrote, and page "page" (10 a page) of them, newest first. */
    static JsonElement madeGames(Req r, Shapes s) {
        List<JsonObject> made = new ArrayList<>();
        for (JsonObject g : Shapes.sorted(r.store.gameList(), "pub_time", true)) if (str(g, "author_uid").equals(r.get("uid"))) made.add(g);
        JsonArray games = new JsonArray();
        for (JsonObject g : Shapes.slice(made, r.getInt("page", 1), 10)) {
            JsonObject o = new JsonObject();
            o.addProperty("gindex", str(g, "gindex"));
            o.addProperty("gname", str(g, "gname"));
            o.addProperty("real_thumb", s.gameThumb(g));
            o.addProperty("is_editor_love", Store.flag(g, "editor_pick") ? "1" : "0");
            o.addProperty("is_complete", Store.flag(g, "complete") ? "1" : "0");
            o.addProperty("tongren_mark", false);
            o.addProperty("tongren_love_value", "");
            o.addProperty("flower", str(g, "flower"));
            o.addProperty("release_word_sum", str(g, "word_sum"));
            o.addProperty("fv_times", str(g, "fav_num"));
            o.addProperty("pub_time", Store.day(Store.lng(g, "pub_time")));
            games.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", made.size());
        d.add("games", games);
        return ok(d);
    }

    /** ShowReelListBean: the user's public favourite folders. */
    static JsonElement reels(Req r, Shapes s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.collections) {
            JsonObject f = e.getAsJsonObject();
            if (!str(f, "uid").equals(r.get("uid")) || num(f, "is_public") != 1) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(f, "id"));
            o.addProperty("title", str(f, "name"));
            o.addProperty("img", s.img("folder_" + str(f, "id")));
            o.addProperty("type", 1);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** {count, games}: the games the user owns or keeps as favourites (what the table records as played), a page of them by type. */
    static JsonElement playedGames(Req r, Shapes s) {
        JsonObject u = r.store.userRecord(r.get("uid"));
        if (u == null) return envelope(0, "用户不存在", null);
        Store.UserState st = r.store.state(str(u, "uid"));
        java.util.Set<Integer> played = new java.util.HashSet<>(st.favs);
        for (JsonElement e : arr(u, "owned")) played.add(e.getAsInt());
        // type "runtime": longest played first; else most flowers given first; ten a page
        List<JsonObject> games = r.store.gamesOf(new com.google.gson.Gson().toJsonTree(played).getAsJsonArray());
        final String uid = str(u, "uid");
        final boolean byTime = "runtime".equals(r.get("type"));
        games.sort((a, b) -> byTime ? minutes(u, num(b, "gindex")) - minutes(u, num(a, "gindex"))
                : DetailMoreActions.flowersGiven(r.store, uid, num(b, "gindex")) - DetailMoreActions.flowersGiven(r.store, uid, num(a, "gindex")));
        JsonArray list = new JsonArray();
        for (JsonObject g : Shapes.slice(games, r.getInt("page", 1), 10)) {
            JsonObject o = new JsonObject();
            o.addProperty("gindex", num(g, "gindex"));
            o.addProperty("gname", str(g, "gname"));
            o.addProperty("real_thumb", s.gameThumb(g));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", played.size());
        d.add("games", list);
        return ok(d);
    }

    /** The minutes the user (a users.json row) played the game ("played" rows). */
    private static int minutes(JsonObject u, int gindex) {
        for (JsonElement e : arr(u, "played")) if (num(e.getAsJsonObject(), "gindex") == gindex) return num(e.getAsJsonObject(), "minutes");
        return 0;
    }

    /** TotalRunTimeBean: how many games the user played and for how long in all, in hours (minutes under an hour). */
    static JsonElement runtimeCount(Req r, Shapes s) {
        JsonObject u = r.store.userRecord(r.get("uid"));
        if (u == null) return envelope(0, "用户不存在", null);
        int total = 0;
        for (JsonElement e : arr(u, "played")) total += num(e.getAsJsonObject(), "minutes");
        JsonObject d = new JsonObject();
        d.addProperty("game_count", arr(u, "played").size());
        d.addProperty("runtime", String.valueOf(total < 60 ? total : total / 60));
        d.addProperty("runtime_unit", total < 60 ? "分钟" : "小时");
        return ok(d);
    }

    /** {game_actions: {gindex: ...}}: what the user did in each of the games of gindexs (comma separated). */
    static JsonElement gameActions(Req r, Shapes s) {
        JsonObject u = r.store.userRecord(r.get("uid"));
        if (u == null) return envelope(0, "用户不存在", null);
        Store.UserState st = r.store.state(str(u, "uid"));
        JsonObject actions = new JsonObject();
        for (String part : r.get("gindexs").split(",")) {
            if (!part.trim().matches("\\d+")) continue;
            int gindex = Integer.parseInt(part.trim());
            int comments = 0;
            for (JsonElement c : r.store.comments) {
                if (num(c.getAsJsonObject(), "gindex") == gindex && str(c.getAsJsonObject(), "uid").equals(st.uid)) comments++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("runtime", String.valueOf(minutes(u, gindex)));
            o.addProperty("runtime_unit", "分钟");
            o.addProperty("flower_num", String.valueOf(DetailMoreActions.flowersGiven(r.store, st.uid, gindex)));
            o.addProperty("share_num", "0");
            o.addProperty("comment_num", String.valueOf(comments));
            o.addProperty("is_fav", st.favs.contains(gindex) ? "1" : "0");
            o.addProperty("tongren_mark", false);
            o.addProperty("tongren_love_value", "");
            actions.add(String.valueOf(gindex), o);
        }
        JsonObject d = new JsonObject();
        d.add("game_actions", actions);
        return ok(d);
    }

    /** The site's badges (site.json) the user (a users.json row) holds. */
    private static List<JsonObject> heldBadges(Store st, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(st.site, "badges")) {
            if (arr(u, "badges").contains(e.getAsJsonObject().get("id"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject badge(Store st, Shapes s, JsonObject b) {
        JsonObject g = st.game(num(b, "gindex"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(b, "id"));
        o.addProperty("bid", str(b, "id"));
        o.addProperty("b_name", str(b, "name"));
        o.addProperty("medal_name", str(b, "name"));
        o.addProperty("b_level", "1");
        o.addProperty("small_pic", s.img(str(b, "img")));
        o.addProperty("big_pic", s.img(str(b, "img")));
        o.addProperty("medal_pic", s.img(str(b, "img")));
        o.addProperty("description", str(b, "name"));
        o.addProperty("medal_desc", str(b, "name"));
        o.addProperty("open_status", 1);
        o.addProperty("type", "game".equals(str(b, "type")) ? 2 : 1);
        o.addProperty("b_gindex", str(b, "gindex"));
        o.addProperty("gindex", str(b, "gindex"));
        o.addProperty("gname", str(g, "gname"));
        return o;
    }

    /** {game_badge: {gindex: [badge]}}: the user's badges of each game of gindexs. */
    static JsonElement gameBadges(Req r, Shapes s) {
        JsonObject u = r.store.userRecord(r.get("uid"));
        if (u == null) return envelope(0, "用户不存在", null);
        JsonObject all = new JsonObject();
        for (String part : r.get("gindexs").split(",")) {
            if (!part.trim().matches("\\d+")) continue;
            JsonArray list = new JsonArray();
            for (JsonObject b : heldBadges(r.store, u)) if (str(b, "gindex").equals(part.trim())) list.add(badge(r.store, s, b));
            all.add(part.trim(), list);
        }
        JsonObject d = new JsonObject();
        d.add("game_badge", all);
        return ok(d);
    }

    /** {badge_count, badge_list: {game: {"1": gold, "2": silver, "3": copper}, system}}: the user's badges (all game badges are gold). */
    static JsonElement badgeList(Req r, Shapes s) {
        JsonObject u = r.store.userRecord(r.get("uid"));
        if (u == null) return envelope(0, "用户不存在", null);
        JsonArray gold = new JsonArray();
        JsonArray system = new JsonArray();
        for (JsonObject b : heldBadges(r.store, u)) ("game".equals(str(b, "type")) ? gold : system).add(badge(r.store, s, b));
        JsonObject game = new JsonObject();
        game.add("1", gold);
        game.add("2", new JsonArray());
        game.add("3", new JsonArray());
        JsonObject list = new JsonObject();
        list.add("game", game);
        list.add("system", system);
        JsonObject d = new JsonObject();
        d.addProperty("badge_count", gold.size() + system.size());
        d.add("badge_list", list);
        return ok(d);
    }

    /** UserCardResult: the user's role cards (users.json "cards") by how they were won ("kind"; hongka when none is named). */
    static JsonElement userCards(Req r, Shapes s) {
        JsonObject u = r.store.userRecord(r.get("uid"));
        if (u == null) return envelope(0, "用户不存在", null);
        JsonObject groups = new JsonObject();
        String[] kinds = {"special_card", "chengka", "hongka", "jinka", "yinka", "yiaizhimingka"};
        for (int k = 0; k < kinds.length; k++) {
            JsonArray roles = new JsonArray();
            for (JsonElement e : arr(u, "cards")) {
                JsonObject c = e.getAsJsonObject();
                String kind = str(c, "kind").isEmpty() ? "hongka" : str(c, "kind");
                if (!kind.equals(kinds[k])) continue;
                JsonObject o = new JsonObject();
                o.addProperty("role_id", num(c, "role_id"));
                o.addProperty("card_level", num(c, "card_level"));
                o.addProperty("gindex", str(c, "gindex"));
                o.addProperty("gname", str(r.store.game(num(c, "gindex")), "gname"));
                o.addProperty("role_nick", str(c, "role_nick"));
                o.addProperty("role_img_url", s.img("role_" + num(c, "role_id")));
                o.addProperty("update_time", Store.day(Store.lng(c, "time")));
                o.addProperty("create_time", Store.day(Store.lng(c, "time")));
                roles.add(o);
            }
            JsonObject group = new JsonObject();
            group.addProperty("count", roles.size());
            group.addProperty("sort", k);
            group.add("list", roles);
            groups.add(kinds[k], group);
        }
        JsonObject d = new JsonObject();
        d.addProperty("all_count", arr(u, "cards").size());
        d.add("list", groups);
        return ok(d);
    }

    /** self_status: 0 not followed, 1 followed, 2 followed both ways; -201 for the viewer's own card. */
    static JsonElement followStatus(Req r, Shapes s) {
        Store.UserState me = r.user();
        if (me == null) return envelope(-1, "请先登录", null);
        String target = r.get("target_uid");
        if (target.equals(me.uid)) return envelope(-201, "不能关注自己", null);
        if (r.store.userRecord(target) == null) return envelope(0, "用户不存在", null);
        boolean mine = me.followedUsers.contains(target);
        boolean theirs = r.store.state(target).followedUsers.contains(me.uid);
        JsonObject d = new JsonObject();
        d.addProperty("self_status", mine ? (theirs ? 2 : 1) : 0);
        return ok(d);
    }

    static JsonElement changeFollow(Req r, boolean follow) {
        Store.UserState me = r.user();
        if (me == null || me.guest) return envelope(-1, "请先登录", null);
        String target = r.get("target_uid");
        if (target.equals(me.uid)) return envelope(0, "不能关注自己", null);
        if (r.store.userRecord(target) == null) return envelope(0, "用户不存在", null);
        boolean changed = follow ? me.followedUsers.add(target) : me.followedUsers.remove(target);
        if (!changed) return envelope(0, follow ? "已经关注过了" : "尚未关注", null);
        return envelope(1, follow ? "关注成功" : "已取消关注", null);
    }
}

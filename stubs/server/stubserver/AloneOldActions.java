/*
 * Backend stand-in (test only): the actions of the old router's pages (main.alone: MainAlone and
 * its pages) that no other part answers: the classic games' levels, the @-comments and their read
 * marks, a user's badges, worn badges, played count, activity and per-game actions, a channel's
 * template and children, editors, followed users and fans, the friends' dynamics and picks, a
 * channel's sorted index list, a game's group dubbings, tags, visits, stars, comments and fine
 * comments and the user's relation with its author; and the older keys that game_info and get_second_tpl_tag_game also
 * carry for these pages. Computed from the data files; what the data holds nothing for answers an
 * empty list.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.flag;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class AloneOldActions {

    /** The @-comment ids each user has read. */
    private static final Map<String, Set<String>> readAts = new ConcurrentHashMap<>();
    /** Who looked at each game. */
    private static final Map<Integer, Set<String>> visits = new ConcurrentHashMap<>();
    /** The stars (1 to 5) each user gave each game. */
    private static final Map<Integer, Map<String, Integer>> stars = new ConcurrentHashMap<>();

    private AloneOldActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("action:get_classic_level_list", AloneOldActions::classicLevels);
        m.put("action:list_at", AloneOldActions::atComments);
        m.put("action:mark_at_read", AloneOldActions::markAtRead);
        m.put("index:action:get_friend_user_badge_list", AloneOldActions::userBadges);
        m.put("action:get_friend_adorn_badge_list", CommunityActions::wornBadges);
        m.put("index:action:get_user_runtime_count", AloneOldActions::playedCount);
        m.put("action:get_user_feed_action", AloneOldActions::feeds);
        m.put("index:action:get_user_to_game_action", AloneOldActions::gameActions);
        m.put("index:action:get_user_to_game_badge", AloneOldActions::gameBadges);
        m.put("action:get_tag_tpl_type", AloneOldActions::tagTemplate);
        m.put("action:get_tag_children", AloneOldActions::tagChildren);
        m.put("action:get_editor_list", AloneOldActions::editors);
        m.put("action:user_follow_list", AloneOldActions::followList);
        m.put("action:user_fan_list", AloneOldActions::fanList);
        m.put("action:editor", AloneOldActions::editorTabs);
        m.put("action:feed_view_list", AloneOldActions::feedView);
        m.put("action:feed_best_list", AloneOldActions::bestList);
        m.put("action:game_type_list", AloneOldActions::sortedIndexes);
        m.put("action:get_game_group_list", AloneOldActions::groupDubbings);
        m.put("action:set_visit_me_get", AloneOldActions::visit);
        m.put("action:score", AloneOldActions::scores);
        m.put("action:get_game_tags", DetailActions::gameTags);
        m.put("action:score_post", AloneOldActions::postScore);
        m.put("action:score_praise_post", AloneOldActions::postScore);   // the in-game menu's 赞: five stars
        m.put("action:get_follow_status_by_gindex", AloneOldActions::authorRelation);
        m.put("index:action:comments", (r, s) -> comments(r, s, false));
        m.put("index:action:fine_comments_game", (r, s) -> comments(r, s, true));
        StubServer.Action gameInfo = m.get("action:game_info");
        if (gameInfo != null) m.put("action:game_info", (r, s) -> withOldKeys(gameInfo.run(r, s), r));
        StubServer.Action channelGames = m.get("action:get_second_tpl_tag_game");
        if (channelGames != null) m.put("action:get_second_tpl_tag_game", (r, s) -> withFineKeys(channelGames.run(r, s), r));
    }

    /** [{level_id, name}]: one level per tag that a classic game carries, in tag order. */
    static JsonElement classicLevels(Req r, Shapes s) {
        Set<String> used = new LinkedHashSet<>();
        for (JsonObject g : Shapes.withFlag(r.store.gameList(), "classic")) {
            for (JsonElement t : arr(g, "tags")) used.add(t.getAsString());
        }
        JsonArray levels = new JsonArray();
        for (JsonElement e : r.store.tags) {
            JsonObject t = e.getAsJsonObject();
            if (!used.contains(str(t, "tid"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("level_id", str(t, "tid"));
            o.addProperty("name", str(t, "tname"));
            levels.add(o);
        }
        return ok(levels);
    }

    private static String nickname(Store st, String uid) {
        JsonObject u = st.userRecord(uid);
        return u == null ? "" : str(u, "nickname");
    }

    /** {ats: [...]}: the comments that @ the signed-in user, newest first, a page of "limit". */
    static JsonElement atComments(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : r.store.comments) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement who : arr(c, "at")) if (who.getAsString().equals(u.uid)) mine.add(c);
        }
        Set<String> read = readAts.getOrDefault(u.uid, Collections.<String>emptySet());
        JsonArray ats = new JsonArray();
        for (JsonObject c : Shapes.slice(Shapes.sorted(mine, "time", true), r.getInt("page", 1), r.getInt("limit", 10))) {
            JsonObject g = r.store.game(num(c, "gindex"));
            JsonObject o = new JsonObject();
            o.addProperty("at_id", str(c, "id"));
            o.addProperty("cid", str(c, "id"));
            o.addProperty("gindex", num(c, "gindex"));
            o.addProperty("gname", g == null ? "" : str(g, "gname"));
            o.addProperty("uid", str(c, "uid"));
            o.addProperty("uname", nickname(r.store, str(c, "uid")));
            o.addProperty("content", str(c, "content"));
            o.addProperty("time", Store.day(Store.lng(c, "time")));
            o.addProperty("is_read", read.contains(str(c, "id")) ? 1 : 0);
            ats.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("ats", ats);
        return ok(d);
    }

    /** Marks the @-comments in at_ids (a JSON array) read for the signed-in user. */
    static JsonElement markAtRead(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        Set<String> read = readAts.computeIfAbsent(u.uid, k -> new CopyOnWriteArraySet<>());
        for (String id : r.get("at_ids").replaceAll("[\\[\\]\" ]", "").split(",")) if (!id.isEmpty()) read.add(id);
        return ok(null);
    }

    private static JsonObject badge(Shapes s, JsonObject b, boolean received) {
        JsonObject o = new JsonObject();
        o.addProperty("bid", str(b, "id"));
        o.addProperty("id", str(b, "id"));
        o.addProperty("b_name", str(b, "name"));
        o.addProperty("b_type", "game".equals(str(b, "type")) ? 2 : 1);
        o.addProperty("small_pic", s.img(str(b, "img")));
        o.addProperty("big_pic", s.img(str(b, "img")));
        o.addProperty("description", str(b, "name"));
        o.addProperty("condition_desc", "game".equals(str(b, "type")) ? "在作品中达成条件获得" : "参与社区活动获得");
        o.addProperty("receive_status", received ? 1 : 0);
        return o;
    }

    /** [badge]: every badge of the site, received (1) when the user holds it. */
    static JsonElement userBadges(Req r, Shapes s) {
        JsonObject u = r.store.userRecord(r.get("uid"));
        if (u == null) return envelope(0, "用户不存在", null);
        Set<String> held = new LinkedHashSet<>();
        for (JsonElement e : arr(u, "badges")) held.add(e.getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(r.store.site, "badges")) {
            JsonObject b = e.getAsJsonObject();
            list.add(badge(s, b, held.contains(str(b, "id"))));
        }
        return ok(list);
    }

    /** {count}: how many games the user has played. */
    static JsonElement playedCount(Req r, Shapes s) {
        JsonObject u = r.store.userRecord(r.get("uid"));
        if (u == null) return envelope(0, "用户不存在", null);
        JsonObject d = new JsonObject();
        d.addProperty("count", arr(u, "played").size());
        return ok(d);
    }

    /**
     * {count, feeds}: the user's comments as activity, newest first, 10 a page. Each row carries the
     * older feed's keys (content, time, gindex, gname, real_thumb) and the current one's: type 7, a
     * comment on a game, whose line is show_time, abj, 《gname》 and content on its own line (content
     * already says 评论了 for both readers, so abj is 在).
     */
    static JsonElement feeds(Req r, Shapes s) {
        String uid = r.get("uid");
        JsonObject u = r.store.userRecord(uid);
        if (u == null) return envelope(0, "用户不存在", null);
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement e : r.store.comments) if (str(e.getAsJsonObject(), "uid").equals(uid)) own.add(e.getAsJsonObject());
        JsonArray list = new JsonArray();
        for (JsonObject c : Shapes.slice(Shapes.sorted(own, "time", true), r.getInt("page", 1), 10)) {
            JsonObject g = r.store.game(num(c, "gindex"));
            JsonObject o = new JsonObject();
            o.addProperty("content", "评论了：" + str(c, "content"));
            o.addProperty("time", Store.day(Store.lng(c, "time")));
            o.addProperty("gindex", num(c, "gindex"));
            o.addProperty("gname", g == null ? "" : str(g, "gname"));
            o.addProperty("real_thumb", g == null ? "" : s.gameThumb(g));
            o.addProperty("type", 7);
            o.addProperty("uname", str(u, "nickname"));
            o.addProperty("abj", "在");
            o.addProperty("show_time", Store.day(Store.lng(c, "time")));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", own.size());
        d.add("feeds", list);
        return ok(d);
    }

    /** {gindex: text}: for each asked game the user played, how long. */
    static JsonElement gameActions(Req r, Shapes s) {
        JsonObject u = r.store.userRecord(r.get("uid"));
        if (u == null) return envelope(0, "用户不存在", null);
        Set<String> asked = new LinkedHashSet<>();
        Collections.addAll(asked, r.get("gindexs").split(","));
        JsonObject d = new JsonObject();
        for (JsonElement e : arr(u, "played")) {
            JsonObject p = e.getAsJsonObject();
            if (asked.contains(str(p, "gindex"))) d.addProperty(str(p, "gindex"), "玩了" + num(p, "minutes") + "分钟");
        }
        return ok(d);
    }

    /** {gindex: [badge]}: no badge belongs to one game in the data, so nothing per game. */
    static JsonElement gameBadges(Req r, Shapes s) {
        if (r.store.userRecord(r.get("uid")) == null) return envelope(0, "用户不存在", null);
        return ok(new JsonObject());
    }

    /** {tpl_id, editor_content}: category channels get the tabbed page (1), others the single list (2). */
    static JsonElement tagTemplate(Req r, Shapes s) {
        JsonObject t = r.store.tag(r.get("tid"));
        if (t == null) return envelope(0, "频道不存在", null);
        JsonObject d = new JsonObject();
        d.addProperty("tpl_id", flag(t, "category") ? 1 : 2);
        d.add("editor_content", new JsonArray());
        return ok(d);
    }

    private static JsonObject game(Shapes s, JsonObject g) {
        JsonObject o = s.gameItem(g);
        o.addProperty("flower", String.valueOf(num(g, "flower")));
        return o;
    }

    /** {mode, children, games}: a category has no child categories in the data; its games by flowers. */
    static JsonElement tagChildren(Req r, Shapes s) {
        String tid = r.get("tid");
        if (r.store.tag(tid) == null) return envelope(0, "分类不存在", null);
        JsonArray games = new JsonArray();
        for (JsonObject g : Shapes.sorted(Shapes.withTag(r.store.gameList(), tid), "flower", true)) games.add(game(s, g));
        JsonObject d = new JsonObject();
        d.addProperty("mode", "0");
        d.add("children", new JsonArray());
        d.add("games", games);
        return ok(d);
    }


    private static JsonObject user(Shapes s, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", str(u, "uid"));
        o.addProperty("uname", str(u, "nickname"));
        o.addProperty("avatar", s.img("avatar_" + str(u, "uid")));
        o.addProperty("user_img", s.img("avatar_" + str(u, "uid")));
        o.addProperty("author_level", str(u, "user_level"));
        return o;
    }

    /** {list}: the site's editors. */
    static JsonElement editors(Req r, Shapes s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.users) if (flag(e.getAsJsonObject(), "editor")) list.add(user(s, e.getAsJsonObject()));
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** {count, follow}: whom the user (uid, else the signed-in one) follows, 10 a page; relation 1 where they follow back. */
    static JsonElement followList(Req r, Shapes s) {
        String uid = r.get("uid");
        if (uid.isEmpty() && r.user() != null) uid = r.user().uid;
        if (r.store.userRecord(uid) == null) return envelope(0, "用户不存在", null);
        List<JsonObject> follows = new ArrayList<>();
        for (String f : r.store.state(uid).followedUsers) {
            JsonObject u = r.store.userRecord(f);
            if (u == null) continue;
            JsonObject o = user(s, u);
            o.addProperty("relation", r.store.state(f).followedUsers.contains(uid) ? 1 : 0);
            follows.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : Shapes.slice(follows, r.getInt("page", 1), 10)) list.add(o);
        JsonObject d = new JsonObject();
        d.addProperty("count", follows.size());
        d.add("follow", list);
        return ok(d);
    }

    /** {count, fans}: the users who follow the signed-in one, 10 a page; relation 1 where it follows them back. */
    static JsonElement fanList(Req r, Shapes s) {
        Store.UserState me = r.user();
        if (me == null) return envelope(0, "请先登录", null);
        List<JsonObject> fans = new ArrayList<>();
        for (JsonElement e : r.store.users) {
            String uid = str(e.getAsJsonObject(), "uid");
            if (!r.store.state(uid).followedUsers.contains(me.uid)) continue;
            JsonObject o = user(s, e.getAsJsonObject());
            o.addProperty("relation", me.followedUsers.contains(uid) ? 1 : 0);
            fans.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : Shapes.slice(fans, r.getInt("page", 1), 10)) list.add(o);
        JsonObject d = new JsonObject();
        d.addProperty("count", fans.size());
        d.add("fans", list);
        return ok(d);
    }

    /** {editor}: the site's editors, for the friends' dynamics tabs. */
    static JsonElement editorTabs(Req r, Shapes s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.users) if (flag(e.getAsJsonObject(), "editor")) list.add(user(s, e.getAsJsonObject()));
        JsonObject d = new JsonObject();
        d.add("editor", list);
        return ok(d);
    }

    /**
     * {view_list}: the comments of target_uid, else of whom the signed-in user follows, as
     * dynamics, newest first, 10 a page.
     */
    static JsonElement feedView(Req r, Shapes s) {
        Set<String> who = new LinkedHashSet<>();
        if (!r.get("target_uid").isEmpty()) who.add(r.get("target_uid"));
        else if (r.user() != null) who.addAll(r.user().followedUsers);
        List<JsonObject> feeds = new ArrayList<>();
        for (JsonElement e : r.store.comments) if (who.contains(str(e.getAsJsonObject(), "uid"))) feeds.add(e.getAsJsonObject());
        JsonArray list = new JsonArray();
        for (JsonObject c : Shapes.slice(Shapes.sorted(feeds, "time", true), r.getInt("page", 1), 10)) {
            JsonObject g = r.store.game(num(c, "gindex"));
            JsonObject o = new JsonObject();
            o.addProperty("type", 1);
            o.addProperty("uid", str(c, "uid"));
            o.addProperty("uname", nickname(r.store, str(c, "uid")));
            o.addProperty("avatar", s.img("avatar_" + str(c, "uid")));
            o.addProperty("gindex", str(c, "gindex"));
            o.addProperty("gname", g == null ? "" : str(g, "gname"));
            o.addProperty("real_thumb", g == null ? "" : s.gameThumb(g));
            o.addProperty("feed", "评论了《" + (g == null ? "" : str(g, "gname")) + "》：" + str(c, "content"));
            o.addProperty("time_str", Store.day(Store.lng(c, "time")));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("view_list", list);
        return ok(d);
    }

    /** {best_list}: the other users, up to 10, each with whether the signed-in user follows them. */
    static JsonElement bestList(Req r, Shapes s) {
        Store.UserState me = r.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.users) {
            String uid = str(e.getAsJsonObject(), "uid");
            if (list.size() == 10 || (me != null && uid.equals(me.uid))) continue;
            JsonObject o = user(s, e.getAsJsonObject());
            o.addProperty("follow", me != null && me.followedUsers.contains(uid) ? 1 : 0);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("best_list", list);
        return ok(d);
    }

    /** Records that the signed-in user looked at the game (gindex). */
    static JsonElement visit(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || r.store.game(r.getInt("gindex", 0)) == null) return envelope(0, "作品不存在", null);
        visits.computeIfAbsent(r.getInt("gindex", 0), k -> new CopyOnWriteArraySet<>()).add(u.uid);
        return ok(null);
    }

    /** {score: {gindex, score1..score5: how many users gave that many stars}, score_by_me}. */
    static JsonElement scores(Req r, Shapes s) {
        int gindex = r.getInt("gindex", 0);
        if (r.store.game(gindex) == null) return envelope(0, "作品不存在", null);
        Map<String, Integer> given = stars.getOrDefault(gindex, Collections.<String, Integer>emptyMap());
        int[] count = new int[6];
        for (int n : given.values()) count[n]++;
        JsonObject score = new JsonObject();
        score.addProperty("gindex", gindex);
        for (int n = 1; n <= 5; n++) score.addProperty("score" + n, count[n]);
        Store.UserState u = r.user();
        JsonObject d = new JsonObject();
        d.add("score", score);
        d.addProperty("score_by_me", u == null ? 0 : given.getOrDefault(u.uid, 0));
        return ok(d);
    }

    /**
     * Keeps the signed-in user's stars (type, 1 to 5) for the game; a 赞 (score_praise_post, five
     * stars) answers with a message that gives the game's 赞 now (the five-star users; one line of
     * the menu's tip).
     */
    static JsonElement postScore(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        int gindex = r.getInt("gindex", 0), n = r.getInt("type", 0);
        if (r.store.game(gindex) == null || n < 1 || n > 5) return envelope(0, "评分失败", null);
        Map<String, Integer> given = stars.computeIfAbsent(gindex, k -> new ConcurrentHashMap<>());
        given.put(u.uid, n);
        if (!r.get("action").equals("score_praise_post")) return ok(null);
        int praises = 0;
        for (int v : given.values()) if (v == 5) praises++;
        return envelope(1, "点赞成功，现有" + praises + "个赞", null);
    }

    /**
     * data: how the signed-in user and the game's author follow each other: 0 not, 1 the user
     * them, 2 they the user, 3 both.
     */
    static JsonElement authorRelation(Req r, Shapes s) {
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        Store.UserState u = r.user();
        if (g == null || u == null) return envelope(0, "作品不存在", null);
        String author = str(g, "author_uid");
        int rel = (u.followedUsers.contains(author) ? 1 : 0) + (r.store.state(author).followedUsers.contains(u.uid) ? 2 : 0);
        return ok(new com.google.gson.JsonPrimitive(rel));
    }

    /**
     * {count, comment}: the game's comments (fine: only the fine ones), newest first, a page of
     * "limit", each the detail's comment item with the keys the old detail (DGameComment) also
     * reads; what the data holds nothing for (vip marks, titles, votes, flowers) is 0 or empty.
     */
    static JsonElement comments(Req r, Shapes s, boolean fine) {
        int gindex = r.getInt("gindex", 0);
        JsonObject g = r.store.game(gindex);
        if (g == null) return envelope(0, "作品不存在", null);
        List<JsonObject> all = DetailActions.comments(r.store, gindex);
        if (fine) all.removeIf(c -> !c.has("fine_type"));
        JsonArray list = new JsonArray();
        for (JsonObject c : Shapes.slice(Shapes.sorted(all, "time", true), r.getInt("page", 1), r.getInt("limit", 10))) {
            JsonObject u = r.store.userRecord(str(c, "uid"));
            JsonObject o = DetailActions.commentItem(r.store, s, c);
            o.addProperty("author_flag", str(c, "uid").equals(str(g, "author_uid")) ? 1 : 0);
            o.addProperty("silver_vip", 0);
            o.addProperty("client_vip", 0);
            o.addProperty("user_level_dsp", u == null ? 1 : num(u, "user_level"));
            o.addProperty("super_title", "");
            o.addProperty("super_lv", 0);
            o.addProperty("praise_times", 0);
            o.addProperty("trample_times", 0);
            o.addProperty("author_follow_comment_type", 0);
            o.addProperty("give_flower", 0);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", all.size());
        d.add("comment", list);
        return ok(d);
    }

    /**
     * game_info as the old router's detail page also reads it: beside the current keys, the older
     * ones (thumbs, share and buy times, vote and flower lock), from the game's row; what the data
     * holds nothing for (score, size, disclaimer) is empty.
     */
    static JsonElement withOldKeys(JsonElement answer, Req r) {
        JsonObject data = answer.isJsonObject() ? obj(answer.getAsJsonObject(), "data") : null;
        if (data == null) return answer;
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!e.getValue().isJsonObject()) continue;
            JsonObject info = e.getValue().getAsJsonObject();
            JsonObject g = r.store.game(num(info, "gindex"));
            info.addProperty("disclaimer", "");
            info.addProperty("score", 0);
            info.addProperty("score_num", 0);
            info.addProperty("size", 0);
            info.addProperty("new", 0);
            info.add("thumbs", info.has("thumb_list") ? info.get("thumb_list") : new JsonArray());
            info.addProperty("share_times", 0);
            info.addProperty("buy_time", 0);
            info.addProperty("open_vote", g != null && obj(g, "role") != null ? 1 : 0);
            info.addProperty("flower_unlock", 0);
            info.add("def_favorite", info.get("is_favorite"));   // the player's in-game menu reads the asker's favourite under this key
        }
        return answer;
    }

    /**
     * get_second_tpl_tag_game as the old router's fine channel list also reads it: each game with
     * its favourites and word count under the older keys, and no sub-array key.
     */
    static JsonElement withFineKeys(JsonElement answer, Req r) {
        JsonObject data = answer.isJsonObject() ? obj(answer.getAsJsonObject(), "data") : null;
        if (data == null) return answer;
        for (JsonElement e : arr(data, "games")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject g = r.store.game(num(o, "gindex"));
            if (g == null) continue;
            o.addProperty("fv_times", String.valueOf(num(g, "fav_num")));
            o.addProperty("word_sum", String.valueOf(num(g, "word_sum")));
            o.addProperty("org_encode_sub_array_key", "");
        }
        return answer;
    }

    /** {count, games}: the channel's (type) game indexes, by flowers (sort "1": newest first). */
    static JsonElement sortedIndexes(Req r, Shapes s) {
        List<JsonObject> games = Shapes.withTag(r.store.gameList(), r.get("type"));
        games = Shapes.sorted(games, "1".equals(r.get("sort")) ? "pub_time" : "flower", true);
        JsonArray list = new JsonArray();
        for (JsonObject g : games) list.add(str(g, "gindex"));
        JsonObject d = new JsonObject();
        d.addProperty("count", games.size());
        d.add("games", list);
        return ok(d);
    }

    /** {list}: no group dubbings in the data. */
    static JsonElement groupDubbings(Req r, Shapes s) {
        if (r.store.game(r.getInt("gindex", 0)) == null) return envelope(0, "作品不存在", null);
        JsonObject d = new JsonObject();
        d.add("list", new JsonArray());
        return ok(d);
    }
}

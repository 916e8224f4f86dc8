/*
 * Backend stand-in (test only): the actions of the old router's pages (main.alone: MainAlone and
 * its pages) that no other part answers: the classic games' levels, the @-comments and their read
 * marks, a user's badges, worn badges, played count, activity and per-game actions, a channel's
 * template and children, the hall's free games, editors, followed users and fans, the friends' dynamics and picks, a channel's sorted
 * index list and a game's group dubbings. Computed from the data files; what the data holds
 * nothing for answers an empty list.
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

    private AloneOldActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("action:get_classic_level_list", AloneOldActions::classicLevels);
        m.put("action:list_at", AloneOldActions::atComments);
        m.put("action:mark_at_read", AloneOldActions::markAtRead);
        m.put("action:get_friend_user_badge_list", AloneOldActions::userBadges);
        m.put("action:get_friend_adorn_badge_list", CommunityActions::wornBadges);
        m.put("action:get_user_runtime_count", AloneOldActions::playedCount);
        m.put("action:get_user_feed_action", AloneOldActions::feeds);
        m.put("action:get_user_to_game_action", AloneOldActions::gameActions);
        m.put("action:get_user_to_game_badge", AloneOldActions::gameBadges);
        m.put("action:get_tag_tpl_type", AloneOldActions::tagTemplate);
        m.put("action:get_tag_children", AloneOldActions::tagChildren);
        m.put("action:get_home_hall_four", AloneOldActions::hallFree);
        m.put("action:get_editor_list", AloneOldActions::editors);
        m.put("action:user_follow_list", AloneOldActions::followList);
        m.put("action:user_fan_list", AloneOldActions::fanList);
        m.put("action:editor", AloneOldActions::editorTabs);
        m.put("action:feed_view_list", AloneOldActions::feedView);
        m.put("action:feed_best_list", AloneOldActions::bestList);
        m.put("action:game_type_list", AloneOldActions::sortedIndexes);
        m.put("action:get_game_group_list", AloneOldActions::groupDubbings);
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

    /** {count, feeds}: the user's comments as activity, newest first, 10 a page. */
    static JsonElement feeds(Req r, Shapes s) {
        String uid = r.get("uid");
        if (r.store.userRecord(uid) == null) return envelope(0, "用户不存在", null);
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

    /** {games: {free: [...]}}: the free games, newest first. */
    static JsonElement hallFree(Req r, Shapes s) {
        JsonArray free = new JsonArray();
        for (JsonObject g : Shapes.sorted(Shapes.withFlag(r.store.gameList(), "free"), "pub_time", true)) free.add(game(s, g));
        JsonObject games = new JsonObject();
        games.add("free", free);
        JsonObject d = new JsonObject();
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

/*
 * Backend stand-in (test only): the game detail page (detailspager, gamedetail) — a game's info
 * and tags, its comments (listed, paged, posted and kept in memory) and the favourite folders a
 * game is put into or taken out of.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.flag;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class DetailActions {

    private static final String INFO = StartActions.APART + "game/v2/gameinfo/";
    private static final String FAV = StartActions.APART + "Favorite/v1/Favorite/";

    /** Comments posted while a server runs, per data store (a new server starts with none). */
    private static final Map<Store, List<JsonObject>> posted = new WeakHashMap<>();
    private static final AtomicInteger nextCid = new AtomicInteger(1000);
    /** Per data store: "uid:folder" -> the games in that folder (the file's rows the user favours, then the edits). */
    private static final Map<Store, Map<String, Set<Integer>>> folderGames = new WeakHashMap<>();

    private DetailActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(INFO + "game_info", DetailActions::gameInfo);
        m.put(StartActions.APART + "tag/v2/tag/get_game_relate_tags", DetailActions::gameTags);
        m.put("action:comment_list", DetailActions::commentList);
        m.put("action:comment_post", DetailActions::commentPost);
        m.put(FAV + "get_game_fav_folder_info", DetailActions::favFolders);
        m.put(FAV + "editor_game_folders", DetailActions::editFolders);
        m.put("action:fav_game", DetailActions::favGameInFolders);
    }

    /** NewGameDetailBean; is_favorite is the asking user's. */
    static JsonElement gameInfo(Req r, Shapes s) {
        int gindex = r.getInt("gindex", 0);
        JsonObject g = r.store.game(gindex);
        if (g == null) return envelope(0, "作品不存在", null);
        Store.UserState u = r.user();
        JsonObject d = new JsonObject();
        d.addProperty("gindex", gindex);
        d.addProperty("name", str(g, "gname"));
        d.addProperty("author_name", str(g, "author_uname"));
        d.addProperty("author_uid", num(g, "author_uid"));
        d.addProperty("description", str(g, "description"));
        d.addProperty("hot_description", str(g, "recommend_language"));
        d.addProperty("flower", num(g, "flower"));
        d.addProperty("entergame", num(g, "play_times"));
        d.addProperty("word_num", num(g, "word_sum"));
        d.addProperty("fv_times", num(g, "fav_num"));
        d.addProperty("title", s.gameThumb(g));
        d.addProperty("complete_flag", flag(g, "complete") ? 1 : 0);
        d.addProperty("classic_flag", flag(g, "classic") ? "1" : "0");
        d.addProperty("update_time", lng(g, "update_time"));
        d.addProperty("width", num(g, "width"));
        d.addProperty("height", num(g, "height"));
        d.addProperty("guid", "g" + gindex);
        d.addProperty("version", 1);
        d.addProperty("status", "1");
        d.addProperty("price", 0);
        d.addProperty("is_favorite", u != null && u.favs.contains(gindex));
        d.addProperty("comment_count", comments(r.store, gindex).size());
        JsonArray thumbs = new JsonArray();
        thumbs.add(s.gameThumb(g));
        d.add("thumb_list", thumbs);
        return ok(d);
    }

    /** {tags: [[GameLabelBean...]]}: the game's tags from the tag table. */
    static JsonElement gameTags(Req r, Shapes s) {
        int gindex = r.getInt("gindex", 0);
        JsonObject g = r.store.game(gindex);
        if (g == null) return envelope(0, "作品不存在", null);
        JsonArray inner = new JsonArray();
        for (JsonElement e : arr(g, "tags")) {
            JsonObject t = r.store.tag(e.getAsString());
            if (t == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("tid", str(t, "tid"));
            o.addProperty("tname", str(t, "tname"));
            o.addProperty("ttheme", str(t, "color"));
            o.addProperty("gindex", String.valueOf(gindex));
            inner.add(o);
        }
        JsonArray tags = new JsonArray();
        tags.add(inner);
        JsonObject d = new JsonObject();
        d.add("tags", tags);
        return ok(d);
    }

    /** A game's comments, the data file's and the posted ones, newest first (sort 0) or oldest first. */
    private static List<JsonObject> comments(Store st, int gindex) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : st.comments) {
            if (num(e.getAsJsonObject(), "gindex") == gindex) all.add(e.getAsJsonObject());
        }
        for (JsonObject c : postedOf(st)) if (num(c, "gindex") == gindex) all.add(c);
        return all;
    }

    private static synchronized List<JsonObject> postedOf(Store st) {
        List<JsonObject> l = posted.get(st);
        if (l == null) {
            l = new CopyOnWriteArrayList<>();
            posted.put(st, l);
        }
        return l;
    }

    /** CommentBean as both readers take it: the list reads "comment", Gson reads "content". */
    private static JsonObject commentItem(Store st, Shapes s, JsonObject c) {
        JsonObject user = st.userRecord(str(c, "uid"));
        String name = user != null ? str(user, "nickname") : str(st.state(str(c, "uid")).record, "nickname");
        JsonObject o = new JsonObject();
        o.addProperty("cid", num(c, "id"));
        o.addProperty("uid", num(c, "uid"));
        o.addProperty("gindex", num(c, "gindex"));
        o.addProperty("username", name);
        o.addProperty("add_time", lng(c, "time"));
        o.addProperty("comment", str(c, "content"));
        o.addProperty("content", str(c, "content"));
        o.addProperty("avatar", s.img("avatar_" + str(c, "uid")));
        o.addProperty("device_type", str(c, "device_type"));
        o.addProperty("status", 1);
        JsonArray children = new JsonArray();
        for (JsonObject p : postedOf(st)) {
            if (!str(p, "parent_cid").equals(str(c, "id"))) continue;
            JsonObject ch = new JsonObject();
            ch.addProperty("username", str(st.state(str(p, "uid")).record, "nickname"));
            ch.addProperty("comment", str(p, "content"));
            children.add(ch);
        }
        o.add("child_comments", children);
        o.addProperty("count", String.valueOf(children.size()));
        return o;
    }

    /** {comments, count, fine_point, author_uid}: page and limit over the game's comments. */
    static JsonElement commentList(Req r, Shapes s) {
        int gindex = r.getInt("gindex", 0);
        JsonObject g = r.store.game(gindex);
        if (g == null) return envelope(0, "作品不存在", null);
        List<JsonObject> all = Shapes.sorted(comments(r.store, gindex), "time", r.getInt("sort", 0) == 0);
        if ("1".equals(r.get("fine"))) all.clear();
        JsonArray list = new JsonArray();
        for (JsonObject c : Shapes.slice(all, r.getInt("page", 1), r.getInt("limit", 10))) {
            list.add(commentItem(r.store, s, c));
        }
        JsonObject d = new JsonObject();
        d.add("comments", list);
        d.addProperty("count", all.size());
        d.addProperty("fine_point", 0);
        d.addProperty("author_uid", str(g, "author_uid"));
        return ok(d);
    }

    /** SendCommentBean: stores the comment (or reply) of the signed-in user and hands it back. */
    static JsonElement commentPost(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        int gindex = r.getInt("gindex", 0);
        if (r.store.game(gindex) == null) return envelope(0, "作品不存在", null);
        String content = r.get("content").trim();
        if (content.isEmpty()) return envelope(0, "评论内容不能为空", null);
        JsonObject c = new JsonObject();
        c.addProperty("id", nextCid.getAndIncrement());
        c.addProperty("gindex", gindex);
        c.addProperty("uid", u.uid);
        c.addProperty("content", content);
        c.addProperty("parent_cid", r.get("parent_cid"));
        c.addProperty("device_type", r.get("device_type"));
        c.addProperty("time", Store.now());
        postedOf(r.store).add(c);
        JsonObject d = new JsonObject();
        d.addProperty("msg", "评论成功");
        d.add("comment", commentItem(r.store, s, c));
        return envelope(1, "评论成功", d);
    }

    /** CopyMoveResponse: the user's own folders, exist = 1 where the folder holds the game. */
    static JsonElement favFolders(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        int gindex = r.getInt("gindex", 0);
        JsonArray list = new JsonArray();
        for (JsonObject f : ownFolders(r, u)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(f, "id"));
            o.addProperty("f_name", str(f, "name"));
            o.addProperty("f_count", arr(f, "games").size());
            o.addProperty("share", num(f, "is_public"));
            o.addProperty("exist", games(u, f, r.store).contains(gindex) ? 1 : 0);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", list.size());
        d.add("list", list);
        return ok(d);
    }

    /** The games in one of the user's folders, seeded from the data file on first use. */
    private static synchronized Set<Integer> games(Store.UserState u, JsonObject f, Store st) {
        Map<String, Set<Integer>> all = folderGames.get(st);
        if (all == null) {
            all = new ConcurrentHashMap<>();
            folderGames.put(st, all);
        }
        String key = u.uid + ":" + num(f, "id");
        Set<Integer> set = all.get(key);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            for (JsonElement e : arr(f, "games")) if (u.favs.contains(e.getAsInt())) set.add(e.getAsInt());
            all.put(key, set);
        }
        return set;
    }

    /** The user's own folders from the data file. */
    private static List<JsonObject> ownFolders(Req r, Store.UserState u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.collections) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "uid").equals(u.uid) && !u.deletedFolders.contains(num(f, "id"))) out.add(f);
        }
        return out;
    }

    /** fav_game as the first page answers it, and the game goes into the folders named in "folder". */
    static JsonElement favGameInFolders(Req r, Shapes s) {
        JsonElement out = HallActions.favGame(r, s);
        Store.UserState u = r.user();
        if (u != null && "1".equals(r.get("fav_type")) && out.getAsJsonObject().get("status").getAsInt() == 1) {
            List<String> ids = java.util.Arrays.asList(r.get("folder").split(","));
            for (JsonObject f : ownFolders(r, u)) {
                if (ids.contains(String.valueOf(num(f, "id")))) games(u, f, r.store).add(r.getInt("gindex", 0));
            }
        }
        return out;
    }

    /** Puts the game in exactly the checked folders; with none checked it leaves the user's favourites. */
    static JsonElement editFolders(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        int gindex = r.getInt("gindex", 0);
        if (r.store.game(gindex) == null) return envelope(0, "作品不存在", null);
        List<String> ids = java.util.Arrays.asList(r.get("folder").split(","));
        boolean any = false;
        for (JsonObject f : ownFolders(r, u)) {
            boolean in = ids.contains(String.valueOf(num(f, "id")));
            any |= in;
            if (in) games(u, f, r.store).add(gindex);
            else games(u, f, r.store).remove(gindex);
        }
        if (any) u.favs.add(gindex);
        else u.favs.remove(gindex);
        return envelope(1, any ? "收藏成功" : "已取消收藏", null);
    }
}

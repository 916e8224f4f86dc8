/*
 * Backend stand-in (test only): the game detail page (detailspager, gamedetail) — a game's info
 * and tags, its comments (listed, paged, posted and kept in memory) and the favourite folders a
 * game is put into or taken out of; related games (by shared tags) and the author's other games,
 * the flower givers' rank and the recent visitors (detail.json); the size of the package
 * DownloadActions serves for the game; the older detail page's game_info
 * and the role vote page (the game's role from the game table); a comment's thread (one_comment,
 * child_comment_list) and comment reports (the reasons from detail.json, reports kept in memory);
 * a game's access limit (its age_limit against the user's real name); fine comments (a comment's
 * fine_type, the tags in detail.json); the game author's credit (StartActions.credit).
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
        m.put(StartActions.APART + "comment/v1/comment/comment_type_list", DetailActions::fineTypes);
        m.put("action:comment_post", DetailActions::commentPost);
        m.put(FAV + "get_game_fav_folder_info", DetailActions::favFolders);
        m.put(FAV + "editor_game_folders", DetailActions::editFolders);
        m.put("action:fav_game", DetailActions::favGameInFolders);
        m.put(INFO + "get_game_relates", DetailActions::gameRelates);
        m.put(INFO + "get_related_game_list", DetailActions::relatedGameList);
        m.put(INFO + "get_user_other_game_more_list", DetailActions::authorGameList);
        m.put(INFO + "game_flower_total_list", DetailActions::flowerTotal);
        m.put(INFO + "game_flower_seven_last", DetailActions::flowerWeek);
        m.put("action:user_give_game_flower_rank", DetailActions::ownFlowerRank);
        m.put("action:visit_game_list", DetailActions::visitors);
        m.put("action:game_info", DetailActions::gameInfoByIndex);
        m.put("action:check_access_limit", DetailActions::accessLimit);
        m.put("action:show_vote", DetailActions::showVote);
        m.put("action:get_related_game_list", DetailActions::relatedGamePage);
        m.put("action:one_comment", DetailActions::oneComment);
        m.put("action:child_comment_list", DetailActions::childComments);
        m.put(StartActions.APART + "report/v1/report/get_record_comment_menu_set", DetailActions::reportReasons);
        m.put(StartActions.APART + "report/v1/report/report_submit", DetailActions::reportSubmit);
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
        StartActions.credit(r.store.userRecord(String.valueOf(num(g, "author_uid"))), d, true);   // the author's credit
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
        d.addProperty("channel_id", num(g, "channel_id"));
        d.addProperty("engine_id", num(g, "engine_id"));
        d.addProperty("version", DownloadActions.version(g));
        d.addProperty("size", DownloadActions.size(g));
        d.addProperty("status", "1");
        d.addProperty("price", 0);
        d.addProperty("is_favorite", u != null && u.favs.contains(gindex));
        d.addProperty("comment_count", comments(r.store, gindex).size());
        d.addProperty("open_vote", flag(g, "open_vote") ? 1 : 0);
        d.addProperty("check_level", 2);   // every game of the data has passed review: 2, the level the detail reads as passed
        d.addProperty("real_thumb", s.gameThumb(g));
        JsonArray thumbs = new JsonArray();
        thumbs.add(s.gameThumb(g));
        d.add("thumb_list", thumbs);
        if (g.has("update_title")) d.addProperty("records", DetailMoreActions.updateNote(g));   // the latest update's note, as update_log_list's newest record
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
    static List<JsonObject> comments(Store st, int gindex) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : st.comments) {
            if (num(e.getAsJsonObject(), "gindex") == gindex) all.add(e.getAsJsonObject());
        }
        for (JsonObject c : postedOf(st)) if (num(c, "gindex") == gindex && str(c, "parent_cid").isEmpty()) all.add(c);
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
    static JsonObject commentItem(Store st, Shapes s, JsonObject c) {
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
        o.addProperty("status", c.has("fine_type") ? 2 : 1); // 2: a fine comment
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
        // fine 1: the game's fine comments of the tag type_id
        if ("1".equals(r.get("fine"))) all.removeIf(c -> !c.has("fine_type") || num(c, "fine_type") != r.getInt("type_id", 0));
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

    /** FineCommentTypeData: the fine-comment tags of detail.json, each with the count of the game's fine comments of that tag. */
    static JsonElement fineTypes(Req r, Shapes s) {
        int gindex = r.getInt("gindex", 0);
        if (r.store.game(gindex) == null) return envelope(0, "作品不存在", null);
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(detailFile(r.store), "fine_types")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonObject c : comments(r.store, gindex)) if (c.has("fine_type") && num(c, "fine_type") == num(t, "type_id")) count++;
            t.addProperty("count", count);
            list.add(t);
        }
        JsonObject d = new JsonObject();
        d.add("fine_type_list", list);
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
            Set<Integer> held = games(u, f, r.store);
            o.addProperty("f_count", held.size());
            o.addProperty("share", num(f, "is_public"));
            o.addProperty("exist", held.contains(gindex) ? 1 : 0);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        // the folders the game can go to: all but the one named in "folder" (the one it is copied or moved from)
        d.addProperty("count", list.size() - (ownFolders(r, u).contains(r.store.folder(r.getInt("folder", -1))) ? 1 : 0));
        d.add("list", list);
        return ok(d);
    }

    /** The games in one of the user's folders, seeded from the data file on first use. */
    static synchronized Set<Integer> games(Store.UserState u, JsonObject f, Store st) {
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

    /** Other games sharing a tag with the game, most played first. */
    private static List<JsonObject> relatedGames(Store st, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.gameList()) {
            if (num(o, "gindex") == num(g, "gindex")) continue;
            for (JsonElement t : arr(g, "tags")) {
                if (!Shapes.withTag(java.util.Collections.singletonList(o), t.getAsString()).isEmpty()) {
                    out.add(o);
                    break;
                }
            }
        }
        return Shapes.sorted(out, "play_times", true);
    }

    /** The author's other games, newest first. */
    private static List<JsonObject> authorGames(Store st, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.gameList()) {
            if (num(o, "author_uid") == num(g, "author_uid") && num(o, "gindex") != num(g, "gindex")) out.add(o);
        }
        return Shapes.sorted(out, "update_time", true);
    }

    /** RelateGamesBean. */
    private static JsonArray relateItems(Shapes s, List<JsonObject> games) {
        JsonArray list = new JsonArray();
        for (JsonObject o : games) {
            JsonObject b = new JsonObject();
            b.addProperty("gindex", str(o, "gindex"));
            b.addProperty("gname", str(o, "gname"));
            b.addProperty("real_thumb", s.gameThumb(o));
            b.addProperty("release_word_sum", str(o, "word_sum"));
            b.addProperty("if_fine", flag(o, "fine"));
            b.addProperty("if_classic", flag(o, "classic"));
            b.addProperty("if_complate", flag(o, "complete"));
            b.addProperty("author_uid", str(o, "author_uid"));
            b.addProperty("author_uname", str(o, "author_uname"));
            list.add(b);
        }
        return list;
    }

    /** DetailRelateData: the first six related games and author's games, with their counts. */
    static JsonElement gameRelates(Req r, Shapes s) {
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        if (g == null) return envelope(0, "作品不存在", null);
        List<JsonObject> related = relatedGames(r.store, g);
        List<JsonObject> other = authorGames(r.store, g);
        JsonObject d = new JsonObject();
        d.addProperty("is_studio", 0);
        d.addProperty("link", "");
        d.addProperty("relate_games_count", related.size());
        d.add("relate_games", relateItems(s, Shapes.slice(related, 1, 6)));
        d.addProperty("other_game_count", other.size());
        d.add("other_game_list", relateItems(s, Shapes.slice(other, 1, 6)));
        d.addProperty("mentor_list_count", 0);
        d.add("mentor_list", new JsonArray());
        d.addProperty("has_collection_button", false);
        return ok(d);
    }

    /** RelatedGameList: a page of ten related games. */
    static JsonElement relatedGameList(Req r, Shapes s) {
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        if (g == null) return envelope(0, "作品不存在", null);
        JsonObject d = new JsonObject();
        d.add("list", relateItems(s, Shapes.slice(relatedGames(r.store, g), r.getInt("page", 1), 10)));
        return ok(d);
    }

    /** RelatedAuthorList: a page of ten of the author's other games; the data has no collections. */
    static JsonElement authorGameList(Req r, Shapes s) {
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        if (g == null) return envelope(0, "作品不存在", null);
        JsonObject d = new JsonObject();
        d.add("list", relateItems(s, Shapes.slice(authorGames(r.store, g), r.getInt("page", 1), 10)));
        d.add("collection_game_list", new JsonArray());
        d.addProperty("collection_title", "");
        return ok(d);
    }

    private static final Map<Store, JsonObject> detailData = new WeakHashMap<>();

    /** detail.json, read once per data store. */
    private static JsonObject detailFile(Store st) {
        synchronized (detailData) {
            JsonObject all = detailData.get(st);
            if (all == null) {
                try {
                    byte[] b = java.nio.file.Files.readAllBytes(new java.io.File(st.dir, "detail.json").toPath());
                    all = new com.google.gson.JsonParser().parse(new String(b, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (java.io.IOException e) {
                    all = new JsonObject();
                }
                detailData.put(st, all);
            }
            return all;
        }
    }

    /** detail.json's rows of one kind for one game. */
    private static List<JsonObject> rows(Store st, String kind, int gindex) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(detailFile(st), kind)) if (num(e.getAsJsonObject(), "gindex") == gindex) out.add(e.getAsJsonObject());
        return out;
    }

    /** uid -> flowers given to the game since "since", most first. */
    private static List<Map.Entry<String, Integer>> givers(Store st, int gindex, long since) {
        Map<String, Integer> sum = new java.util.LinkedHashMap<>();
        for (JsonObject f : st.flowerRows()) {
            if (num(f, "gindex") != gindex || lng(f, "time") < since) continue;
            Integer n = sum.get(str(f, "uid"));
            sum.put(str(f, "uid"), (n == null ? 0 : n) + num(f, "num"));
        }
        List<Map.Entry<String, Integer>> out = new ArrayList<>(sum.entrySet());
        out.sort((a, b) -> b.getValue() - a.getValue());
        return out;
    }

    private static JsonArray giverItems(Store st, Shapes s, List<Map.Entry<String, Integer>> givers) {
        JsonArray list = new JsonArray();
        int sort = 1;
        for (Map.Entry<String, Integer> e : givers) {
            JsonObject o = new JsonObject();
            o.addProperty("uid", e.getKey());
            o.addProperty("flower_num", e.getValue());
            o.addProperty("uname", str(st.state(e.getKey()).record, "nickname"));
            o.addProperty("sort", sort++);
            o.addProperty("avatar", s.img("avatar_" + e.getKey()));
            list.add(o);
        }
        return list;
    }

    /** FlowerTotalRank: everyone who gave the game flowers. */
    static JsonElement flowerTotal(Req r, Shapes s) {
        int gindex = r.getInt("gindex", 0);
        if (r.store.game(gindex) == null) return envelope(0, "作品不存在", null);
        JsonObject d = new JsonObject();
        d.add("list", giverItems(r.store, s, givers(r.store, gindex, 0)));
        return ok(d);
    }

    /** FlowerWeekRank (data is the list): the givers of the last seven days. */
    static JsonElement flowerWeek(Req r, Shapes s) {
        int gindex = r.getInt("gindex", 0);
        if (r.store.game(gindex) == null) return envelope(0, "作品不存在", null);
        return ok(giverItems(r.store, s, givers(r.store, gindex, Store.now() - 7 * 86400L)));
    }

    /** OwnRank: the asking user's flowers to the game and place among the givers (0 when none). */
    static JsonElement ownFlowerRank(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        List<Map.Entry<String, Integer>> all = givers(r.store, r.getInt("gindex", 0), 0);
        JsonObject d = new JsonObject();
        d.addProperty("send_flower", 0);
        d.addProperty("rank", 0);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getKey().equals(u.uid)) {
                d.addProperty("send_flower", all.get(i).getValue());
                d.addProperty("rank", i + 1);
            }
        }
        return ok(d);
    }

    /** {visitInfo: [VisitorBean]}: the game's recent visitors, latest first. */
    static JsonElement visitors(Req r, Shapes s) {
        int gindex = r.getInt("gindex", 0);
        JsonArray list = new JsonArray();
        for (JsonObject v : Shapes.sorted(rows(r.store, "visits", gindex), "time", true)) {
            JsonObject o = new JsonObject();
            o.addProperty("gindex", gindex);
            o.addProperty("userId", str(v, "uid"));
            o.addProperty("userName", str(r.store.state(str(v, "uid")).record, "nickname"));
            o.addProperty("visitTime", str(v, "time"));
            o.addProperty("userImg", s.img("avatar_" + str(v, "uid")));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("visitInfo", list);
        return ok(d);
    }

    /**
     * check_access_limit: a game with an "age_limit" opens to a real-named user of that age: -102
     * when the user has no real name, -201 when the age of the real name (its ID number, else the
     * birth) is unknown or under it. Other games, and users old enough, pass.
     */
    static JsonElement accessLimit(Req r, Shapes s) {
        int limit = num(r.store.game(r.getInt("gindex", 0)), "age_limit");
        if (limit <= 0) return ok(null);
        Store.UserState u = r.user();
        if (u == null || u.guest || num(u.record, "real_name") != 1) return envelope(-102, "该作品需完成实名认证后才能查看", null);
        String id = str(u.record, "real_name_id");
        String birth = id.length() == 18 ? id.substring(6, 14) : str(u.record, "birth");
        if (!birth.matches("\\d{8}") || java.time.Period.between(java.time.LocalDate.parse(birth,
                java.time.format.DateTimeFormatter.BASIC_ISO_DATE), java.time.LocalDate.now()).getYears() < limit) {
            return envelope(-201, "根据相关规定，未满" + limit + "周岁暂不能查看该作品", null);
        }
        return ok(null);
    }

    /** GameDetailBean (and the player's GameInfo) as the older page reads it: the game_info object under the game's index, with its update log. */
    static JsonElement gameInfoByIndex(Req r, Shapes s) {
        JsonObject info = gameInfo(r, s).getAsJsonObject();
        if (info.get("status").getAsInt() != 1) return info;
        // GameInfo reads the update log as "records", an array of arrays of records
        JsonArray records = new JsonArray();
        records.add(DetailMoreActions.updateLog(r, s).getAsJsonObject().getAsJsonObject("data").get("records"));
        info.getAsJsonObject("data").add("records", records);
        JsonObject d = new JsonObject();
        d.add(String.valueOf(r.getInt("gindex", 0)), info.get("data"));
        return ok(d);
    }

    /**
     * RoleVoteBean: the game's role from the game table; no votes are kept. A vote costs the
     * flowers and points of vote.json's gift_config, and runs to the end of the week: end_day is
     * the time left, "x天x时x分".
     */
    static JsonElement showVote(Req r, Shapes s) throws Exception {
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        if (g == null) return envelope(0, "作品不存在", null);
        JsonArray roles = new JsonArray();
        JsonObject role = Store.obj(g, "role");
        if (role != null && role.has("name")) {
            JsonObject o = new JsonObject();
            o.addProperty("role_name", str(role, "name"));
            o.addProperty("role_remark", "");
            o.addProperty("red_integral_tickets", "0");
            o.addProperty("red_integral_percent", 0);
            o.addProperty("black_integral_tickets", "0");
            o.addProperty("black_integral_percent", 0);
            roles.add(o);
        }
        JsonObject gifts = CardGiftActions.voteData(r.store).getAsJsonObject("gift_config");
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        long left = java.time.Duration.between(now, now.toLocalDate().with(java.time.temporal.TemporalAdjusters.next(java.time.DayOfWeek.MONDAY)).atStartOfDay()).toMinutes();
        JsonObject d = new JsonObject();
        d.addProperty("already_end", false);
        d.addProperty("end_day", String.format("%d天%d时%d分", left / 1440, left / 60 % 24, left % 60));
        d.addProperty("min_flower", str(gifts, "flower_ratio"));
        d.addProperty("min_integral", str(gifts, "point_ratio"));
        d.addProperty("author_id", str(g, "author_uid"));
        d.addProperty("intro", "");
        d.addProperty("allow_black", "0");
        d.addProperty("allow_integral", "0");
        d.add("role_data", roles);
        return ok(d);
    }

    /** RelatedGameBean (the older pages): a page of ten related games and their total. */
    static JsonElement relatedGamePage(Req r, Shapes s) {
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        if (g == null) return envelope(0, "作品不存在", null);
        List<JsonObject> all = relatedGames(r.store, g);
        List<JsonObject> page = Shapes.slice(all, r.getInt("page", 1), 10);
        JsonArray list = relateItems(s, page);
        for (int i = 0; i < page.size(); i++) {
            list.get(i).getAsJsonObject().addProperty("flower", str(page.get(i), "flower"));
            list.get(i).getAsJsonObject().addProperty("fv_times", num(page.get(i), "fav_num"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("code", 1);
        d.add("list", list);
        d.addProperty("count", all.size());
        return ok(d);
    }

    /** The replies posted to a comment, oldest first (sort 0) or newest first. */
    private static List<JsonObject> replies(Store st, String cid, boolean newest) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : postedOf(st)) if (str(p, "parent_cid").equals(cid)) out.add(p);
        return Shapes.sorted(out, "time", newest);
    }

    /** {comments: [the comment], count: its replies, author_uid}. */
    static JsonElement oneComment(Req r, Shapes s) {
        int gindex = r.getInt("gindex", 0);
        JsonObject g = r.store.game(gindex);
        if (g == null) return envelope(0, "作品不存在", null);
        for (JsonObject c : comments(r.store, gindex)) {
            if (!str(c, "id").equals(r.get("cid"))) continue;
            JsonArray list = new JsonArray();
            list.add(commentItem(r.store, s, c));
            JsonObject d = new JsonObject();
            d.add("comments", list);
            d.addProperty("count", replies(r.store, str(c, "id"), false).size());
            d.addProperty("author_uid", str(g, "author_uid"));
            return ok(d);
        }
        return envelope(0, "评论不存在", null);
    }

    /** {comments, count, author_uid}: a page of the replies to root_cid. */
    static JsonElement childComments(Req r, Shapes s) {
        JsonObject g = r.store.game(r.getInt("gindex", 0));
        if (g == null) return envelope(0, "作品不存在", null);
        List<JsonObject> all = replies(r.store, r.get("root_cid"), r.getInt("sort", 0) != 0);
        JsonArray list = new JsonArray();
        for (JsonObject c : Shapes.slice(all, r.getInt("page", 1), r.getInt("limit", 10))) list.add(commentItem(r.store, s, c));
        JsonObject d = new JsonObject();
        d.add("comments", list);
        d.addProperty("count", all.size());
        d.addProperty("author_uid", str(g, "author_uid"));
        return ok(d);
    }

    /** Reports sent while a server runs, per data store. */
    private static final Map<Store, List<JsonObject>> reports = new WeakHashMap<>();

    /** ReportMenu: the reason groups of detail.json. */
    static JsonElement reportReasons(Req r, Shapes s) {
        return ok(arr(detailFile(r.store), "report_reasons"));
    }

    /** ReportSubmitResult: keeps the signed-in user's report of a comment; a reason is needed. */
    static JsonElement reportSubmit(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        if (r.get("cause").isEmpty() && r.get("report_other").trim().isEmpty()) return envelope(0, "请选择举报原因", null);
        JsonObject rep = new JsonObject();
        rep.addProperty("uid", u.uid);
        rep.addProperty("cid", r.get("r_cid"));
        rep.addProperty("gindex", r.get("gindex"));
        rep.addProperty("cause", r.get("cause"));
        rep.addProperty("other", r.get("report_other"));
        synchronized (reports) {
            List<JsonObject> l = reports.get(r.store);
            if (l == null) reports.put(r.store, l = new ArrayList<>());
            l.add(rep);
        }
        return envelope(1, "举报成功", null);
    }
}

/*
 * Backend stand-in (test only): the collection tab (homepager.collection, CollectionModel.kt and
 * the manage model) — trial coupons, owned games, the user's own and followed favourite
 * folders, making or editing a folder (added to the folder table in memory), pinning, following
 * and deleting folders; one folder's games (the collection detail
 * screen) and copying, moving and removing games between the user's folders.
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
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class CollectionActions {

    private static final String FAV = StartActions.APART + "Favorite/v1/Favorite/";

    private CollectionActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(StartActions.APART + "friend/v2/friend/user_curpon_list", CollectionActions::tryGames);
        m.put("/propShop/interapi/game/v1/game/get_user_gift_game", CollectionActions::ownedGames);
        m.put("/propShop/interapi/game/v1/game/get_user_has_del_game", CollectionActions::removedOwnedGames);
        m.put("/propShop/interapi/game/v1/game/edit_user_has_game", CollectionActions::editOwnedGame);
        m.put(FAV + "get_fav_folders", CollectionActions::ownFolders);
        m.put(FAV + "get_fav_other_folder", CollectionActions::followedFolders);
        m.put(FAV + "get_my_fav_folder_info", CollectionActions::folderInfo);
        m.put(FAV + "top_user_fav_folder", CollectionActions::pinFolder);
        m.put(FAV + "fav_other_folder", CollectionActions::followFolder);
        m.put(FAV + "del_fav_folders", CollectionActions::deleteFolders);
        m.put(FAV + "create_edit_fav_folder", CollectionActions::createEditFolder);
        m.put("action:favorite_min", CollectionActions::folderGames);
        m.put(FAV + "edit_on_folder", CollectionActions::editOnFolder);
    }

    /** The user's trial coupons: {list: [{gindex, gname, author_name, img_url, end_time, is_over}]}. */
    static JsonElement tryGames(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(u.record, "coupons")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject g = r.store.game(num(c, "gindex"));
            if (g == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("gindex", str(g, "gindex"));
            o.addProperty("gname", str(g, "gname"));
            o.addProperty("author_name", str(g, "author_uname"));
            o.addProperty("img_url", s.gameThumb(g));
            o.addProperty("end_time", lng(c, "end_time"));
            o.addProperty("is_over", lng(c, "end_time") < Store.now() ? 1 : 0);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** HadGameData: games the user owns, 10 a page: {list, total_count, cursor}; gtype filters. */
    static JsonElement ownedGames(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        List<JsonObject> owned = new ArrayList<>();
        for (JsonObject g : r.store.gamesOf(allOwned(u))) {
            if (u.removedOwned.contains(num(g, "gindex"))) continue;
            if (r.get("gtype").isEmpty() || r.get("gtype").equals(gtype(g))) owned.add(g);
        }
        return ok(ownedPage(owned, r.getInt("page", 1), s));
    }

    /** HadGameData for the owned games the user put in the recycle bin, ten a page. */
    static JsonElement removedOwnedGames(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        List<JsonObject> removed = new ArrayList<>();
        for (JsonObject g : r.store.gamesOf(allOwned(u))) {
            if (u.removedOwned.contains(num(g, "gindex"))) removed.add(g);
        }
        return ok(ownedPage(removed, r.getInt("page", 1), s));
    }

    /** Status 1 takes owned games back out of the recycle bin; any other status puts them in. gindex: one or several, comma separated. */
    static JsonElement editOwnedGame(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        List<Integer> gindexes = new ArrayList<>();
        for (String part : r.get("gindex").split(",")) {
            if (part.trim().isEmpty()) continue;
            int gindex = part.trim().matches("\\d+") ? Integer.parseInt(part.trim()) : 0;
            boolean owned = false;
            for (JsonElement e : allOwned(u)) owned |= e.getAsInt() == gindex;
            if (!owned) return envelope(0, "未拥有该作品", null);
            gindexes.add(gindex);
        }
        if (gindexes.isEmpty()) return envelope(0, "未拥有该作品", null);
        if ("1".equals(r.get("status"))) u.removedOwned.removeAll(gindexes);
        else u.removedOwned.addAll(gindexes);
        return ok(null);
    }

    /** The games the user owns: those on the had list ("owned") and those in the recycle bin at the start ("owned_removed"). */
    private static JsonArray allOwned(Store.UserState u) {
        JsonArray all = new JsonArray();
        all.addAll(arr(u.record, "owned"));
        all.addAll(arr(u.record, "owned_removed"));
        return all;
    }

    private static JsonObject ownedPage(List<JsonObject> owned, int page, Shapes s) {
        JsonArray list = new JsonArray();
        for (JsonObject g : Shapes.slice(owned, page, 10)) {
            JsonObject o = new JsonObject();
            o.addProperty("gindex", str(g, "gindex"));
            o.addProperty("gname", str(g, "gname"));
            o.addProperty("gtype", gtype(g));
            o.addProperty("cover_url", s.gameThumb(g));
            o.addProperty("is_wmod", 0);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total_count", owned.size());
        d.addProperty("cursor", String.valueOf(Math.min(owned.size(), Math.max(1, page) * 10)));
        return d;
    }

    /** 1 = finished, 2 = still being written, 3 = free. */
    private static String gtype(JsonObject g) {
        return Store.flag(g, "free") ? "3" : Store.flag(g, "complete") ? "1" : "2";
    }

    private static boolean visible(Store st, JsonObject f) {
        return !st.state(str(f, "uid")).deletedFolders.contains(num(f, "id"));
    }

    /** CollectionData for one folder; its cover is the game its page lists first (most flowers, folderGames' default sort). */
    static JsonObject folder(Store st, Shapes s, JsonObject f) {
        Store.UserState owner = st.state(str(f, "uid"));
        List<JsonObject> games = st.gamesOf(new com.google.gson.Gson().toJsonTree(DetailActions.games(owner, f, st)).getAsJsonArray());
        int id = num(f, "id");
        boolean pinned = owner.pinnedFolders.contains(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("collection_id", id);
        o.addProperty("uid", num(f, "uid"));
        o.addProperty("name", str(f, "name"));
        o.addProperty("cover_url", games.isEmpty() ? s.img("folder_empty") : s.gameThumb(Shapes.sorted(games, "flower", true).get(0)));
        o.addProperty("count", games.size());
        o.addProperty("is_public", num(f, "is_public"));
        o.addProperty("is_default", 0);
        o.addProperty("is_top", pinned ? 1 : 0);
        o.addProperty("top_status", pinned ? 1 : 0);
        o.addProperty("show_top", 1);
        o.addProperty("collect_count", String.valueOf(st.followers(id)));
        o.addProperty("like_count", str(f, "likes"));
        return o;
    }

    /** CollectionsData: the user's own folders, pinned first, then newest. */
    static JsonElement ownFolders(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement e : r.store.collections) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "uid").equals(u.uid) && visible(r.store, f)) own.add(f);
        }
        List<JsonObject> ordered = new ArrayList<>();
        for (JsonObject f : Shapes.sorted(own, "created", true)) if (u.pinnedFolders.contains(num(f, "id"))) ordered.add(f);
        for (JsonObject f : Shapes.sorted(own, "created", true)) if (!u.pinnedFolders.contains(num(f, "id"))) ordered.add(f);
        JsonArray list = new JsonArray();
        for (JsonObject f : ordered) list.add(folder(r.store, s, f));
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", ordered.size());
        return ok(d);
    }

    /** CollectionsData: public folders the user follows, 10 a page. */
    static JsonElement followedFolders(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        List<JsonObject> followed = new ArrayList<>();
        for (Integer id : u.followedFolders) {
            JsonObject f = r.store.folder(id);
            if (f != null && num(f, "is_public") == 1 && visible(r.store, f)) followed.add(f);
        }
        JsonArray list = new JsonArray();
        for (JsonObject f : Shapes.slice(followed, r.getInt("page", 1), 10)) list.add(folder(r.store, s, f));
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", followed.size());
        return ok(d);
    }

    /** One folder: the user's own, or anyone's public one. */
    static JsonElement folderInfo(Req r, Shapes s) {
        Store.UserState u = r.user();
        JsonObject f = r.store.folder(r.getInt("folder", -1));
        if (f == null || !visible(r.store, f)) return envelope(0, "收藏夹不存在", null);
        boolean own = u != null && str(f, "uid").equals(u.uid);
        if (!own && num(f, "is_public") != 1) return envelope(0, "该收藏夹未公开", null);
        return ok(folder(r.store, s, f));
    }

    /** status 1 pins one of the user's own folders, 0 unpins it. */
    static JsonElement pinFolder(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonObject f = r.store.folder(r.getInt("id", -1));
        if (f == null || !str(f, "uid").equals(u.uid) || !visible(r.store, f)) return envelope(0, "收藏夹不存在", null);
        boolean pin = "1".equals(r.get("status"));
        synchronized (u) {
            if (pin) u.pinnedFolders.add(num(f, "id"));
            else u.pinnedFolders.remove(num(f, "id"));
        }
        return envelope(1, pin ? "已置顶" : "已取消置顶", null);
    }

    /** status 1 follows someone else's public folder, 0 unfollows it. */
    static JsonElement followFolder(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonObject f = r.store.folder(r.getInt("id", -1));
        if (f == null || num(f, "is_public") != 1 || !visible(r.store, f)) return envelope(0, "收藏夹不存在", null);
        if (str(f, "uid").equals(u.uid)) return envelope(0, "不能关注自己的收藏夹", null);
        boolean follow = "1".equals(r.get("status"));
        synchronized (u) {
            if (follow) u.followedFolders.add(num(f, "id"));
            else u.followedFolders.remove(num(f, "id"));
        }
        return envelope(1, follow ? "已收藏该收藏夹" : "已取消收藏", null);
    }

    /** Without "folder" a new folder of the user's; with it, a new name, privacy (share 1: public) and notice for one of the user's own. */
    static JsonElement createEditFolder(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        String name = r.get("folder_name").trim();
        if (name.isEmpty()) return envelope(0, "收藏夹名称不能为空", null);
        boolean create = r.get("folder").isEmpty();
        synchronized (r.store.collections) {
            JsonObject f = create ? new JsonObject() : ownFolder(r, u, r.getInt("folder", -1));
            if (f == null) return envelope(0, "收藏夹不存在", null);
            for (JsonElement e : r.store.collections) {
                JsonObject o = e.getAsJsonObject();
                if (o != f && str(o, "uid").equals(u.uid) && visible(r.store, o) && str(o, "name").equals(name)) {
                    return envelope(0, "已有同名的收藏夹", null);
                }
            }
            if (create) {
                int id = 0;
                for (JsonElement e : r.store.collections) id = Math.max(id, num(e.getAsJsonObject(), "id"));
                f.addProperty("id", id + 1);
                f.addProperty("uid", u.uid);
                f.add("games", new JsonArray());
                f.addProperty("likes", 0);
                f.addProperty("created", Store.now());
                r.store.collections.add(f);
            }
            f.addProperty("name", name);
            f.addProperty("is_public", "1".equals(r.get("share")) ? 1 : 0);
            f.addProperty("desc", r.get("f_desc"));
            JsonObject d = new JsonObject();
            d.addProperty("id", String.valueOf(num(f, "id")));   // CollectionItem reads it as a string
            return envelope(1, create ? "创建成功" : "修改成功", d);
        }
    }

    /** folder = one id or several, comma separated; only the user's own folders go. */
    static JsonElement deleteFolders(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        int n = 0;
        for (String part : r.get("folder").split(",")) {
            try {
                JsonObject f = r.store.folder(Integer.parseInt(part.trim()));
                if (f != null && str(f, "uid").equals(u.uid)) {
                    synchronized (u) {
                        if (u.deletedFolders.add(num(f, "id"))) n++;
                    }
                }
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        if (n == 0) return envelope(0, "没有可删除的收藏夹", null);
        JsonObject d = new JsonObject();
        d.addProperty("count", n);
        return envelope(1, "删除成功", d);
    }

    /** One of the user's own folders that is still there, else null. */
    private static JsonObject ownFolder(Req r, Store.UserState u, int id) {
        JsonObject f = r.store.folder(id);
        return f != null && str(f, "uid").equals(u.uid) && visible(r.store, f) ? f : null;
    }

    /** TempData: a page of the games in one of the user's folders; sort 2 newest update, 3 most played, else most flowers; search filters by name. */
    static JsonElement folderGames(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonObject f = ownFolder(r, u, r.getInt("folder", -1));
        if (f == null) return envelope(0, "收藏夹不存在", null);
        List<JsonObject> games = new ArrayList<>();
        for (Integer g : DetailActions.games(u, f, r.store)) {
            JsonObject o = r.store.game(g);
            if (o != null && str(o, "gname").contains(r.get("search"))) games.add(o);
        }
        String key = "2".equals(r.get("sort")) ? "update_time" : "3".equals(r.get("sort")) ? "play_times" : "flower";
        JsonArray list = new JsonArray();
        for (JsonObject g : Shapes.slice(Shapes.sorted(games, key, true), r.getInt("page", 1), r.getInt("limit", 10))) {
            JsonObject o = new JsonObject();
            o.addProperty("gindex", num(g, "gindex"));
            o.addProperty("name", str(g, "gname"));
            o.addProperty("title", s.gameThumb(g));
            o.addProperty("word_num", num(g, "word_sum"));
            o.addProperty("update_time", lng(g, "update_time"));
            o.addProperty("entergame", str(g, "play_times"));
            o.addProperty("play_times", str(g, "play_times"));
            o.addProperty("flower", str(g, "flower"));
            o.addProperty("flower_count", str(g, "flower"));
            o.addProperty("share_num", "0");
            o.addProperty("complete_flag", Store.flag(g, "complete") ? 1 : 0);
            o.addProperty("check_level", 0);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count_all", games.size());
        d.add("games", list);
        return ok(d);
    }

    /** gindex: games (comma separated) of the user's folder "folder"; type 0 takes them out of it, 1 copies and 2 moves them into the folders in des_folder. */
    static JsonElement editOnFolder(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonObject from = ownFolder(r, u, r.getInt("folder", -1));
        if (from == null) return envelope(0, "收藏夹不存在", null);
        int type = r.getInt("type", -1);
        if (type < 0 || type > 2) return envelope(0, "操作类型错误", null);
        List<JsonObject> to = new ArrayList<>();
        for (String part : r.get("des_folder").split(",")) {
            try {
                JsonObject f = ownFolder(r, u, Integer.parseInt(part.trim()));
                if (f != null && f != from) to.add(f);
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        if (type != 0 && to.isEmpty()) return envelope(0, "请选择收藏夹", null);
        List<Integer> games = new ArrayList<>();
        for (String part : r.get("gindex").split(",")) {
            try {
                int g = Integer.parseInt(part.trim());
                if (DetailActions.games(u, from, r.store).contains(g)) games.add(g);
            } catch (NumberFormatException ignored) {
                // not a game
            }
        }
        if (games.isEmpty()) return envelope(0, "请选择作品", null);
        for (Integer g : games) {
            for (JsonObject f : to) DetailActions.games(u, f, r.store).add(g);
            if (type != 1) DetailActions.games(u, from, r.store).remove(g);
            if (type == 0 && !inAnyFolder(r, u, g)) u.favs.remove(g);
        }
        return envelope(1, type == 0 ? "已移出收藏夹" : type == 1 ? "复制成功" : "移动成功", null);
    }

    private static boolean inAnyFolder(Req r, Store.UserState u, int g) {
        for (JsonElement e : r.store.collections) {
            JsonObject f = ownFolder(r, u, num(e.getAsJsonObject(), "id"));
            if (f != null && DetailActions.games(u, f, r.store).contains(g)) return true;
        }
        return false;
    }
}

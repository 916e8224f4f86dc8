/*
 * Backend stand-in (test only): the first page's album page (homepager.first.album) — the album
 * tags with their second tags, and the albums of one second tag in album order, paged by 10
 * (data/first_pages.json); the whole-site rank (homepager.first.ranklist) — its tags (the category tags
 * of tags.json; the fan-work tags are those first_pages.json names) and a page of all games on a rank,
 * filtered by tag.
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

import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.str;

final class FirstPagesActions {

    private FirstPagesActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("action:get_album_tags", FirstPagesActions::albumTags);
        m.put("action:get_album_info_by_pid", FirstPagesActions::albums);
        m.put(StartActions.APART + "game/v2/rank/get_rank_tags", FirstPagesActions::rankTags);
        m.put(StartActions.APART + "game/v2/rank/get_all_rank_info", FirstPagesActions::allRank);
    }

    private static JsonObject data(Store st) throws Exception {
        byte[] b = Files.readAllBytes(new File(st.dir, "first_pages.json").toPath());
        return new JsonParser().parse(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** DAlbumTags: {tags: [{tag_id, tag_name, second: [{tag_id, tag_name}]}]}. */
    static JsonElement albumTags(Req r, Shapes s) throws Exception {
        JsonObject d = new JsonObject();
        d.add("tags", arr(data(r.store), "tags"));
        return ok(d);
    }

    /** DAlbumInfo: {albums: page `page` of the albums tagged `pid`, with cover and page addresses}. */
    static JsonElement albums(Req r, Shapes s) throws Exception {
        String pid = r.get("pid");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : arr(data(r.store), "albums")) {
            JsonObject al = e.getAsJsonObject();
            for (JsonElement t : arr(al, "tags")) {
                if (t.getAsString().equals(pid)) all.add(al);
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject al : Shapes.slice(all, r.getInt("page", 1), 10)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "tag_name", "count", "album_sort", "describle"}) o.addProperty(k, str(al, k));
            o.addProperty("image", s.img(str(al, "image")));
            o.addProperty("box_image", s.img(str(al, "image")));
            o.addProperty("img_url", s.page(str(al, "page")));
            a.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("albums", a);
        return ok(d);
    }

    /** zhrank.RankListResponse: {total: the category tags as {tid, name}, tong: the fan-work ones of them}. */
    static JsonElement rankTags(Req r, Shapes s) throws Exception {
        JsonArray tong = arr(data(r.store), "rank_tong_tids");
        JsonArray total = new JsonArray();
        JsonArray fan = new JsonArray();
        for (JsonElement e : r.store.tags) {
            JsonObject t = e.getAsJsonObject();
            if (!Store.flag(t, "category")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("tid", Integer.parseInt(str(t, "tid")));
            o.addProperty("name", str(t, "tname"));
            total.add(o);
            if (tong.contains(t.get("tid"))) fan.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("total", total);
        d.add("tong", fan);
        return ok(d);
    }

    /**
     * RankListResponse: a page of all games (tag_id other than 0: that tag's) on a rank, most flowers
     * first (rank_type 2: most played first); chose_type 2 or 3 keeps the complete games only.
     */
    static JsonElement allRank(Req r, Shapes s) {
        List<JsonObject> games = r.store.gameList();
        String tag = r.get("tag_id");
        if (tag != null && !tag.isEmpty() && !"0".equals(tag)) games = Shapes.withTag(games, tag);
        if ("2".equals(r.get("chose_type")) || "3".equals(r.get("chose_type"))) games = Shapes.withFlag(games, "complete");
        games = Shapes.sorted(games, "2".equals(r.get("rank_type")) ? "play_times" : "flower", true);
        return ChannelActions.rankPage(games, r, s);
    }
}

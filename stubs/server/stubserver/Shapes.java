/*
 * Backend stand-in (test only): builds the JSON shapes the app's beans read, from the rows in
 * the data files. Every field that the app declares as String is written as a JSON string, because
 * the app turns the envelope's data into a map and back (numbers would come back as "1001.0").
 * All addresses point back at this server: images at /img/NAME.png, pages at /page/NAME.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.flag;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class Shapes {
    final String base;
    final Store store;

    Shapes(Req r) {
        this.base = r.base;
        this.store = r.store;
    }

    // ---- envelope ----

    static JsonObject ok(JsonElement data) {
        return envelope(1, "", data);
    }

    static JsonObject envelope(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    // ---- addresses ----

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    String page(String name) {
        return base + "/page/" + name;
    }

    String gameThumb(JsonObject g) {
        return img("game_" + num(g, "gindex"));
    }

    String gamePage(JsonObject g) {
        return page("game_" + num(g, "gindex"));
    }

    // ---- lists ----

    /** Page p (from 1) of size limit. */
    static <T> List<T> slice(List<T> all, int p, int limit) {
        if (p < 1) p = 1;
        if (limit < 1) limit = 10;
        int from = Math.min(all.size(), (p - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        return new ArrayList<>(all.subList(from, to));
    }

    static boolean lastPage(int size, int p, int limit) {
        if (p < 1) p = 1;
        if (limit < 1) limit = 10;
        return p * limit >= size;
    }

    static List<JsonObject> sorted(Collection<JsonObject> in, final String key, final boolean desc) {
        List<JsonObject> out = new ArrayList<>(in);
        out.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(lng(a, key), lng(b, key));
                return desc ? -c : c;
            }
        });
        return out;
    }

    static List<JsonObject> withTag(List<JsonObject> games, String tid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : games) {
            for (JsonElement t : Store.arr(g, "tags")) {
                if (t.getAsString().equals(tid)) {
                    out.add(g);
                    break;
                }
            }
        }
        return out;
    }

    static List<JsonObject> withFlag(List<JsonObject> games, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : games) if (flag(g, key)) out.add(g);
        return out;
    }

    /** The newest publish time in the table: "new" and "updated" are measured from it. */
    long newest(String key) {
        long max = 0;
        for (JsonObject g : store.gameList()) max = Math.max(max, lng(g, key));
        return max;
    }

    // ---- game shapes ----

    /** nicechioce.model.GameItem */
    JsonObject gameItem(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("gindex", str(g, "gindex"));
        o.addProperty("gname", str(g, "gname"));
        o.addProperty("real_thumb", gameThumb(g));
        o.addProperty("author_uid", str(g, "author_uid"));
        o.addProperty("author_uname", str(g, "author_uname"));
        o.addProperty("release_word_sum", str(g, "word_sum"));
        o.addProperty("is_gindex", true);
        o.addProperty("complete_flag", flag(g, "complete") ? "1" : "0");
        o.addProperty("if_classic", flag(g, "classic"));
        o.addProperty("if_fine", flag(g, "fine"));
        o.addProperty("if_new", newest("pub_time") - lng(g, "pub_time") <= 30L * 86400);
        o.addProperty("if_complate", flag(g, "complete"));
        o.addProperty("if_update", newest("update_time") - lng(g, "update_time") <= 7L * 86400);
        o.addProperty("play_times", str(g, "play_times"));
        o.addProperty("free_flag", flag(g, "free"));
        o.addProperty("url", gamePage(g));
        if (!str(g, "theme_content").isEmpty()) o.addProperty("marker", img("theme_" + num(g, "theme"))); // the theme's logo; none without a theme
        o.addProperty("font_colour", "#FFFFFF");
        o.addProperty("back_img", img("back_" + num(g, "gindex")));
        o.addProperty("theme", num(g, "theme"));
        o.addProperty("theme_content", str(g, "theme_content"));
        return o;
    }

    JsonArray gameItems(List<JsonObject> games) {
        JsonArray a = new JsonArray();
        for (JsonObject g : games) a.add(gameItem(g));
        return a;
    }

    /** newchannelhall.bean.RankData.RankGame */
    JsonObject rankGame(JsonObject g, int position) {
        JsonObject role = obj(g, "role");
        JsonObject o = new JsonObject();
        o.addProperty("gindex", str(g, "gindex"));
        o.addProperty("gname", str(g, "gname"));
        o.addProperty("position", position);
        o.addProperty("recommend_language", str(g, "recommend_language"));
        o.addProperty("real_thumb", gameThumb(g));
        o.addProperty("role_name", str(role, "name"));
        o.addProperty("role_id", num(role, "id"));
        o.addProperty("role_thumb", img("role_" + num(role, "id")));
        o.addProperty("linkhref", gamePage(g));
        return o;
    }

    /** newchannelhall.bean.GameList.GameListItem */
    JsonObject listItem(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("recommend_language", str(g, "recommend_language"));
        o.addProperty("gindex", str(g, "gindex"));
        o.addProperty("real_thumb", gameThumb(g));
        o.addProperty("author_uname", str(g, "author_uname"));
        o.addProperty("author_uid", str(g, "author_uid"));
        o.addProperty("gname", str(g, "gname"));
        return o;
    }

    /** newchannelhall.bean.UpdateData.UpdateGame; the slot shows linkhref as its picture. */
    JsonObject updateGame(JsonObject g, String color) {
        JsonObject o = new JsonObject();
        o.addProperty("gindex", str(g, "gindex"));
        o.addProperty("linkhref", gameThumb(g));
        o.addProperty("updatetitle", str(g, "update_title"));
        o.addProperty("updatedetail", str(g, "update_detail"));
        o.addProperty("updatetime", lng(g, "update_time"));
        o.addProperty("colorvalue", color);
        o.addProperty("gname", str(g, "gname"));
        return o;
    }

    /** newchannelhall.bean.GameGroup.GroupGame */
    JsonObject groupGame(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("gindex", str(g, "gindex"));
        o.addProperty("gamehref", gamePage(g));
        o.addProperty("imgLink", gameThumb(g));
        o.addProperty("gamename", str(g, "gname"));
        o.addProperty("author_uname", str(g, "author_uname"));
        return o;
    }

    /** newchannelhall.bean.RecommendData2.RecommendGame; fav_game is the asking user's. */
    JsonObject recommendGame(JsonObject g, Store.UserState user) {
        long pub = lng(g, "pub_time");
        JsonObject o = new JsonObject();
        o.addProperty("poster_img", img("poster_" + num(g, "gindex")));
        o.addProperty("synopsis", str(g, "description"));
        o.addProperty("gindex", num(g, "gindex"));
        o.addProperty("gname", str(g, "gname"));
        o.addProperty("author_uid", str(g, "author_uid"));
        o.addProperty("author_uname", str(g, "author_uname"));
        o.addProperty("pub_date", Store.day(pub));
        o.addProperty("same_day", Store.day(pub).equals(Store.today()));
        o.addProperty("fav_game", user != null && user.favs.contains(num(g, "gindex")));
        o.addProperty("author_avatar", img("avatar_" + str(g, "author_uid")));
        o.addProperty("pub_time", pub);
        o.addProperty("tag_pic", img("tag_" + Store.arr(g, "tags").get(0).getAsString()));
        o.addProperty("fv_times", str(g, "fav_num"));
        return o;
    }

    /** newchannelhall.bean.GameSummary */
    JsonObject summary(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("gindex", str(g, "gindex"));
        o.addProperty("gname", str(g, "gname"));
        o.addProperty("real_thumb", gameThumb(g));
        o.addProperty("author_uid", str(g, "author_uid"));
        o.addProperty("author_uname", str(g, "author_uname"));
        o.addProperty("release_word_sum", str(g, "word_sum"));
        o.addProperty("flower", str(g, "flower"));
        o.addProperty("description", str(g, "description"));
        o.addProperty("recommend_language", str(g, "recommend_language"));
        o.addProperty("play_times", str(g, "play_times"));
        o.addProperty("complete_flag", flag(g, "complete") ? "1" : "0");
        return o;
    }

    /** nicechioce.model.AdItem, from a site.json banner row (a game or a page). */
    JsonObject adItem(JsonObject b) {
        boolean isGame = b.has("gindex");
        JsonObject o = new JsonObject();
        o.addProperty("ad_id", str(b, "ad_id"));
        o.addProperty("advert_name", str(b, "advert_name"));
        o.addProperty("advert_introduce", str(b, "advert_introduce"));
        o.addProperty("link_url", isGame ? str(b, "gindex") : page(str(b, "page")));
        o.addProperty("mobile_img_url", img("banner_" + str(b, "ad_id")));
        o.addProperty("is_gindex", isGame);
        o.addProperty("tag", str(b, "tag"));
        o.addProperty("ad_color", str(b, "ad_color"));
        return o;
    }

    /** A channel tag row as the channel lists read it (CustomData: tid, tname, ttheme; icon, colour). */
    JsonObject channel(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("tid", str(t, "tid"));
        o.addProperty("tname", str(t, "tname"));
        o.addProperty("ticon", img("tag_" + str(t, "tid")));
        o.addProperty("url", page("tag_" + str(t, "tid")));
        o.addProperty("color", str(t, "color"));
        o.addProperty("ttheme", str(t, "color").replace("#", "")); // CustomData.ttheme: hex digits without the "#"
        return o;
    }
}

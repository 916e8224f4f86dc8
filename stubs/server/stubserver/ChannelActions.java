/*
 * Backend stand-in (test only): channel pages and search (business.channeltype, business.search) —
 * a channel's rank titles and CMS address, the sort list, the screen (filters) and the filtered,
 * sorted, paged game list of a channel, the channel's share text, hot words, hot games and the
 * games whose names hold a typed word; a CMS channel's layout file (cmscontrol XML: a title and a
 * strip of the channel's games, the rows carried in the file), its notice and its lantern; the free channel's
 * rank categories and its ranks. The filter and sort options and the free channel (its tid, the game flag
 * that puts a game in it, its categories) come from data/channel_screen.json; the games from games.json.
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

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.flag;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class ChannelActions {

    private static final String SCREEN = "/Searchapi/interapi/tag/v1/index/";

    private ChannelActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(StartActions.APART + "game/v3/rank/get_rank_title_list", ChannelActions::rankTitles);
        m.put(StartActions.APART + "game/v1/channelNoAuth/get_channel_api", ChannelActions::cmsConfig);
        m.put(StartActions.APART + "game/v3/rank/get_channel_rank_info", ChannelActions::channelRank);
        m.put(StartActions.APART + "game/v4/rank/get_rank_category", ChannelActions::freeCategories);
        m.put(StartActions.APART + "game/v4/rank/get_free_rank_list", ChannelActions::freeRank);
        m.put("action:get_sort_all", ChannelActions::sortAll);
        m.put(SCREEN + "tag_screen_list", ChannelActions::screenList);
        m.put(SCREEN + "tag_screen", ChannelActions::screenGames);
        m.put(StartActions.APART + "share/v1/share/get_channel_share_msg", ChannelActions::channelShare);
        m.put("action:hot_words", ChannelActions::hotWords);
        m.put("action:think_search", ChannelActions::thinkSearch);
        m.put(StartActions.APART + "search/v1/search/search_game_list", ChannelActions::hotGames);
        m.put("action:get_channel_monthly_one", ChannelActions::channelSlides);
        m.put("action:get_channel_fancy_two", (r, s) -> channelBlock(r, s, "fine", "pub_time", "精品"));
        m.put("action:get_channel_newly_three", (r, s) -> channelBlock(r, s, null, "pub_time", "新作"));
        m.put("action:get_channel_article_four", (r, s) -> channelBlock(r, s, "complete", "fav_num", "完结"));
        m.put("action:get_auto_monthly_index", ChannelActions::channelLinks);
        m.put(StartActions.APART + "tag/v2/tag/tag_desc_info", ChannelActions::channelDesc);
        m.put("/Channel/interapi/V1/Channel/get_notice_and_version", ChannelActions::cmsNotice);
        m.put(StartActions.APART + "index/v3/index/get_lantern", ChannelActions::lantern);
        CardGiftActions.register(m);
    }

    /** Raw routes: the CMS layout files under /cms/. */
    static void registerRaw(Map<String, StubServer.RawAction> m) {
        m.put("/cms/", ChannelActions::cmsPage);
    }

    static JsonObject screen(Store st) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(st.dir, "channel_screen.json").toPath());
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** ChannelRankTag (whole envelope): the rank titles the channel's tag row names (none: no rank tab). */
    static JsonElement rankTitles(Req r, Shapes s) {
        JsonObject t = r.store.tag(r.get("tid"));
        if (t == null) return envelope(0, "频道不存在", null);
        JsonArray left = new JsonArray();
        for (JsonElement e : arr(t, "rank_titles")) {
            JsonObject o = new JsonObject();
            o.addProperty("title", e.getAsString());
            o.addProperty("type", left.size() + 1);
            left.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("left", left);
        return ok(d);
    }

    /** The games of a channel: the free channel's are the games with its flag, any other's those with its tag. */
    static List<JsonObject> channelGames(Store st, String tid) throws Exception {
        JsonObject free = obj(screen(st), "free_channel");
        if (str(free, "tid").equals(tid)) return Shapes.withFlag(st.gameList(), str(free, "flag"));
        return Shapes.withTag(st.gameList(), tid);
    }

    /**
     * RankListResponse: a page of the channel's games on a rank, most flowers first (rank_type 2:
     * most played first); chose_type 2 or 3 keeps the complete games only.
     */
    static JsonElement channelRank(Req r, Shapes s) throws Exception {
        List<JsonObject> games = channelGames(r.store, r.get("tid"));
        if ("2".equals(r.get("chose_type")) || "3".equals(r.get("chose_type"))) games = Shapes.withFlag(games, "complete");
        games = Shapes.sorted(games, "2".equals(r.get("rank_type")) ? "play_times" : "flower", true);
        return rankPage(games, r, s);
    }

    /** A page (page, limit) of ranked games as RankListResponse rows. */
    static JsonElement rankPage(List<JsonObject> games, Req r, Shapes s) {
        int page = r.getInt("page", 1);
        int limit = r.getInt("limit", 10);
        JsonArray list = new JsonArray();
        for (JsonObject g : Shapes.slice(games, page, limit)) {
            JsonObject o = new JsonObject();
            o.addProperty("gindex", str(g, "gindex"));
            o.addProperty("gname", str(g, "gname"));
            o.addProperty("real_thumb", s.gameThumb(g));
            o.addProperty("uname", str(g, "author_uname"));
            o.addProperty("release_word_sum", num(g, "word_sum"));
            o.addProperty("flower", str(g, "flower"));
            o.addProperty("if_fine", flag(g, "fine"));
            o.addProperty("if_complate", flag(g, "complete"));
            o.addProperty("if_classic", flag(g, "classic"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("is_end", Shapes.lastPage(games.size(), page, limit));
        return ok(d);
    }

    /** FreeChannelTagInfo: the free channel's new and old rank categories (type, name, order_desc); none for another channel. */
    static JsonElement freeCategories(Req r, Shapes s) throws Exception {
        JsonObject free = obj(screen(r.store), "free_channel");
        if (!str(free, "tid").equals(r.get("tid"))) return envelope(0, "频道不存在", null);
        JsonObject d = new JsonObject();
        for (String k : new String[]{"new_category", "old_category"}) {
            JsonArray a = new JsonArray();
            for (JsonElement e : arr(free, k)) {
                JsonObject o = new JsonObject();
                o.addProperty("type", num(e.getAsJsonObject(), "type"));
                o.addProperty("name", str(e.getAsJsonObject(), "name"));
                o.addProperty("order_desc", str(e.getAsJsonObject(), "order_desc"));
                a.add(o);
            }
            d.add(k, a);
        }
        return ok(d);
    }

    /**
     * RankListResponse: a page of the free channel's games on the new category rank_id, sorted by
     * its key (a "complete" category keeps the complete games only); type 2 or 3 keeps the complete games only.
     */
    static JsonElement freeRank(Req r, Shapes s) throws Exception {
        JsonObject cat = null;
        for (JsonElement e : arr(obj(screen(r.store), "free_channel"), "new_category")) {
            if (String.valueOf(num(e.getAsJsonObject(), "type")).equals(r.get("rank_id"))) cat = e.getAsJsonObject();
        }
        if (cat == null) return envelope(0, "榜单不存在", null);
        List<JsonObject> games = channelGames(r.store, r.get("tid"));
        if (flag(cat, "complete") || "2".equals(r.get("type")) || "3".equals(r.get("type"))) games = Shapes.withFlag(games, "complete");
        return rankPage(Shapes.sorted(games, str(cat, "sort"), true), r, s);
    }

    /** CmsConfigResponse (whole envelope): the channel's CMS page address, empty when it has none. */
    static JsonElement cmsConfig(Req r, Shapes s) {
        JsonObject t = r.store.tag(r.get("tid"));
        if (t == null) return envelope(0, "频道不存在", null);
        JsonObject d = new JsonObject();
        d.addProperty("cms_channel_api_url", str(t, "cms_page").isEmpty() ? "" : s.base + "/cms/" + str(t, "cms_page") + ".xml");
        return ok(d);
    }

    /** DSortAll (read raw): the sort options, key and name. */
    static JsonElement sortAll(Req r, Shapes s) throws Exception {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(screen(r.store), "sorts")) {
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("key", kv.getValue().getAsString());
                o.addProperty("name", kv.getKey());
                a.add(o);
            }
        }
        return ok(a);
    }

    /** ChannelFilter: the sort row and the condition rows, each option name -> value. */
    static JsonElement screenList(Req r, Shapes s) throws Exception {
        JsonObject sc = screen(r.store);
        JsonObject sort = new JsonObject();
        sort.add("works_sort", arr(sc, "sorts"));
        JsonObject d = new JsonObject();
        d.add("condition", obj(sc, "conditions"));
        d.add("screen", sort);
        return ok(d);
    }

    /** One condition: "" (or absent) lets every game through. */
    private static boolean passes(JsonObject g, String key, String v) {
        if (v.isEmpty()) return true;
        switch (key) {
            case "works_status":
                return flag(g, "complete") == "1".equals(v);
            case "works_level":
                return flag(g, v);
            case "works_text_size": {
                String[] b = v.split("-", -1);
                long w = lng(g, "word_sum");
                return w >= Long.parseLong(b[0]) && (b[1].isEmpty() || w < Long.parseLong(b[1]));
            }
            case "works_unlock_flower":
                return flag(g, "free") == "1".equals(v);
            default:
                return true;
        }
    }

    /** WorkPage: the channel's games (tid) that pass every chosen condition, sorted by works_sort, page works_page. */
    static JsonElement screenGames(Req r, Shapes s) throws Exception {
        JsonObject sc = screen(r.store);
        List<JsonObject> games = r.get("tid").isEmpty() ? r.store.gameList() : channelGames(r.store, r.get("tid"));
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject g : games) {
            boolean ok = true;
            for (String key : obj(sc, "conditions").keySet()) ok &= passes(g, key, r.get(key));
            if (ok) hit.add(g);
        }
        String sortKey = r.get("works_sort");
        if (sortKey.isEmpty()) sortKey = arr(sc, "sorts").get(0).getAsJsonObject().entrySet().iterator().next().getValue().getAsString();
        hit = Shapes.sorted(hit, sortKey, true);
        JsonArray result = new JsonArray();
        for (JsonObject g : Shapes.slice(hit, r.getInt("works_page", 1), num(sc, "page_size"))) {
            JsonObject o = new JsonObject();
            o.addProperty("gname", str(g, "gname"));
            o.addProperty("uname", str(g, "author_uname"));
            o.addProperty("gindex", num(g, "gindex"));
            o.addProperty("thumb", s.gameThumb(g));
            o.addProperty("description", str(g, "description"));
            o.addProperty("flower", num(g, "flower"));
            o.addProperty("star", num(g, "fav_num"));
            o.addProperty("release_word_sum", num(g, "word_sum"));
            o.addProperty("complete_flag", flag(g, "complete"));
            o.addProperty("check_level", flag(g, "fine") ? 1 : 0);
            o.addProperty("update_log", str(g, "update_title"));
            o.addProperty("update_log_date", Store.day(lng(g, "update_time")));
            JsonArray tags = new JsonArray();
            if (flag(g, "complete")) tags.add("完结");
            if (flag(g, "editor_pick")) tags.add("编推");
            if (flag(g, "classic")) tags.add("经典");
            o.add("tag", tags);
            result.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", hit.size());
        d.add("result", result);
        return ok(d);
    }

    /** ShareInfoChannel: the channel's name, blurb, icon and page. */
    static JsonElement channelShare(Req r, Shapes s) {
        JsonObject t = r.store.tag(r.get("tid"));
        if (t == null) return envelope(0, "频道不存在", null);
        JsonObject d = new JsonObject();
        d.addProperty("channel_icon", s.img("tag_" + str(t, "tid")));
        d.addProperty("channel_url", s.page("tag_" + str(t, "tid")));
        d.addProperty("channel_name", str(t, "tname"));
        d.addProperty("channel_content", str(t, "abstract"));
        return ok(d);
    }

    /** The names of the most played games. */
    static JsonElement hotWords(Req r, Shapes s) throws Exception {
        JsonArray a = new JsonArray();
        for (JsonObject g : Shapes.slice(Shapes.sorted(r.store.gameList(), "play_times", true), 1, num(screen(r.store), "hot_words_size"))) {
            a.add(str(g, "gname"));
        }
        return ok(a);
    }

    /** ThinkSearch: the games whose names hold the word (case ignored), most played first. */
    static JsonElement thinkSearch(Req r, Shapes s) throws Exception {
        String word = r.get("word").trim().toLowerCase();
        if (word.isEmpty()) return envelope(0, "请输入关键字", null);
        JsonArray a = new JsonArray();
        for (JsonObject g : Shapes.sorted(r.store.gameList(), "play_times", true)) {
            if (a.size() >= num(screen(r.store), "think_size")) break;
            if (!str(g, "gname").toLowerCase().contains(word)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("gindex", str(g, "gindex"));
            o.addProperty("gname", str(g, "gname"));
            a.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("games", a);
        return ok(d);
    }

    /** SearchHotGameData: the most played games. */
    static JsonElement hotGames(Req r, Shapes s) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonObject g : Shapes.slice(Shapes.sorted(r.store.gameList(), "play_times", true), 1, num(screen(r.store), "page_size"))) {
            JsonObject o = new JsonObject();
            o.addProperty("gindex", num(g, "gindex"));
            o.addProperty("name", str(g, "gname"));
            o.addProperty("title", s.gameThumb(g)); // the cover, as the search list loads it
            o.addProperty("author_name", str(g, "author_uname"));
            o.addProperty("flower", num(g, "flower"));
            o.addProperty("word_num", num(g, "word_sum"));
            o.addProperty("entergame", num(g, "play_times"));
            o.addProperty("is_qsn", false);
            o.addProperty("tongren_mark", false);
            o.addProperty("tongren_love_value", "");
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** DChannelMonthlyOne: the channel's editor picks (most favourited first) as slides. */
    static JsonElement channelSlides(Req r, Shapes s) {
        if (r.store.tag(r.get("tid")) == null) return envelope(0, "频道不存在", null);
        JsonArray rec = new JsonArray();
        for (JsonObject g : Shapes.sorted(Shapes.withFlag(Shapes.withTag(r.store.gameList(), r.get("tid")), "editor_pick"), "fav_num", true)) {
            JsonObject o = new JsonObject();
            o.addProperty("gindex", str(g, "gindex"));
            o.addProperty("gname", str(g, "gname"));
            o.addProperty("real_thumb", s.gameThumb(g));
            rec.add(o);
        }
        JsonObject list = new JsonObject();
        list.add("rec", rec);
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** DChannelFancyTwo / NewlyThree / ArticleFour: the channel's games with the flag (all when null), newest or best first. */
    static JsonElement channelBlock(Req r, Shapes s, String flagKey, String sortKey, String what) {
        JsonObject t = r.store.tag(r.get("tid"));
        if (t == null) return envelope(0, "频道不存在", null);
        List<JsonObject> games = Shapes.withTag(r.store.gameList(), r.get("tid"));
        if (flagKey != null) games = Shapes.withFlag(games, flagKey);
        JsonArray list = new JsonArray();
        for (JsonObject g : Shapes.slice(Shapes.sorted(games, sortKey, true), 1, 6)) {
            JsonObject o = new JsonObject();
            o.addProperty("gindex", str(g, "gindex"));
            o.addProperty("gname", str(g, "gname"));
            o.addProperty("real_thumb", s.gameThumb(g));
            o.addProperty("fv_times", str(g, "fav_num"));
            o.addProperty("author_uid", str(g, "author_uid"));
            o.addProperty("author_uname", str(g, "author_uname"));
            o.addProperty("flower", str(g, "flower"));
            o.addProperty("release_word_sum", str(g, "word_sum"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("title", str(t, "tname") + "·" + what);
        d.add("list", list);
        return ok(d);
    }

    /** DAutoMonthlyIndex: the channel's four list pages. */
    static JsonElement channelLinks(Req r, Shapes s) {
        String tid = r.get("tid");
        if (r.store.tag(tid) == null) return envelope(0, "频道不存在", null);
        JsonObject monthly = new JsonObject();
        for (String k : new String[]{"fine_list", "complete_list", "passed_list", "rank_list"}) {
            JsonObject link = new JsonObject();
            link.addProperty("url", s.page("tag_" + tid + "_" + k));
            monthly.add(k, link);
        }
        JsonObject list = new JsonObject();
        list.add("monthly", monthly);
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** ChannelDescInfo: the channel's blurb. */
    static JsonElement channelDesc(Req r, Shapes s) {
        JsonObject t = r.store.tag(r.get("tid"));
        if (t == null) return envelope(0, "频道不存在", null);
        JsonObject d = new JsonObject();
        d.addProperty("msg", str(t, "abstract"));
        return ok(d);
    }

    private static String attr(String v) {
        return v.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    /**
     * The CMS layout file of the tag whose cms_page is in the path: one layout with the channel's
     * name over a strip of its games (most favourited first) as wide as the screen, three games to
     * a screen, the strip's item layout, and one game row per game (ids ending _tv / _iv name the
     * item views they fill).
     */
    static StubServer.Raw cmsPage(String path, Store st) throws Exception {
        String page = path.substring("/cms/".length()).replace(".xml", "");
        JsonObject t = null;
        for (JsonElement e : st.tags) {
            if (page.equals(str(e.getAsJsonObject(), "cms_page"))) t = e.getAsJsonObject();
        }
        if (t == null || Shapes.withTag(st.gameList(), str(t, "tid")).isEmpty()) return null;   // a page with none of its games is not published
        String base = StubServer.baseUrl();
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<cms>\n<main_layout>\n");
        x.append(" <layout layout_name=\"picks\">\n");
        x.append("  <LinearLayout id=\"cms_picks_ll\" width=\"match_parent\" widthWeight=\"1\" height=\"wrap_content\" orientation=\"vertical\">\n");
        x.append("   <TextView id=\"cms_picks_title_tv\" width=\"wrap_content\" height=\"wrap_content\" marginLeft=\"12\" textSize=\"16\" text=\"")
                .append(attr(str(t, "tname") + "·编辑推荐")).append("\"/>\n");
        x.append("   <ListView id=\"cms_picks_lv\" width=\"match_parent\" widthWeight=\"1\" height=\"150\""
                + " effective_content_item_count=\"3\" item_layout_file_name=\"pick_item\" data_source=\"pick\"/>\n");
        x.append("  </LinearLayout>\n </layout>\n</main_layout>\n");
        x.append("<layout layout_name=\"pick_item\">\n");
        x.append(" <LinearLayout id=\"cms_pick_ll\" width=\"90\" height=\"150\" gravity=\"center_horizontal\" orientation=\"vertical\">\n");
        x.append("  <ImageView id=\"cms_game_thumb_iv\" width=\"80\" height=\"110\"/>\n");
        x.append("  <TextView id=\"cms_game_name_tv\" width=\"wrap_content\" height=\"wrap_content\" textSize=\"12\"/>\n");
        x.append(" </LinearLayout>\n</layout>\n");
        for (JsonObject g : Shapes.sorted(Shapes.withTag(st.gameList(), str(t, "tid")), "fav_num", true)) {
            x.append("<pick gindex=\"").append(str(g, "gindex")).append("\" cms_game_name_tv=\"").append(attr(str(g, "gname")))
                    .append("\" cms_game_thumb_iv=\"").append(base).append("/img/game_").append(str(g, "gindex")).append(".png\"/>\n");
        }
        x.append("</cms>\n");
        return new StubServer.Raw("text/xml; charset=utf-8", x.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** ChannelNoticeResponse (whole envelope): the tag's CMS notice and its version, none when it has no notice. */
    static JsonElement cmsNotice(Req r, Shapes s) {
        JsonObject t = r.store.tag(r.get("tid"));
        if (t == null) return envelope(0, "频道不存在", null);
        JsonObject d = new JsonObject();
        d.addProperty("notice", str(t, "cms_notice"));
        d.addProperty("version", num(t, "cms_notice_version"));
        return ok(d);
    }

    /** LanternInfo: a channel page's (type 5) lantern picture, shown when the tag names one. */
    static JsonElement lantern(Req r, Shapes s) {
        JsonObject t = "5".equals(r.get("type")) ? r.store.tag(r.get("tid")) : null;
        JsonObject d = new JsonObject();
        d.addProperty("lantern", t != null && !str(t, "lantern_img").isEmpty());
        d.addProperty("img", t == null || str(t, "lantern_img").isEmpty() ? "" : s.img(str(t, "lantern_img")));
        return ok(d);
    }
}

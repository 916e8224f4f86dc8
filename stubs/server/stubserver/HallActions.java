/*
 * Backend stand-in (test only): the first page feed (homepager.first.newchannelhall and the
 * first-screen pieces it loads) — editor picks, channels, rankings, updates, notices, the float
 * card, newcomer awards, seven-day sign-in and favouriting a game.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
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

final class HallActions {

    private static final String I1 = StartActions.APART + "index/v1/index/";
    private static final String I3 = StartActions.APART + "index/v3/index/";

    private HallActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(StartActions.APART + "notice/v1/notice/get_index_offical_notice", HallActions::officialNotice);
        m.put("/x/orangeshop_get_user_orange_count", HallActions::orangeCount);
        m.put(I3 + "axe_icon", HallActions::floatCard);
        m.put(I1 + "first_screen", HallActions::firstScreen);
        m.put(I1 + "second_screen", HallActions::secondScreen);
        m.put("action:get_user_custom_tag_list", HallActions::customTags);
        m.put(I1 + "third_screen", HallActions::channelGames);
        m.put(I1 + "four_screen", HallActions::albums);
        m.put(I3 + "index_dynamic_head", (r, s) -> dynamicBlock(r, s, "A"));
        m.put(I3 + "index_dynamic_center", (r, s) -> dynamicBlock(r, s, "B"));
        m.put(I3 + "index_dynamic_bottom", (r, s) -> dynamicBlock(r, s, "C"));
        m.put(I3 + "first_screen_one", HallActions::categories);
        m.put(I3 + "index_synthesize_recommend", HallActions::rankings);
        m.put(I3 + "index_new_lv7", HallActions::newest);
        m.put(I3 + "index_important_update", HallActions::updates);
        m.put("/x/characters_entrance", HallActions::charactersEntrance);
        m.put("action:get_real_award_info", HallActions::realAwardInfo);
        m.put(I3 + "index_advert", HallActions::advertGroup);
        m.put(I3 + "index_great_author_game", HallActions::greatAuthors);
        m.put(I3 + "new_user_award", HallActions::newUserAwards);
        m.put(I3 + "new_user_award_get", HallActions::claimNewUserAward);
        m.put(I3 + "index_potential_game_slide", (r, s) -> potential(r, s, true));
        m.put(I3 + "index_potential_game_list", (r, s) -> potential(r, s, false));
        m.put(I1 + "seven_day_sign_in", HallActions::signIn);
        m.put(I1 + "seven_day_sign_in_status", HallActions::signInStatus);
        m.put(I3 + "new_user_and_sign_in_today", HallActions::newUserAndSign);
        m.put(I1 + "get_user_ac_coin", HallActions::channelFeed);
    }

    /** AlbumResponse (whole envelope): the newest notice. */
    static JsonElement officialNotice(Req r, Shapes s) {
        JsonObject newest = null;
        for (JsonElement e : r.store.notices) {
            JsonObject n = e.getAsJsonObject();
            if (newest == null || lng(n, "time") > lng(newest, "time")) newest = n;
        }
        if (newest == null) return ok(null);
        JsonObject list = new JsonObject();
        list.addProperty("id", str(newest, "id"));
        list.addProperty("comment", str(newest, "comment"));
        list.addProperty("url", s.page(str(newest, "page")));
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** OrangeBean (whole envelope): the orange shop address and the user's oranges. */
    static JsonElement orangeCount(Req r, Shapes s) {
        Store.UserState u = r.user();
        JsonObject d = new JsonObject();
        d.addProperty("url", s.page(str(r.store.site, "orange_shop_page")));
        d.addProperty("count", u == null ? 0 : num(u.record, "orange"));
        d.addProperty("orange_coin", String.valueOf(u == null ? 0 : num(u.record, "orange"))); // the liveness page's OrangeBean
        d.addProperty("m_url", str(d, "url"));
        return ok(d);
    }

    /** FloatAdConfig. */
    static JsonElement floatCard(Req r, Shapes s) {
        Store.UserState u = r.user();
        JsonObject f = obj(r.store.site, "float_ad");
        JsonObject d = new JsonObject();
        d.addProperty("is_show", flag(f, "is_show"));
        d.addProperty("get_flag", u != null && u.signDays.contains(Store.today()));
        d.addProperty("silver_is_show", flag(f, "silver_is_show"));
        d.addProperty("silver_get_flag", false);
        d.addProperty("jump_url", s.page(str(f, "page")));
        d.addProperty("is_device", false);
        d.addProperty("is_first", u == null || u.signDays.isEmpty());
        d.addProperty("today", u == null ? 0 : StartActions.combo(u));
        d.addProperty("is_float", flag(f, "is_float"));
        d.addProperty("float_img", s.img(str(f, "img")));
        d.addProperty("edge", s.img(str(f, "edge")));
        d.addProperty("float_link", s.page(str(f, "page")));
        d.addProperty("link_type", num(f, "link_type"));
        return ok(d);
    }

    /** EditorPageData. */
    static JsonElement firstScreen(Req r, Shapes s) {
        Store st = r.store;
        List<JsonObject> games = st.gameList();
        JsonObject d = new JsonObject();
        JsonArray ads = new JsonArray();
        for (JsonElement e : arr(st.site, "banners")) ads.add(s.adItem(e.getAsJsonObject()));
        d.add("s_ad", ads);
        d.add("editor_tid", obj(st.site, "editor_tid"));
        JsonArray tags = new JsonArray();
        for (JsonElement e : arr(st.site, "home_tags")) {
            JsonObject t = st.tag(e.getAsString());
            if (t == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("tpl_id", str(t, "tid"));
            o.addProperty("tpl_type", "2");
            o.addProperty("l_tid", str(t, "tid"));
            o.addProperty("l_tname", str(t, "tname"));
            o.addProperty("tag_url", s.page("tag_" + str(t, "tid")));
            o.addProperty("color", str(t, "color"));
            tags.add(o);
        }
        d.add("tags", tags);
        d.add("editor_fav", s.gameItems(Shapes.sorted(Shapes.withFlag(games, "editor_pick"), "pub_time", true)));
        List<JsonObject> complete = new ArrayList<>();
        for (JsonObject g : Shapes.withFlag(games, "complete")) if (flag(g, "fine") || flag(g, "classic")) complete.add(g);
        d.add("editor_complete", s.gameItems(Shapes.sorted(complete, "fav_num", true)));
        JsonObject w = obj(st.site, "welfare");
        JsonObject welfare = new JsonObject();
        welfare.addProperty("imgurl", s.img(str(w, "img")));
        welfare.addProperty("adurl", s.page(str(w, "page")));
        welfare.addProperty("title", str(w, "title"));
        welfare.addProperty("message", str(w, "message"));
        welfare.add("game_list", s.gameItems(Shapes.withFlag(games, "free")));
        d.add("welfare_ad", welfare);
        d.add("cat_log", categoryList(r, s));
        d.add("editor_subject", s.gameItems(Shapes.withFlag(games, "subject")));
        d.addProperty("fl_is_reminder", false);
        return ok(d);
    }

    static JsonArray categoryList(Req r, Shapes s) {
        JsonArray a = new JsonArray();
        for (JsonElement e : r.store.tags) {
            JsonObject t = e.getAsJsonObject();
            if (!flag(t, "category")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("tid", str(t, "tid"));
            o.addProperty("tname", str(t, "tname"));
            o.addProperty("ticon", s.img("tag_" + str(t, "tid")));
            o.addProperty("url", s.page("tag_" + str(t, "tid")));
            a.add(o);
        }
        for (JsonElement e : arr(r.store.site, "catalog_links")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("tid", "");
            o.addProperty("tname", str(l, "name"));
            o.addProperty("ticon", s.img(str(l, "page")));
            o.addProperty("url", s.page(str(l, "page")) + "?box=" + str(l, "box"));
            a.add(o);
        }
        return a;
    }

    /** nicechioce RecommendData2: classic and complete groups, orange shop, guesses, ads. */
    static JsonElement secondScreen(Req r, Shapes s) {
        Store.UserState u = r.user();
        JsonObject rec = obj(r.store.site, "recommend");
        List<JsonObject> games = r.store.gameList();
        JsonObject d = new JsonObject();
        d.add("classic", group(s, num(rec, "classic_tid"), Shapes.sorted(Shapes.withFlag(games, "classic"), "fav_num", true)));
        d.add("complete", group(s, num(rec, "complete_tid"), Shapes.sorted(Shapes.withFlag(games, "complete"), "fav_num", true)));
        JsonObject shop = new JsonObject();
        shop.addProperty("message", str(rec, "orange_message"));
        shop.add("game_list", s.gameItems(Shapes.withFlag(games, "free")));
        d.add("orange_shop", shop);
        List<JsonObject> guess = new ArrayList<>();
        for (JsonObject g : Shapes.sorted(games, "play_times", true)) {
            if (u != null && u.favs.contains(num(g, "gindex"))) continue;
            if (guess.size() < 6) guess.add(g);
        }
        d.add("recommend_game_list", s.gameItems(guess));
        JsonArray ads = new JsonArray();
        for (JsonElement e : arr(r.store.site, "second_banners")) ads.add(s.adItem(e.getAsJsonObject()));
        d.add("a_ad", ads);
        d.addProperty("recommend_title", str(rec, "title"));
        d.addProperty("recommend_message", str(rec, "message"));
        return ok(d);
    }

    private static JsonObject group(Shapes s, int tid, List<JsonObject> games) {
        JsonObject o = new JsonObject();
        o.addProperty("tid", tid);
        o.addProperty("over_flag", games.size() <= 6 ? 1 : 0);
        o.add("game_list", s.gameItems(Shapes.slice(games, 1, 6)));
        return o;
    }

    /** The user's channels (chosen, else the site default) and the rest. */
    static List<String> userChannels(Req r) {
        Store.UserState u = r.user();
        List<String> ids = new ArrayList<>();
        if (u != null) ids.addAll(u.customTids);
        if (ids.isEmpty()) {
            for (JsonElement e : arr(r.store.site, "default_custom_tids")) ids.add(e.getAsString());
        }
        return ids;
    }

    static JsonElement customTags(Req r, Shapes s) {
        List<String> mine = userChannels(r);
        JsonArray user = new JsonArray();
        JsonArray not = new JsonArray();
        for (String tid : mine) {
            JsonObject t = r.store.tag(tid);
            if (t != null) user.add(s.channel(t));
        }
        for (JsonElement e : r.store.tags) {
            JsonObject t = e.getAsJsonObject();
            if (!mine.contains(str(t, "tid"))) not.add(s.channel(t));
        }
        JsonObject d = new JsonObject();
        d.add("user_custom", user);
        d.add("not_custom", not);
        return ok(d);
    }

    /** GameListResponse (whole envelope): one channel's games, sorted by type, paged. */
    static JsonElement channelGames(Req r, Shapes s) {
        String tid = r.get("tid");
        if (r.store.tag(tid) == null) return envelope(0, "频道不存在", null);
        int page = r.getInt("page", 1);
        int limit = r.getInt("limit", 10);
        boolean editorPaged = r.getInt("page_type", 0) == 1;
        String sortKey;
        switch (r.getInt("type", 0)) {
            case 1: sortKey = "play_times"; break;
            case 2: sortKey = "fav_num"; break;
            default: sortKey = "pub_time"; break;
        }
        List<JsonObject> all = Shapes.sorted(Shapes.withTag(r.store.gameList(), tid), sortKey, true);
        List<JsonObject> editor = Shapes.withFlag(all, "editor_pick");
        int allPage = editorPaged ? 1 : page;
        int editorPage = editorPaged ? page : 1;
        JsonObject d = new JsonObject();
        d.add("all", s.gameItems(Shapes.slice(all, allPage, limit)));
        d.add("editor_fav", s.gameItems(Shapes.slice(editor, editorPage, limit)));
        d.addProperty("all_over_flag", Shapes.lastPage(all.size(), allPage, limit) ? 1 : 0);
        d.addProperty("editor_over_flag", Shapes.lastPage(editor.size(), editorPage, limit) ? 1 : 0);
        return ok(d);
    }

    /** AlbumListData. */
    static JsonElement albums(Req r, Shapes s) {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(r.store.site, "albums")) {
            JsonObject al = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("album_name", str(al, "album_name"));
            o.addProperty("img_url", s.img(str(al, "img")));
            o.addProperty("jump_url", s.page(str(al, "page")));
            a.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("album_list", a);
        return ok(d);
    }

    /** ActiveData for block A (head), B (center) or C (bottom). */
    static JsonElement dynamicBlock(Req r, Shapes s, String block) {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(obj(r.store.site, "dynamic"), block)) {
            JsonObject b = e.getAsJsonObject();
            JsonArray ids = arr(b, "games");
            StringBuilder idText = new StringBuilder();
            for (JsonElement id : ids) idText.append(idText.length() == 0 ? "" : ",").append(id.getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("link_url", s.page(str(b, "subhead_page")));
            o.addProperty("mobile_img_url", s.img(str(b, "img")));
            o.addProperty("unId", str(b, "unId"));
            o.addProperty("flag", str(b, "flag"));
            o.addProperty("active_name", str(b, "active_name"));
            o.addProperty("subhead_name", str(b, "subhead_name"));
            o.addProperty("subhead_url", s.page(str(b, "subhead_page")));
            o.addProperty("gindexArr", idText.toString());
            o.add("gameData", s.gameItems(r.store.gamesOf(ids)));
            a.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("activeData", a);
        return ok(d);
    }

    /** CategoryList. */
    static JsonElement categories(Req r, Shapes s) {
        JsonObject d = new JsonObject();
        d.add("cat_log", categoryList(r, s));
        return ok(d);
    }

    /** RankData: finished by favourites, most played, this month's most played, most flowers. */
    static JsonElement rankings(Req r, Shapes s) {
        List<JsonObject> games = r.store.gameList();
        long newest = s.newest("pub_time");
        List<JsonObject> month = new ArrayList<>();
        for (JsonObject g : games) if (newest - lng(g, "pub_time") <= 30L * 86400) month.add(g);
        JsonObject d = new JsonObject();
        d.add("endGood", ranked(s, Shapes.sorted(Shapes.withFlag(games, "complete"), "fav_num", true), 5));
        d.add("position", ranked(s, Shapes.sorted(games, "play_times", true), 10));
        d.add("monthData", ranked(s, Shapes.sorted(month, "play_times", true), 10));
        d.add("besthistoryData", ranked(s, Shapes.sorted(games, "flower", true), 10));
        return ok(d);
    }

    private static JsonArray ranked(Shapes s, List<JsonObject> games, int top) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < games.size() && i < top; i++) a.add(s.rankGame(games.get(i), i + 1));
        return a;
    }

    /** GameList: the seven newest games. */
    static JsonElement newest(Req r, Shapes s) {
        JsonArray a = new JsonArray();
        for (JsonObject g : Shapes.slice(Shapes.sorted(r.store.gameList(), "pub_time", true), 1, 7)) a.add(s.listItem(g));
        JsonObject d = new JsonObject();
        d.add("game", a);
        return ok(d);
    }

    /** The games one 重磅推荐 card holds: each of the app's update cards has seven slots. */
    private static final int CARD_SLOTS = 7;

    /** UpdateData: the newest updates, a card's seven at a time, three cards; each is titled by the day of its newest update. */
    static JsonElement updates(Req r, Shapes s) {
        List<JsonObject> games = Shapes.sorted(r.store.gameList(), "update_time", true);
        String[] colors = {"#FF6B8B", "#3A8DFF", "#2DB7A3"};
        JsonArray a = new JsonArray();
        for (int order = 1; order <= 3 && order * CARD_SLOTS <= games.size(); order++) {
            List<JsonObject> card = games.subList((order - 1) * CARD_SLOTS, order * CARD_SLOTS);
            LocalDate day = LocalDate.parse(Store.day(lng(card.get(0), "update_time")));
            JsonObject o = new JsonObject();
            o.addProperty("timeTile", String.format("%02d月%02d日", day.getMonthValue(), day.getDayOfMonth()));
            o.addProperty("order", order);
            JsonArray gs = new JsonArray();
            for (JsonObject g : card) gs.add(s.updateGame(g, colors[(order - 1) % colors.length]));
            o.add("gameData", gs);
            a.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("updataData", a);
        return ok(d);
    }

    /** BannerItem. */
    static JsonElement charactersEntrance(Req r, Shapes s) {
        JsonObject c = obj(r.store.site, "characters_entrance");
        JsonObject d = new JsonObject();
        d.addProperty("title", str(c, "title"));
        d.addProperty("pic", s.img(str(c, "img")));
        d.addProperty("url", s.page(str(c, "page")));
        return ok(d);
    }

    /** The sign-up gift line, only for users who have not verified their real name. */
    static JsonElement realAwardInfo(Req r, Shapes s) {
        Store.UserState u = r.user();
        JsonObject d = new JsonObject();
        d.addProperty("msg", u != null && num(u.record, "real_name") == 1 ? "" : str(r.store.site, "real_award_msg"));
        return ok(d);
    }

    /** newchannelhall GameGroup. */
    static JsonElement advertGroup(Req r, Shapes s) {
        JsonObject a = obj(r.store.site, "advert_group");
        JsonObject d = new JsonObject();
        d.addProperty("title", str(a, "title"));
        d.addProperty("subtitle", str(a, "subtitle"));
        JsonArray gs = new JsonArray();
        for (JsonObject g : r.store.gamesOf(arr(a, "games"))) gs.add(s.groupGame(g));
        d.add("gamedata", gs);
        return ok(d);
    }

    /** newchannelhall RecommendData2: the listed authors' games, newest first. */
    static JsonElement greatAuthors(Req r, Shapes s) {
        Store.UserState u = r.user();
        JsonObject ga = obj(r.store.site, "great_authors");
        List<String> authors = new ArrayList<>();
        for (JsonElement e : arr(ga, "authors")) authors.add(e.getAsString());
        JsonArray list = new JsonArray();
        for (JsonObject g : Shapes.sorted(r.store.gameList(), "pub_time", true)) {
            if (authors.contains(str(g, "author_uid"))) list.add(s.recommendGame(g, u));
        }
        JsonObject d = new JsonObject();
        d.add("data", list);
        d.addProperty("title", str(ga, "title"));
        return ok(d);
    }

    /** fav_type 1 adds the game to the user's favourites, 0 removes it. */
    static JsonElement favGame(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        int gindex = r.getInt("gindex", 0);
        JsonObject g = r.store.game(gindex);
        if (g == null) return envelope(0, "作品不存在", null);
        boolean add = "1".equals(r.get("fav_type"));
        boolean changed;
        synchronized (u) {
            changed = add ? u.favs.add(gindex) : u.favs.remove(gindex);
        }
        if (!changed) return envelope(0, add ? "已经收藏过了" : "尚未收藏该作品", null);
        JsonObject d = new JsonObject();
        d.addProperty("gindex", gindex);
        d.addProperty("fav_type", add ? 1 : 0);
        return envelope(1, add ? "收藏成功" : "已取消收藏", d);
    }

    // ---- newcomer awards ----

    private static int daysSinceJoin(Store.UserState u) {
        return (int) ChronoUnit.DAYS.between(LocalDate.parse(u.firstDay), LocalDate.parse(Store.today()));
    }

    /** 2 = taken, 1 = can be taken today, 0 = not yet. */
    private static int awardState(Store.UserState u, JsonObject a) {
        if (u.claimedAwards.contains(str(a, "award_id"))) return 2;
        return num(a, "day") <= daysSinceJoin(u) + 1 ? 1 : 0;
    }

    private static JsonObject award(Store.UserState u, JsonObject a, Shapes s) {
        int state = awardState(u, a);
        boolean toGame = num(a, "gindex") != 0;
        JsonObject o = new JsonObject();
        o.addProperty("award_id", str(a, "award_id"));
        o.addProperty("title", str(a, "title"));
        o.addProperty("info", str(a, "info"));
        o.addProperty("day", str(a, "day"));
        o.addProperty("day_img_url", s.img("award_day_" + num(a, "day")));
        o.addProperty("gif_url", s.img("award_" + str(a, "award_id")));
        o.addProperty("image_url", s.img("award_" + str(a, "award_id")));
        o.addProperty("type", num(a, "type"));
        o.addProperty("status", state);
        o.addProperty("default_flag", state == 1 ? 1 : 0);
        o.addProperty("game_id", toGame ? str(a, "gindex") : "");
        o.addProperty("jump_value", toGame ? str(a, "gindex") : "");
        o.addProperty("jump_url", toGame ? s.page("game_" + num(a, "gindex")) : "");
        o.addProperty("prompt_data", str(a, "info"));
        o.addProperty("show_dialog", state == 1);
        o.addProperty("dialog_url", s.img("award_dialog_" + str(a, "award_id")));
        return o;
    }

    static JsonElement newUserAwards(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(r.store.site, "new_user_awards")) a.add(award(u, e.getAsJsonObject(), s));
        return ok(a);
    }

    static JsonElement claimNewUserAward(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        for (JsonElement e : arr(r.store.site, "new_user_awards")) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "award_id").equals(r.get("award_id"))) continue;
            synchronized (u) {
                int state = awardState(u, a);
                if (state == 2) return envelope(0, "奖励已经领取过了", null);
                if (state == 0) return envelope(0, "还没到领取的日子", null);
                u.claimedAwards.add(str(a, "award_id"));
            }
            return envelope(1, "领取成功：" + str(a, "info"), award(u, a, s));
        }
        return envelope(0, "奖励不存在", null);
    }

    /** ChannelResponse (whole envelope): potential games, the slide (top three) or the list. */
    static JsonElement potential(Req r, Shapes s, boolean slide) {
        List<JsonObject> pot = Shapes.withFlag(r.store.gameList(), "potential");
        List<JsonObject> list = slide ? Shapes.slice(Shapes.sorted(pot, "fav_num", true), 1, 3) : Shapes.sorted(pot, "pub_time", true);
        JsonArray a = new JsonArray();
        for (JsonObject g : list) a.add(s.summary(g));
        return ok(a);
    }

    // ---- seven-day sign-in ----

    private static JsonObject signAward(Req r, Shapes s, int dayIndex) {
        JsonArray awards = arr(r.store.site, "sign_awards");
        return awards.size() == 0 ? new JsonObject() : awards.get(((dayIndex % awards.size()) + awards.size()) % awards.size()).getAsJsonObject();
    }

    private static JsonObject sevenDayAward(Shapes s, JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("award_type", num(a, "award_type"));
        o.addProperty("award_name", str(a, "award_title"));
        o.addProperty("pic", s.img("sign_" + num(a, "id")));
        o.addProperty("num", str(a, "num"));
        return o;
    }

    static JsonElement signIn(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        synchronized (u) {
            if (!u.signDays.add(Store.today())) return envelope(0, "今天已经签到过了", null);
        }
        int con = StartActions.combo(u);
        JsonObject d = new JsonObject();
        d.addProperty("con_sum", con);
        d.add("today", sevenDayAward(s, signAward(r, s, con - 1)));
        d.add("tomorrow", sevenDayAward(s, signAward(r, s, con)));
        d.add("continuous", sevenDayAward(s, signAward(r, s, 6)));
        return envelope(1, "签到成功", d);
    }

    /** data.status true = already signed today (nothing to sign). */
    static JsonElement signInStatus(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonObject d = new JsonObject();
        d.addProperty("status", u.signDays.contains(Store.today()));
        return ok(d);
    }

    /** NewUserSignData: the next newcomer award and today's sign-in slot. */
    static JsonElement newUserAndSign(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonElement next = JsonNull.INSTANCE;
        for (JsonElement e : arr(r.store.site, "new_user_awards")) {
            if (awardState(u, e.getAsJsonObject()) != 2) {
                next = award(u, e.getAsJsonObject(), s);
                break;
            }
        }
        boolean signed = u.signDays.contains(Store.today());
        int con = StartActions.combo(u);
        int slot = signed ? con - 1 : con;
        JsonObject a = signAward(r, s, slot);
        JsonObject sign = new JsonObject();
        sign.addProperty("id", num(a, "id"));
        sign.addProperty("award_type", num(a, "award_type"));
        sign.addProperty("award_value", num(a, "award_value"));
        sign.addProperty("award_count", arr(r.store.site, "sign_awards").size());
        sign.addProperty("award_over", signed ? 1 : 0);
        sign.addProperty("award_show", 1);
        sign.addProperty("award_title", str(a, "award_title"));
        sign.addProperty("title_show", str(a, "award_title") + "×" + str(a, "num"));
        sign.addProperty("week_day", LocalDate.parse(Store.today()).getDayOfWeek().getValue());
        sign.addProperty("ymd", Store.today());
        sign.addProperty("sign_type", signed ? 1 : 0);
        sign.addProperty("pic", s.img("sign_" + num(a, "id")));
        sign.addProperty("con_sum", con);
        sign.addProperty("num", str(a, "num"));
        JsonObject d = new JsonObject();
        d.add("new_user", next);
        d.add("sign", sign);
        return ok(d);
    }

    /** The home background card (ChannelFeed). */
    static JsonElement channelFeed(Req r, Shapes s) {
        JsonObject f = obj(r.store.site, "channel_feed");
        JsonObject d = new JsonObject();
        d.addProperty("is_show", flag(f, "is_show"));
        d.addProperty("image_url", s.img(str(f, "img")));
        d.addProperty("jump_url", s.page(str(f, "page")));
        return ok(d);
    }
}

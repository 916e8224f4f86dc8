/*
 * Backend stand-in (test only): the first page's other pages (homepager.first.rank, welfare) —
 * the rank list by type, period and channel, the peak rank's weeks, dates and figures, the stored rank
 * filter, the welfare tabs and the server time.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class HomeFirstActions {

    private HomeFirstActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("action:get_rank_info", HomeFirstActions::rankInfo);
        m.put("action:ranking_peak_year_week", HomeFirstActions::peakWeeks);
        m.put("action:ranking_peak_gindex_info", HomeFirstActions::peakGameInfo);
        m.put("action:ranking_peak_date", HomeFirstActions::peakDate);
        m.put(StartActions.APART + "tag/v1/tag/get_ranking_tags", HomeFirstActions::rankingTags);
        m.put(StartActions.APART + "tag/v2/tag/get_welfare_zone_tag", (r, s) -> tabs(s, r.store.site, "welfare_tags"));
        m.put("action:get_server_time", (r, s) -> {
            JsonObject d = new JsonObject();
            d.addProperty("timestramp", Store.now());
            return ok(d);
        });
    }

    /** The sort key of a rank type: 1 popularity, 2 flowers, 3 favourites, 5 peak (flowers). */
    private static String sortKey(int rankType) {
        switch (rankType) {
            case 2:
            case 5:
                return "flower";
            case 3:
                return "fav_num";
            default:
                return "play_times";
        }
    }

    /**
     * DFirstRankData (and the old home's RankItem): games of the channel (tid 0 all) published in the last "days" (0 all), finished only when chose has flag 2, ranked by type, paged by 10;
     * a page past the last answers status 3, no more games (an empty rank too).
     * The peak rank (type 5) is a standing chart of the week sent in yearWeek, not of new games: no publish window applies to it.
     */
    static JsonElement rankInfo(Req r, Shapes s) {
        int rankType = r.getInt("rankType", 1);
        int days = rankType == 5 ? 0 : r.getInt("days", 0);
        int tid = r.getInt("tid", 0);
        int chose = r.getInt("chose", 0);
        long newest = s.newest("pub_time");
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject g : tid == 0 ? r.store.gameList() : Shapes.withTag(r.store.gameList(), String.valueOf(tid))) {
            if (days > 0 && newest - lng(g, "pub_time") > days * 86400L) continue;
            if ((chose & 2) != 0 && !Store.flag(g, "complete")) continue;
            games.add(g);
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : Shapes.slice(Shapes.sorted(games, sortKey(rankType), true), r.getInt("page", 1), r.getInt("limit", 10))) {
            JsonObject o = new JsonObject();
            o.addProperty("gindex", String.valueOf(num(g, "gindex")));
            o.addProperty("gname", str(g, "gname"));
            // the old home's rank rows (main.box.b.RankItem) also show the author, cover, state and counts
            o.addProperty("author_uname", str(g, "author_uname"));
            o.addProperty("real_thumb", s.gameThumb(g));
            o.addProperty("complete_flag", Store.flag(g, "complete") ? "1" : "0");
            o.addProperty("flower", String.valueOf(num(g, "flower")));
            o.addProperty("play_times", String.valueOf(num(g, "play_times")));
            o.addProperty("update_ymd", Store.day(lng(g, "update_time")));
            JsonArray tags = arr(g, "tags");
            if (tags.size() > 0 && r.store.tag(tags.get(0).getAsString()) != null) {
                o.addProperty("tid", tags.get(0).getAsString());
                o.addProperty("tname", str(r.store.tag(tags.get(0).getAsString()), "tname"));
            }
            out.add(o);
        }
        if (out.size() == 0) return Shapes.envelope(3, "没有更多游戏", null);
        JsonObject d = new JsonObject();
        d.add("games", out);
        return ok(d);
    }

    /** DTopRankCircleData (whole reply): this year from week 1 to the current week. */
    static JsonElement peakWeeks(Req r, Shapes s) {
        LocalDate today = LocalDate.ofEpochDay(Store.now() / 86400);
        JsonObject y = new JsonObject();
        y.addProperty("year", today.getYear());
        y.addProperty("start", 1);
        y.addProperty("end", today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        JsonArray a = new JsonArray();
        a.add(y);
        return ok(a);
    }

    /** DRankingPeakDate: the Monday and Sunday of the ISO week asked for. */
    static JsonElement peakDate(Req r, Shapes s) {
        LocalDate monday = LocalDate.of(r.getInt("year", 1970), 1, 4)
                .with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, r.getInt("week", 1))
                .with(java.time.DayOfWeek.MONDAY);
        JsonObject date = new JsonObject();
        date.addProperty("start", monday.toString());
        date.addProperty("end", monday.plusDays(6).toString());
        JsonObject d = new JsonObject();
        d.add("date", date);
        return ok(d);
    }

    /** DTopRankTagDatailData: the game's figures, under data once more. */
    static JsonElement peakGameInfo(Req r, Shapes s) {
        for (JsonObject g : r.store.gameList()) {
            if (String.valueOf(num(g, "gindex")).equals(r.get("gindex"))) {
                JsonObject f = new JsonObject();
                f.addProperty("word_num", String.valueOf(num(g, "word_sum")));
                f.addProperty("flower", String.valueOf(num(g, "flower")));
                f.addProperty("comment_num", "0");
                f.addProperty("fav_num", String.valueOf(num(g, "fav_num")));
                f.addProperty("like_num", "0");
                f.addProperty("popularity", String.valueOf(num(g, "play_times")));
                JsonObject d = new JsonObject();
                d.add("data", f);
                return ok(d);
            }
        }
        return Shapes.envelope(0, "作品不存在", null);
    }

    /** DPlayFinishStatus: the filter is kept on the device, the server's stored one is none. */
    static JsonElement rankingTags(Req r, Shapes s) {
        JsonObject senior = new JsonObject();
        senior.addProperty("rank_senior", 0);
        JsonObject d = new JsonObject();
        d.add("senior", senior);
        return ok(d);
    }

    /** WelfareData: the tabs of site.json's list, each a web page. */
    static JsonElement tabs(Shapes s, JsonObject site, String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(site, key)) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("tag_name", str(t, "name"));
            o.addProperty("tag_url", s.page(str(t, "page")));
            o.addProperty("show_order", num(t, "order"));
            o.addProperty("is_android", 1);
            o.addProperty("is_scan", Store.flag(t, "news") ? 1 : 0);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }
}

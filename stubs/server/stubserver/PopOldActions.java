/*
 * Backend stand-in (test only): the older pop-ups' and pages' requests — the newbie lists of the
 * older "新手推荐" page (get_newbie_games, this build's own name: the first commit names no
 * address for them), the older share sheet's rewards (site.json share_awards: a user's first,
 * second and third share of a day) and a game's flowers with those its shares gave.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class PopOldActions {

    /** Each share_game: who shared which game on which day, and the reward tier it reached. */
    private static final List<String[]> SHARES = new CopyOnWriteArrayList<>();

    private PopOldActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("action:get_newbie_games", PopOldActions::newbieGames);
        m.put("action:all_share_award_conf", PopOldActions::allShareAwards);
        m.put("action:share_award_conf", PopOldActions::shareAward);
        m.put("action:share_game", PopOldActions::shareGame);
        m.put("action:game_have_flowers", PopOldActions::gameFlowers);
    }

    /** A reward tier as the share sheet reads it: its counts as strings. */
    private static JsonObject tier(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("share_num", str(t, "share_num"));
        o.addProperty("wild_flower_count", str(t, "wild_flower_count"));
        o.addProperty("integral_count", str(t, "integral_count"));
        return o;
    }

    /** {"1": tier, "2": tier, "3": tier}. */
    static JsonElement allShareAwards(Req r, Shapes s) {
        JsonObject d = new JsonObject();
        for (JsonElement e : arr(r.store.site, "share_awards")) {
            d.add(str(e.getAsJsonObject(), "share_num"), tier(e.getAsJsonObject()));
        }
        return ok(d);
    }

    private static String uid(Req r) {
        Store.UserState u = r.user();
        return u == null ? "" : u.uid;
    }

    private static int sharesToday(String uid) {
        int n = 0;
        for (String[] share : SHARES) {
            if (share[0].equals(uid) && share[2].equals(Store.today())) n++;
        }
        return n;
    }

    /**
     * The tier the user's next share today reaches; share_num 0 once the three are used. The current
     * share sheet reads the same tier as type (1 to 3, 0 once used), amount (flowers in hundredths)
     * and money.
     */
    static JsonElement shareAward(Req r, Shapes s) {
        JsonArray tiers = arr(r.store.site, "share_awards");
        int next = sharesToday(uid(r));
        if (next < tiers.size()) {
            JsonObject t = tier(tiers.get(next).getAsJsonObject());
            t.addProperty("type", next + 1);
            t.addProperty("amount", num(tiers.get(next).getAsJsonObject(), "wild_flower_count"));
            t.addProperty("money", num(tiers.get(next).getAsJsonObject(), "integral_count"));
            return ok(t);
        }
        JsonObject none = new JsonObject();
        none.addProperty("share_num", "0");
        none.addProperty("wild_flower_count", "0");
        none.addProperty("integral_count", "0");
        none.addProperty("type", 0);
        return ok(none);
    }

    /** Records the share; its tier's wild flowers go to the game. */
    static JsonElement shareGame(Req r, Shapes s) {
        String uid = uid(r);
        SHARES.add(new String[]{uid, r.get("gindex"), Store.today(), String.valueOf(sharesToday(uid))});
        return ok(new JsonObject());
    }

    /** The game's flowers, and (in hundredths) the wild flowers it was given and those its shares gave. */
    static JsonElement gameFlowers(Req r, Shapes s) {
        JsonArray tiers = arr(r.store.site, "share_awards");
        int wild = 0;
        for (JsonObject f : r.store.flowerRows()) if (num(f, "gindex") == r.getInt("gindex", 0)) wild += num(f, "wild");
        for (String[] share : SHARES) {
            int t = Integer.parseInt(share[3]);
            if (share[1].equals(r.get("gindex")) && t < tiers.size()) {
                wild += num(tiers.get(t).getAsJsonObject(), "wild_flower_count");
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("flower", String.valueOf(num(r.store.game(r.getInt("gindex", 0)), "flower")));
        d.addProperty("wild_flower", String.valueOf(wild));
        return ok(d);
    }

    /**
     * The games for one tab: 1 the most played, 2 the shortest, 3 the complete ones by flowers;
     * 0 (the newbie zone) the most played of all.
     */
    static JsonElement newbieGames(Req r, Shapes s) {
        List<JsonObject> games;
        switch (r.getInt("type", 0)) {
            case 2:
                games = Shapes.sorted(r.store.gameList(), "word_sum", false);
                break;
            case 3:
                games = Shapes.sorted(Shapes.withFlag(r.store.gameList(), "complete"), "flower", true);
                break;
            default:
                games = Shapes.sorted(r.store.gameList(), "play_times", true);
        }
        JsonArray a = new JsonArray();
        for (JsonObject g : games) {
            JsonObject o = s.gameItem(g);
            o.addProperty("description", str(g, "description"));
            o.addProperty("fav_num", num(g, "fav_num"));
            a.add(o);
        }
        return ok(a);
    }
}

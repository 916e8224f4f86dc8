/*
 * Backend stand-in (test only): what the game player asks while a game runs — game_flower_by_me,
 * the flowers the token's user (a guest too) gave the game (detail.json's "flowers" rows of that user and the
 * flowers sent since the start; a row may say how many of them were fresh or wild flowers); and for the game's flower mall the user's
 * flowers left (get_my_account_money) and the mall items the user holds in the game
 * (get_user_have_all_prop_num: the user row's "props", none unless the data gives some; the mall's
 * pay page never completes, so nothing is added).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class PlayerActions {

    private PlayerActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("action:game_flower_by_me", PlayerActions::flowersByMe);
        m.put("/x/get_my_account_money", PlayerActions::flowersLeft);
        m.put("/x/get_user_have_all_prop_num", PlayerActions::itemsHeld);
    }

    /** FlowerRecord: the token's user's red, fresh, wild and tanhua flowers to the game, and their sum (a guest's too). */
    static JsonElement flowersByMe(Req r, Shapes s) throws IOException {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        int gindex = r.getInt("gindex", 0);
        if (r.store.game(gindex) == null) return envelope(0, "作品不存在", null);
        int red = 0, fresh = 0, wild = 0;
        for (JsonObject f : r.store.flowerRows()) {
            if (num(f, "gindex") != gindex || !str(f, "uid").equals(u.uid)) continue;
            red += num(f, "num");
            fresh += num(f, "fresh");
            wild += num(f, "wild");
        }
        JsonObject d = new JsonObject();
        d.addProperty("gindex", gindex);
        d.addProperty("uid", u.uid);
        d.addProperty("num", red);
        d.addProperty("fresh_flower_num", fresh);
        d.addProperty("wild_flower_num", wild);
        d.addProperty("tanhua_flower_num", 0);
        d.addProperty("sum", String.valueOf(red + fresh + wild));
        return ok(d);
    }

    /** The signed-in user's flowers left, in hundredths (coin_count). */
    static JsonElement flowersLeft(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        JsonObject d = new JsonObject();
        d.addProperty("coin_count", num(u.record, "rest_flower") * 100);
        return ok(d);
    }

    /** data: the mall items {goods_id, using_num} the signed-in user holds in the game. */
    static JsonElement itemsHeld(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        int gindex = r.getInt("gindex", 0);
        JsonArray held = new JsonArray();
        for (JsonElement e : arr(u.record, "props")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "gindex") != gindex) continue;
            JsonObject o = new JsonObject();
            o.addProperty("goods_id", str(p, "goods_id"));
            o.addProperty("using_num", String.valueOf(num(p, "num")));
            held.add(o);
        }
        return ok(held);
    }
}

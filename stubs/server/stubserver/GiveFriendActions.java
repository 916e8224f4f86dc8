/*
 * Backend stand-in (test only): gifts bought to give to friends — the signed-in user's orders
 * (givefriend.json), each with how many it holds, who has received one (names from the user table)
 * and whether it has expired (its end date before today), paged.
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
import static stubserver.Store.num;
import static stubserver.Store.str;

final class GiveFriendActions {

    private GiveFriendActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(StartActions.APART + "Mobilepay/v1/love/get_all_order_list", GiveFriendActions::orders);
    }

    /** GivingFriendsInfo: page `page` (of `limit`) of the user's gift orders. */
    static JsonElement orders(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        byte[] b = Files.readAllBytes(new File(r.store.dir, "givefriend.json").toPath());
        JsonObject data = new JsonParser().parse(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : arr(data, "orders")) if (u.uid.equals(str(e.getAsJsonObject(), "uid"))) mine.add(e.getAsJsonObject());
        JsonArray list = new JsonArray();
        for (JsonObject o : Shapes.slice(mine, parse(r.get("page")), parse(r.get("limit")))) {
            JsonArray users = new JsonArray();
            for (JsonElement g : arr(o, "grants")) {
                JsonObject grant = g.getAsJsonObject();
                JsonObject rec = r.store.userRecord(str(grant, "uid"));
                JsonObject x = new JsonObject();
                x.addProperty("uid", str(grant, "uid"));
                x.addProperty("uname", rec == null ? "" : str(rec, "nickname"));
                x.addProperty("create_time", str(grant, "create_time"));
                x.addProperty("comment_id", str(grant, "comment_id"));
                x.addProperty("user_img", s.img("avatar_" + str(grant, "uid")));
                users.add(x);
            }
            JsonObject i = new JsonObject();
            i.addProperty("share_id", str(o, "share_id"));
            i.addProperty("type", num(o, "type"));
            i.addProperty("plat_id", str(o, "plat_id"));
            i.addProperty("goods_num", num(o, "goods_num"));
            i.addProperty("grant_num", users.size());
            i.addProperty("expire_time", str(o, "expire_time"));
            i.add("users", users);
            i.addProperty("expired", str(o, "expire_time").compareTo(Store.today()) < 0 ? 1 : 0);
            i.addProperty("title", str(o, "title"));
            i.addProperty("share_comment", str(o, "share_comment"));
            list.add(i);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    private static int parse(String v) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            return 0;
        }
    }
}

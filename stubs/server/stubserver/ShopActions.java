/*
 * Backend stand-in (test only): the shop's order making (gameshop.ordercreate OrderApi) — a pay
 * token for a payee and goods, then an order for it. Orders are kept in memory and stay unpaid:
 * no pay way here ever settles one.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class ShopActions {

    /** pay_token -> "payee_uid:goods_id:goods_num" it was given for. */
    private static final Map<String, String> payTokens = new ConcurrentHashMap<>();
    /** order id -> the order, unpaid. */
    static final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private static final AtomicLong nextOrder = new AtomicLong(Store.now() * 1000);

    private ShopActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("/pay/open_token", ShopActions::openToken);
        m.put("/pay/open_create", ShopActions::openCreate);
    }

    private static JsonObject goods(Store st, String id) {
        for (JsonElement e : arr(st.site, "goods")) {
            if (str(e.getAsJsonObject(), "goods_id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** EncryptParameter {code, ts, pay_token} for known goods and a positive count. */
    static JsonElement openToken(Req r, Shapes s) {
        if (goods(r.store, r.get("goods_id")) == null) return envelope(0, "商品不存在", null);
        if (r.getInt("goods_num", 0) <= 0) return envelope(0, "购买数量错误", null);
        if (r.get("payee_uid").isEmpty()) return envelope(0, "收款用户错误", null);
        String token = UUID.randomUUID().toString().replace("-", "");
        payTokens.put(token, r.get("payee_uid") + ":" + r.get("goods_id") + ":" + r.get("goods_num"));
        JsonObject d = new JsonObject();
        d.addProperty("code", Integer.toHexString((token + r.get("time")).hashCode()));
        d.addProperty("ts", String.valueOf(Store.now()));
        d.addProperty("pay_token", token);
        return ok(d);
    }

    /** OrderNumber for a pay token given for the same goods and count; the order stays unpaid. */
    static JsonElement openCreate(Req r, Shapes s) {
        String given = payTokens.remove(r.get("pay_token"));
        if (given == null || !given.endsWith(":" + r.get("goods_id") + ":" + r.get("goods_num"))) {
            return envelope(0, "订单参数错误", null);
        }
        JsonObject g = goods(r.store, r.get("goods_id"));
        int count = r.getInt("goods_num", 0);
        String id = String.valueOf(nextOrder.incrementAndGet());
        JsonObject o = new JsonObject();
        o.addProperty("order_id", id);
        o.addProperty("goods_id", str(g, "goods_id"));
        o.addProperty("goods_name", str(g, "name"));
        o.addProperty("goods_price", num(g, "price") * count);
        o.addProperty("goods_num", count);
        o.addProperty("prepay_id", "");
        o.addProperty("nonce_str", Integer.toHexString(id.hashCode()));
        o.addProperty("time", Store.now());
        o.addProperty("sign", "");
        o.addProperty("pay_type", r.get("pay_type"));
        o.addProperty("paid", 0);
        orders.put(id, o);
        return ok(o);
    }
}

/*
 * Backend stand-in (test only): the shop's order making (gameshop.ordercreate OrderApi) — a pay
 * token for a payee and goods, then an order for it, an order query, the real-name pay limit, and
 * the charge-card (YeePay) config and gateway. Orders are kept in memory and stay unpaid: no pay way
 * here ever settles one, and the card gateway refuses every card.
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
        m.put("/pay/order_query", ShopActions::orderQuery);
        m.put(StartActions.APART + "user/v2/user/real_name_pay_limit", ShopActions::realNamePayLimit);
        m.put("/pay/yeepay_cfg", ShopActions::yeepayConfig);
    }

    /** The charge-card gateway (YeePay) the card pay of the shop calls. */
    static void registerRaw(Map<String, StubServer.RawAction> m) {
        m.put("/yeepay/", ShopActions::yeepayGateway);
    }

    private static JsonObject goods(Store st, String id) {
        for (JsonElement e : arr(st.site, "goods")) {
            if (str(e.getAsJsonObject(), "goods_id").equals(id)) return e.getAsJsonObject();
        }
        for (JsonElement e : arr(st.site, "shop_goods")) {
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

    /** Whether the user's order is paid: status 1 with the order when it is, else status 0. */
    static JsonElement orderQuery(Req r, Shapes s) {
        JsonObject o = orders.get(r.get("order"));
        if (o == null) return envelope(0, "订单不存在", null);
        if (num(o, "paid") != 1) return envelope(0, "订单未支付", o);
        return ok(o);
    }

    /** RechargeResult {code, message}: 0 lets a real-named user pay; one without a real name is refused. */
    static JsonElement realNamePayLimit(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonObject d = new JsonObject();
        boolean real = num(u.record, "real_name") == 1;
        d.addProperty("code", real ? 0 : -10001);
        d.addProperty("message", real ? "" : "未实名认证的用户不能充值");
        return ok(d);
    }

    /** YiBaoOrderBean: the card kinds with their face values, and the gateway addresses on this server. */
    static JsonElement yeepayConfig(Req r, Shapes s) {
        JsonObject cfg = new JsonObject();
        cfg.addProperty("tips", "请选择与卡面相同的面额");
        cfg.addProperty("yee_check_card_url", r.base + "/yeepay/check");
        cfg.addProperty("yee_order_card_url", r.base + "/yeepay/charge");
        cfg.addProperty("encrypt_key", "");
        cfg.addProperty("num_key", "");
        cfg.addProperty("rest_str", "");
        cfg.add("recharge", arr(r.store.site, "yeepay_cards"));
        cfg.add("point", new com.google.gson.JsonArray());
        JsonObject d = new JsonObject();
        d.add("android_cfg", cfg);
        return ok(d);
    }

    /** The card gateway refuses every card ("F", no channel, not valid): nothing is ever charged. */
    static StubServer.Raw yeepayGateway(String path, Store st) {
        return new StubServer.Raw("text/plain; charset=utf-8", "F__False".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}

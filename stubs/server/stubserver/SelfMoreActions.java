/*
 * Backend stand-in (test only): what a signed-in start and the shop ask besides the self page —
 * the flower basket's daily flowers (a user row's "basket_flower": none in the data), the prompts
 * a user row's "triggers" names (get_user_last_trigger: status 1 where the row names the pos),
 * the spell-picture tips (none), and in the shop its cover pictures (site.json's "shop_covers"),
 * the tips of site.json's "mall_tips", the usable gift vouchers (the user row's "vouchers" not
 * used and not run out), the name-for-love entry (the config's isNameForLove) and the basket
 * offers (none in the data).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.flag;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class SelfMoreActions {

    private SelfMoreActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(StartActions.APART + "user/v2/user/get_basket_flower", SelfMoreActions::basketFlower);
        m.put(StartActions.APART + "Trigger/v1/TriggerComment/get_user_last_trigger", SelfMoreActions::lastTrigger);
        m.put(StartActions.APART + "Activity/v1/ActivitySpellPicture/get_user_receive_tips", SelfMoreActions::receiveTips);
        m.put("action:get_mall_tips", SelfMoreActions::mallTips);
        m.put("action:get_pay_shop_pic", SelfMoreActions::shopCovers);
        m.put(StartActions.APART + "paySend/v1/paySend/user_can_use_voucher_list_get", SelfMoreActions::usableVouchers);
        m.put(StartActions.APART + "love/v1/nameForLove/is_show", SelfMoreActions::nameForLove);
        m.put(StartActions.APART + "mobilepay/v1/exchange/basket_active", SelfMoreActions::basketActive);
        m.put(StartActions.APART + "mobilepay/v1/exchange/basket_active_new", SelfMoreActions::basketActiveNew);
    }

    /** The flowers of the user's flower basket for today; a user without a basket gets none (status 0). */
    static JsonElement basketFlower(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        int n = num(u.record, "basket_flower");
        if (n <= 0) return envelope(0, "没有可领取的花篮鲜花", null);
        JsonObject d = new JsonObject();
        d.addProperty("flower", n);
        return ok(d);
    }

    /** Status 1 when the user row's "triggers" holds the pos asked (the prompt is due), else 0. */
    static JsonElement lastTrigger(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        for (JsonElement e : arr(u.record, "triggers")) {
            if (e.getAsString().equals(r.get("pos"))) return envelope(1, "", null);
        }
        return envelope(0, "", null);
    }

    /** {msg}: the spell-picture activity has no tips for anyone here. */
    static JsonElement receiveTips(Req r, Shapes s) {
        JsonObject d = new JsonObject();
        d.addProperty("msg", "");
        return ok(d);
    }

    /** FlowerResponse: the shop's tips for flowers, rainbow flowers and the flower basket (site.json "mall_tips"). */
    static JsonElement mallTips(Req r, Shapes s) {
        JsonObject tips = obj(r.store.site, "mall_tips");
        JsonObject d = new JsonObject();
        d.addProperty("flower", str(tips, "flower"));
        d.addProperty("rainbow", str(tips, "rainbow"));
        d.addProperty("new_flower_basket", str(tips, "new_flower_basket"));
        return ok(d);
    }

    /** {info, info_se}: the shop's first cover picture and all of them, each with the page it opens. */
    static JsonElement shopCovers(Req r, Shapes s) {
        JsonArray all = new JsonArray();
        for (JsonElement e : arr(r.store.site, "shop_covers")) {
            JsonObject o = new JsonObject();
            o.addProperty("pic", s.img(str(e.getAsJsonObject(), "img")));
            o.addProperty("url", s.page(str(e.getAsJsonObject(), "page")));
            all.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("info", all.size() > 0 ? all.get(0) : new JsonObject());
        d.add("info_se", all);
        return ok(d);
    }

    /** VoucherList: the user's vouchers that are neither used nor run out. */
    static JsonElement usableVouchers(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(u.record, "vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (flag(v, "used") || lng(v, "end_time") < Store.now()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("name", str(v, "name"));
            o.addProperty("voucher_type", num(v, "type"));
            o.addProperty("voucher_count", num(v, "count"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total_count", list.size());
        d.addProperty("has_flag", list.size() > 0 ? 1 : 0);
        return ok(d);
    }

    /** RechargeShop: the name-for-love entry shows as the config says; it sells no basket goods here. */
    static JsonElement nameForLove(Req r, Shapes s) {
        JsonObject d = new JsonObject();
        d.addProperty("is_show", num(r.store.config, "isNameForLove"));
        d.add("goods", new JsonArray());
        return ok(d);
    }

    /** ShowFlagInfo: no basket offer runs. */
    static JsonElement basketActive(Req r, Shapes s) {
        JsonObject d = new JsonObject();
        d.addProperty("is_show", 0);
        return ok(d);
    }

    /** ShowDataResponse: the basket goods' offers, by goods id; none runs. */
    static JsonElement basketActiveNew(Req r, Shapes s) {
        JsonObject d = new JsonObject();
        d.add("data", new JsonObject());
        return ok(d);
    }
}

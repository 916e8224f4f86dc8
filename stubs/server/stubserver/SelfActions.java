/*
 * Backend stand-in (test only): the self tab (homepager.self, HomeSelfPresenter's SelfApiImpl) —
 * badges, new-message counts, the unnamed and real-name checks, today's tasks, first-charge
 * goods and rebates, the gift pack entrance. Billing always answers unpaid: nothing is bought.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class SelfActions {

    private SelfActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("action:get_my_badge_list", SelfActions::myBadges);
        m.put("action:get_new_info", SelfActions::newInfo);
        m.put("action:get_adorn_badge_list", SelfActions::adornBadges);
        m.put("action:check_unnamed_user", SelfActions::unnamedUser);
        m.put("action:check_if_real_name", SelfActions::realName);
        m.put("/x/active_system_get_today_task_lists", SelfActions::todayTasks);
        m.put(StartActions.APART + "mobilepay/v1/exchange/get_rebate_config", SelfActions::rebates);
        m.put("action:get_paysend_good_list", SelfActions::goods);
        m.put(StartActions.APART + "giftPack/v1/giftPack/get_gift_pack_entrance", SelfActions::giftPack);
    }

    private static JsonObject badge(Shapes s, String id, Store st) {
        for (JsonElement e : arr(st.site, "badges")) {
            JsonObject b = e.getAsJsonObject();
            if (!str(b, "id").equals(id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(b, "id"));
            o.addProperty("name", str(b, "name"));
            o.addProperty("img", s.img(str(b, "img")));
            o.addProperty("type", str(b, "type"));
            return o;
        }
        return null;
    }

    /** DMyBadgeList: how many badges the user holds (and which). */
    static JsonElement myBadges(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(u.record, "badges")) {
            JsonObject b = badge(s, e.getAsString(), r.store);
            if (b != null) list.add(b);
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", list.size());
        d.add("list", list);
        return ok(d);
    }

    /** DNewInfo: comments that @ the user, notices since the user arrived, level. */
    static JsonElement newInfo(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        int at = 0;
        for (JsonElement e : r.store.comments) {
            for (JsonElement who : arr(e.getAsJsonObject(), "at")) {
                if (who.getAsString().equals(u.uid)) at++;
            }
        }
        long since = u.guest ? LocalDate.parse(u.firstDay).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() : lng(u.record, "notice_read_time");
        int notices = 0;
        for (JsonElement e : r.store.notices) {
            if (lng(e.getAsJsonObject(), "time") >= since) notices++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("at_count", at);
        d.addProperty("notice_count", notices);
        d.addProperty("max_level", Math.max(1, num(u.record, "user_level")));
        return ok(d);
    }

    /** {adorn_list: {system: badge, game: badge}} for the badges the user wears. */
    static JsonElement adornBadges(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonObject worn = obj(u.record, "adorn");
        JsonObject list = new JsonObject();
        for (String kind : new String[]{"system", "game"}) {
            JsonObject b = worn.has(kind) ? badge(s, str(worn, kind), r.store) : null;
            if (b != null) list.add(kind, b);
        }
        JsonObject d = new JsonObject();
        d.add("adorn_list", list);
        return ok(d);
    }

    /**
     * Read raw: status 1 = a registered account without a login name, -1 = has one (data[0].
     * login_name), 0 = a guest.
     */
    static JsonElement unnamedUser(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        if (u.guest) return envelope(0, "", null);
        String name = str(u.record, "login_name");
        if (name.isEmpty()) return envelope(1, "", null);
        JsonArray data = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("login_name", name);
        data.add(o);
        return envelope(-1, "", data);
    }

    /** type "4": 1 when the account signed in through WeChat; otherwise 1 = real name verified, 0 = not. */
    static JsonElement realName(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        if ("4".equals(r.get("type"))) {
            return envelope("wx".equals(str(u.record, "login_type")) ? 1 : 0, "", null);
        }
        return num(u.record, "real_name") == 1 ? envelope(1, "已实名", null) : envelope(0, "未实名", null);
    }

    /** LivenessTaskBean list, with the user's progress: status 1 = done, unclaimed 1 = reward already taken. */
    static JsonElement todayTasks(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(r.store.site, "tasks")) {
            JsonObject t = e.getAsJsonObject();
            String kind = str(t, "kind");
            int progress = "login".equals(kind) ? 1 : "fav".equals(kind) ? u.favs.size() : 0;
            boolean done = progress >= num(t, "target");
            boolean claimed = u.claimedTasks.contains(Store.today() + ":" + str(t, "task_id"));
            JsonObject o = new JsonObject();
            o.addProperty("task_type", num(t, "task_id"));
            o.addProperty("task_name", str(t, "title"));
            o.addProperty("tips", Math.min(progress, num(t, "target")) + "/" + num(t, "target"));
            o.addProperty("display_type", num(t, "display_type"));
            o.addProperty("status", done ? 1 : 0);
            o.addProperty("unclaimed", claimed ? 1 : 0);
            o.addProperty("active", num(t, "value"));
            o.addProperty("integral", num(t, "value"));
            o.addProperty("max_claim", num(t, "target"));
            o.addProperty("name_for_love", num(t, "name_for_love"));
            a.add(o);
        }
        return ok(a);
    }

    /** WelfareList: first-charge rebates stay on offer because nothing has been bought. */
    static JsonElement rebates(Req r, Shapes s) {
        JsonArray welfare = new JsonArray();
        for (JsonElement e : arr(r.store.site, "rebates")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("gear", num(b, "gear"));
            o.addProperty("desc", str(b, "desc"));
            o.addProperty("give_num", num(b, "give_num"));
            o.addProperty("price", num(b, "price"));
            welfare.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("welfare", welfare);
        d.add("buy", new JsonArray());
        return ok(d);
    }

    /** FirstChargeData (whole envelope): the goods, none bought (buy_status 0). */
    static JsonElement goods(Req r, Shapes s) {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(r.store.site, "goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("name", str(g, "name"));
            o.addProperty("xiaomi_id", str(g, "goods_id"));
            o.addProperty("goods_id", str(g, "goods_id"));
            o.addProperty("price", num(g, "price"));
            o.addProperty("appstore_id", str(g, "goods_id"));
            o.addProperty("buy_status", 0);
            o.addProperty("desc", str(g, "desc"));
            o.addProperty("short_desc", str(g, "short_desc"));
            o.addProperty("give_num", num(g, "give_num"));
            o.addProperty("icon", s.img(str(g, "icon")));
            o.addProperty("sort", str(g, "sort"));
            a.add(o);
        }
        return ok(a);
    }

    /**
     * AiGiftData, the self page's AI gift row: site.json's "gift_pack_entrance" with the number of
     * the user's packs on offer (CardActions); a red point while there are some; the next packs
     * come at the start of tomorrow.
     */
    static JsonElement giftPack(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        JsonObject p = obj(r.store.site, "gift_pack_entrance");
        int count = CardActions.packsOnOffer(r.store, u).size();
        JsonObject d = new JsonObject();
        d.addProperty("title", str(p, "title"));
        d.addProperty("desc", str(p, "desc").replace("%d", String.valueOf(count)));
        d.addProperty("image_url", s.img(str(p, "img")));
        d.addProperty("red_point", count > 0 ? "1" : "0");
        d.addProperty("gift_count", count);
        d.addProperty("next_time", LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        return ok(d);
    }
}

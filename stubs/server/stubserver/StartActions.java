/*
 * Backend stand-in (test only): what the splash path calls — the config download, token and
 * user info (with an author's credit and its monthly log), favourites, launch records, the
 * newcomer tag choice, home grey flag, login background, the start-up ad and the account status
 * check.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.flag;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class StartActions {

    static final String APART = "/apart/";

    private StartActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("/m/cfg.php", StartActions::config);
        m.put(APART + "user/v2/sso/token_init", StartActions::tokenInit);
        m.put(APART + "user/v2/user/user_info", StartActions::userInfoByUid);
        m.put("action:user_info", StartActions::userInfoByUid);
        m.put(APART + "user/v2/user/app_get_user_info", StartActions::appUserInfo);
        m.put(APART + "user/v3/user/get_user_fav_gindex_list", StartActions::favList);
        m.put(APART + "user/v2/sso/launch_remind", StartActions::launchRemind);
        m.put(APART + "user/v1/prohibit/get_prohibit_status", StartActions::prohibitStatus);
        m.put("action:log", StartActions::recordLaunch);
        m.put("/x/client_report", StartActions::recordLaunch);
        m.put("/box/v1/index/record_box_run_times.json", StartActions::recordLaunch);
        m.put("/wmod/user/set_user_play_group", StartActions::recordLaunch);
        m.put(APART + "index/v1/index/get_user_guide_v2", StartActions::userGuide);
        m.put(APART + "index/v3/index/get_home_gray", (r, s) -> {
            JsonObject d = new JsonObject();
            d.addProperty("gray", num(r.store.site, "home_gray"));
            return ok(d);
        });
        m.put(APART + "user/v3/user/get_verify_backgroup_info", (r, s) -> {
            JsonObject v = obj(r.store.site, "verify_background");
            JsonObject d = new JsonObject();
            d.addProperty("role_img_url", s.img(str(v, "role_img")));
            d.addProperty("avatar", s.img(str(v, "avatar")));
            return ok(d);
        });
        m.put("action:user_select_custom_tag", StartActions::selectCustomTags);
        m.put(APART + "ad/v2/ad/get_box_ad_info", StartActions::startAd);
    }

    /** cfg.php: the raw DWebConfig JSON (no envelope); every "{base}" becomes this server; the shop's goods and the app's release are added. */
    static JsonElement config(Req r, Shapes s) {
        String text = r.store.config.toString().replace("{base}", r.base);
        JsonObject cfg = new JsonParser().parse(text).getAsJsonObject();
        JsonArray goods = new JsonArray();
        JsonArray all = arr(r.store.site, "goods").deepCopy();
        all.addAll(arr(r.store.site, "shop_goods"));
        for (JsonElement e : all) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("name", str(g, "name"));
            o.addProperty("price", num(g, "price"));
            o.addProperty("desc", str(g, "desc"));
            o.addProperty("short_desc", str(g, "short_desc"));
            o.addProperty("goods_id", str(g, "goods_id"));
            o.addProperty("sort", str(g, "sort"));
            o.addProperty("type", 0);
            goods.add(o);
        }
        cfg.add("goods", goods);
        // the app's current release (UpdateActions) and the address its package is served at
        JsonObject release = obj(r.store.site, "app_release");
        JsonObject app = obj(cfg, "app_infos");
        app.addProperty("ver", str(release, "client_ver"));
        app.addProperty("url", r.base + str(release, "down_url"));
        app.addProperty("url2", r.base + str(release, "down_url"));
        return cfg;
    }

    /** Consecutive sign-in days ending today (or yesterday when today is not signed yet). */
    static int combo(Store.UserState u) {
        LocalDate d = LocalDate.parse(Store.today());
        if (!u.signDays.contains(d.toString())) d = d.minusDays(1);
        int n = 0;
        while (u.signDays.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    static JsonElement tokenInit(Req r, Shapes s) {
        Store.Session ses = r.store.initToken(r.token(), r.get("device_id"));
        Store.UserState u = r.store.state(ses.uid);
        JsonObject d = new JsonObject();
        d.addProperty("token", ses.token);
        d.addProperty("skey", ses.skey);
        d.addProperty("uid", Long.parseLong(ses.uid));
        d.addProperty("addflower", 0);
        d.addProperty("combo", combo(u));
        d.addProperty("hp_add", 0);
        d.addProperty("tips", "");
        d.addProperty("bind_type", u.guest ? 0 : 1);
        return ok(d);
    }

    /** The profile the app's UserInfoData reads. Nothing is ever paid for here. */
    static JsonObject profile(Store.UserState u, Shapes s) {
        JsonObject rec = u.record;
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("uname", str(rec, "username"));
        o.addProperty("username", str(rec, "nickname"));
        o.addProperty("email", "");
        o.addProperty("avatar", s.img(u.guest ? "default_avatar" : "avatar_" + u.uid));
        o.addProperty("coin3", num(rec, "coin3"));
        o.addProperty("coin4", 0);
        o.addProperty("user_exp", str(rec, "user_exp").isEmpty() ? "0" : str(rec, "user_exp"));
        o.addProperty("user_level", Math.max(1, num(rec, "user_level")));
        o.addProperty("user_level_dsp", Math.max(1, num(rec, "user_level")));
        o.addProperty("vip_level", "0");
        o.addProperty("status", "1");
        o.addProperty("author_flag", flag(rec, "author") ? "1" : "0");
        o.addProperty("author_level", flag(rec, "author") ? "1" : "0");
        o.addProperty("editor_flag", "0");
        o.addProperty("client_vip", 0);
        o.addProperty("client_vip_timeline", 0);
        o.addProperty("silver_vip", "0");
        o.addProperty("rest_flower", str(rec, "rest_flower").isEmpty() ? "0" : str(rec, "rest_flower"));
        o.addProperty("rest_rainbow", num(rec, "rest_rainbow"));
        o.addProperty("flowerbasket_rest", 0);
        o.addProperty("flowerbas_timeline", 0);
        JsonArray favs = new JsonArray();
        for (Integer g : u.favs) favs.add(g);
        o.add("fav_list", favs);
        o.addProperty("user_hp", num(rec, "user_hp"));
        o.addProperty("user_max_hp", num(rec, "user_max_hp"));
        o.addProperty("qin_vip_timeline", 0);
        o.addProperty("qin_vip_day", 0);
        o.addProperty("pendant_image", "");
        credit(rec, o, false);
        o.addProperty("user_group", num(rec, "user_group"));
        o.addProperty("real_name", String.valueOf(num(rec, "real_name")));
        o.addProperty("user_orange", num(rec, "orange"));
        o.addProperty("real_name_age", num(rec, "real_name") == 1 ? 18 : 0);
        o.addProperty("pay_flag", false);
        return o;
    }

    /**
     * The author's credit from the user row's "credit" (type, warning, base score and dated changes):
     * author_type (0 none, 1 fine, higher warned), author_warning, the score now, and author_score_log,
     * one period per month with changes, newest first, each with the score it began and ended at. The
     * profile's reader takes snake_case log keys, the game detail's bean its field names (beanKeys).
     */
    static void credit(JsonObject rec, JsonObject o, boolean beanKeys) {
        JsonObject c = obj(rec, "credit");
        TreeMap<String, Integer> months = new TreeMap<>(Collections.reverseOrder());
        int score = num(c, "base");
        for (JsonElement e : arr(c, "changes")) {
            JsonObject ch = e.getAsJsonObject();
            months.merge(str(ch, "day").substring(0, 7), num(ch, "num"), Integer::sum);
            score += num(ch, "num");
        }
        o.addProperty("author_type", num(c, "type"));
        o.addProperty("author_warning", str(c, "warning"));
        o.addProperty("author_score", score);
        JsonArray log = new JsonArray();
        int end = score;
        for (Map.Entry<String, Integer> m : months.entrySet()) {
            YearMonth ym = YearMonth.parse(m.getKey());
            JsonObject p = new JsonObject();
            p.addProperty(beanKeys ? "baseNum" : "base_num", end - m.getValue());
            p.addProperty(beanKeys ? "cycleNum" : "cycle_num", m.getValue());
            p.addProperty(beanKeys ? "cycleDate" : "cycle_date", ym.getYear() * 100 + ym.getMonthValue());
            p.addProperty(beanKeys ? "cycleShow" : "cycle_show", ym.atDay(1).toString().replace('-', '.')
                    + "-" + ym.atEndOfMonth().toString().replace('-', '.'));
            p.addProperty(beanKeys ? "authorScore" : "author_score", end);
            log.add(p);
            end -= m.getValue();
        }
        o.add("author_score_log", log);
    }

    /** user_info: data is keyed by uid; only the token's own user is told. */
    static JsonElement userInfoByUid(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonObject d = new JsonObject();
        d.add(u.uid, profile(u, s));
        return ok(d);
    }

    static JsonElement appUserInfo(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        return ok(profile(u, s));
    }

    static JsonElement favList(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonArray list = new JsonArray();
        for (Integer g : u.favs) list.add(new JsonPrimitive(String.valueOf(g)));
        JsonObject d = new JsonObject();
        d.add("fav_list", list);
        return ok(d);
    }

    /** The daily reminder: what the user holds now (flowers, points, life). */
    static JsonElement launchRemind(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonObject d = new JsonObject();
        JsonObject flower = new JsonObject();
        flower.addProperty("num", num(u.record, "rest_flower"));
        JsonObject integral = new JsonObject();
        integral.addProperty("num", num(u.record, "user_exp"));
        JsonObject hp = new JsonObject();
        hp.addProperty("num", 0);
        d.add("flower", flower);
        d.add("integral", integral);
        d.add("hp", hp);
        return ok(d);
    }

    /** 1 = fine, -3 = the account is barred (from the user table). */
    static JsonElement prohibitStatus(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u != null && flag(u.record, "prohibited")) {
            return envelope(-3, str(u.record, "prohibit_msg"), null);
        }
        return envelope(1, "", null);
    }

    /** Launch / run-count / play-group records and client reports: kept in memory. */
    static JsonElement recordLaunch(Req r, Shapes s) {
        JsonObject rec = new JsonObject();
        rec.addProperty("path", r.path);
        rec.addProperty("time", Store.now());
        for (Map.Entry<String, String> e : r.params.entrySet()) rec.addProperty(e.getKey(), e.getValue());
        r.store.launches.add(rec);
        JsonObject d = new JsonObject();
        d.addProperty("count", r.store.launches.size());
        return ok(d);
    }

    /** Newcomer choice: the boy and girl tag lists from the tag table. */
    static JsonElement userGuide(Req r, Shapes s) {
        JsonObject boy = new JsonObject();
        JsonObject girl = new JsonObject();
        JsonArray boys = new JsonArray();
        JsonArray girls = new JsonArray();
        for (JsonElement e : r.store.tags) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("tag_id", num(t, "tid"));
            o.addProperty("title", str(t, "tname"));
            o.addProperty("content", str(t, "abstract"));
            if ("girl".equals(str(t, "audience"))) girls.add(o);
            else boys.add(o);
        }
        boy.add("tag_list", boys);
        girl.add("tag_list", girls);
        JsonObject d = new JsonObject();
        d.add("boy", boy);
        d.add("girl", girl);
        return ok(d);
    }

    /** tid_list is a JSON array of tag ids; they become the user's home channels. */
    static JsonElement selectCustomTags(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonArray ids;
        try {
            ids = new JsonParser().parse(r.get("tid_list")).getAsJsonArray();
        } catch (RuntimeException e) {
            return envelope(0, "频道参数有误", null);
        }
        synchronized (u) {
            u.customTids.clear();
            for (JsonElement e : ids) {
                if (r.store.tag(e.getAsString()) != null) u.customTids.add(e.getAsString());
            }
        }
        if (u.customTids.isEmpty()) return envelope(0, "请至少选择一个频道", null);
        JsonObject d = new JsonObject();
        JsonArray out = new JsonArray();
        for (String t : u.customTids) out.add(t);
        d.add("tid_list", out);
        return ok(d);
    }

    /**
     * The start-up ad: the first ad of ads.json running now for the platform; none = null data. An
     * ad runs from the start of the day "days_ago" days before today to the end of the day
     * "days_left" days after it.
     */
    static JsonElement startAd(Req r, Shapes s) {
        long now = Store.now();
        LocalDate today = LocalDate.parse(Store.today());
        for (JsonElement e : r.store.ads) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "platform").isEmpty() && !str(a, "platform").equals(r.get("platform"))) continue;
            long sdate = today.minusDays(num(a, "days_ago")).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
            long edate = today.plusDays(num(a, "days_left") + 1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() - 1;
            if (sdate > now || edate < now) continue;
            JsonObject d = new JsonObject();
            d.addProperty("unid", str(a, "unid"));
            d.addProperty("aname", str(a, "aname"));
            d.addProperty("acurl", s.page(str(a, "page")));
            d.addProperty("img", s.img(str(a, "img")));
            d.addProperty("stime", str(a, "stime"));
            d.addProperty("sdate", String.valueOf(sdate));
            d.addProperty("edate", String.valueOf(edate));
            d.addProperty("linktype", str(a, "linktype"));
            return ok(d);
        }
        return ok(null);
    }
}

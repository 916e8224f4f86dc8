/*
 * Backend stand-in (test only): liveness (activity points) — claiming a finished task's points
 * (the site's task table, progress as the task list counts it; a claim is kept per day in the
 * user's state), today's and this week's points summed from the claims, and the chest steps
 * (liveness.json); the sign-in strip: days signed in a row this seven-day cycle (the user's sign-in
 * days), whether today is signed, and each day's award (the site's sign awards) as its note; the
 * games a sign-in lets the user play free (none in the data).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class LivenessActions {

    private LivenessActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("/x/active_system_claim_reward", LivenessActions::claim);
        m.put("/x/active_system_get_active_values", LivenessActions::values);
        m.put("/x/active_system_get_config", LivenessActions::config);
        m.put(StartActions.APART + "user/v2/user/get_sign_info_get", LivenessActions::signInfo);
        m.put(StartActions.APART + "user/v2/user/sign_in_award_game_list_get", LivenessActions::signInGames);
    }

    /** SignInfoGameList: the games a sign-in lets the user play free for a while; the data offers none. */
    static JsonElement signInGames(Req r, Shapes s) {
        if (r.user() == null) return envelope(-1, "请先登录", null);
        JsonObject d = new JsonObject();
        d.add("game_list", new JsonArray());
        return ok(d);
    }

    /** The site's task whose id is task_type; null when none. */
    private static JsonObject task(Store st, String id) {
        for (JsonElement e : arr(st.site, "tasks")) if (id.equals(str(e.getAsJsonObject(), "task_id"))) return e.getAsJsonObject();
        return null;
    }

    /** LivenessReward: the task's points, once a day, when the task is done. */
    static JsonElement claim(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        JsonObject t = task(r.store, r.get("task_type"));
        if (t == null) return envelope(0, "任务不存在", null);
        String kind = str(t, "kind");
        int progress = "login".equals(kind) ? 1 : "fav".equals(kind) ? u.favs.size() : 0;
        if (progress < num(t, "target")) return envelope(0, "任务尚未完成", null);
        if (!u.claimedTasks.add(Store.today() + ":" + str(t, "task_id"))) return envelope(0, "奖励已领取", null);
        JsonObject d = new JsonObject();
        d.addProperty("active", num(t, "value"));
        return ok(d);
    }

    /** LivenessValueBean: points claimed today and since Monday. */
    static JsonElement values(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        LocalDate today = LocalDate.parse(Store.today());
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        int day = 0;
        int week = 0;
        for (String c : u.claimedTasks) {
            int colon = c.indexOf(':');
            LocalDate when = LocalDate.parse(c.substring(0, colon));
            JsonObject t = task(r.store, c.substring(colon + 1));
            int v = num(t, "value");
            if (when.equals(today)) day += v;
            if (!when.isBefore(monday) && !when.isAfter(today)) week += v;
        }
        JsonObject d = new JsonObject();
        d.addProperty("today", day);
        d.addProperty("week", week);
        return ok(d);
    }

    /** LivenessConfig: the day's and the week's chest steps. */
    static JsonElement config(Req r, Shapes s) throws Exception {
        byte[] b = Files.readAllBytes(new File(r.store.dir, "liveness.json").toPath());
        return ok(new JsonParser().parse(new String(b, StandardCharsets.UTF_8)));
    }

    /** SignInfoBean: the day of the seven-day cycle reached (1 to 7 when signed in a row), today's state, each day's award. */
    static JsonElement signInfo(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        int combo = StartActions.combo(u);
        JsonObject d = new JsonObject();
        d.addProperty("count", combo == 0 ? 0 : (combo - 1) % 7 + 1);
        d.addProperty("is_today", u.signDays.contains(Store.today()));
        d.addProperty("cycle_time", "");
        JsonArray notes = new JsonArray();
        for (JsonElement e : arr(r.store.site, "sign_awards")) notes.add(str(e.getAsJsonObject(), "award_title") + "×" + str(e.getAsJsonObject(), "num"));
        d.add("note", notes);
        return ok(d);
    }
}

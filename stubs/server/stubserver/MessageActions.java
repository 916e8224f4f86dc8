/*
 * Backend stand-in (test only): a user's notices (mynews / AllMsgActivity) from messages.json
 * ("to" is the receiving uid), newest first, ten a page, filtered by category (0 = all); marking one,
 * some, a category or all read is kept in memory per user.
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
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class MessageActions {

    private static final int PAGE = 10;
    /** messages.json for each running server's data. */
    private static final Map<Store, JsonArray> messages = Collections.synchronizedMap(new WeakHashMap<Store, JsonArray>());
    /** Read notice ids by uid, for each running server's data. */
    private static final Map<Store, Map<String, Set<String>>> read = Collections.synchronizedMap(new WeakHashMap<Store, Map<String, Set<String>>>());

    private MessageActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(StartActions.APART + "Notice/v2/notice/get_list_category_notice", MessageActions::categoryNotices);
        m.put("action:multi_read_notice", MessageActions::readCategory);
        m.put("action:set_message_read", MessageActions::readSome);
    }

    private static List<JsonObject> of(Store st, String uid) throws Exception {
        JsonArray all;
        synchronized (messages) {
            all = messages.get(st);
            if (all == null) {
                byte[] b = Files.readAllBytes(new File(st.dir, "messages.json").toPath());
                all = new JsonParser().parse(new String(b, StandardCharsets.UTF_8)).getAsJsonArray();
                messages.put(st, all);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all) if (uid.equals(str(e.getAsJsonObject(), "to"))) out.add(e.getAsJsonObject());
        out.sort((a, b) -> Long.compare(lng(b, "notice_time"), lng(a, "notice_time")));
        return out;
    }

    private static Set<String> readBy(Store st, String uid) {
        synchronized (read) {
            Map<String, Set<String>> m = read.get(st);
            if (m == null) {
                m = new java.util.concurrent.ConcurrentHashMap<>();
                read.put(st, m);
            }
            Set<String> s = m.get(uid);
            if (s == null) {
                s = Collections.synchronizedSet(new HashSet<String>());
                m.put(uid, s);
            }
            return s;
        }
    }

    /** {notices: [NoticesBean]}: status 1 while unread. */
    static JsonElement categoryNotices(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        int category = r.getInt("category_id", 0);
        int page = Math.max(1, r.getInt("page", 1));
        Set<String> done = readBy(r.store, u.uid);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : of(r.store, u.uid)) if (category == 0 || num(n, "category_id") == category) mine.add(n);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(mine.size(), page * PAGE); i++) {
            JsonObject o = mine.get(i).deepCopy();
            o.remove("to");
            o.addProperty("uid", u.uid);
            o.addProperty("status", done.contains(str(o, "id")) ? 0 : 1);
            o.addProperty("notice_day", Store.day(lng(o, "notice_time")));
            o.addProperty("notice_time", String.valueOf(lng(o, "notice_time")));   // NoticesBean reads a whole number of seconds
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("notices", list);
        return ok(d);
    }

    /** multi_read_notice: the category's notices (all without category_id) are read. */
    static JsonElement readCategory(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        int category = r.getInt("category_id", 0);
        Set<String> done = readBy(r.store, u.uid);
        for (JsonObject n : of(r.store, u.uid)) if (category == 0 || num(n, "category_id") == category) done.add(str(n, "id"));
        return ok(null);
    }

    /** set_message_read: noticeId is one id or ids joined by commas. */
    static JsonElement readSome(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-1, "请先登录", null);
        Set<String> done = readBy(r.store, u.uid);
        for (JsonObject n : of(r.store, u.uid)) {
            for (String id : r.get("noticeId").split(",")) if (id.trim().equals(str(n, "id"))) done.add(id.trim());
        }
        return ok(null);
    }
}

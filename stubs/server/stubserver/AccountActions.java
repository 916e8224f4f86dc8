/*
 * Backend stand-in (test only): accounts (loginnew, Data.Login) — signing in with account and
 * password against the user table (users.json: the stored password is the MD5 of the plain one),
 * the find-password address, the own profile rows (all_profile: kept in the user's row in memory), signing out (the token goes back to the device's guest), changing the password (the new one replaces the row's in memory), youth mode (the password set when it is switched on, asked again to
 * switch it off; kept in memory per user). A login posts "auth" = the JSON Base64'd and URL-encoded (twice on
 * the wire); the password travels in plain text inside it. Success moves the app's token to the
 * user, so every later request with that token is the user's.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.str;

final class AccountActions {

    /** Youth-mode passwords by user, for each running server's data. */
    private static final Map<Store, Map<String, String>> youthPasswords = Collections.synchronizedMap(new WeakHashMap<Store, Map<String, String>>());

    private AccountActions() {
    }

    private static Map<String, String> youth(Store st) {
        synchronized (youthPasswords) {
            Map<String, String> m = youthPasswords.get(st);
            if (m == null) {
                m = new ConcurrentHashMap<>();
                youthPasswords.put(st, m);
            }
            return m;
        }
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put(StartActions.APART + "user/v2/ssoext/real_name_system_login", AccountActions::passwordLogin);
        m.put("action:get_findpwd_url", AccountActions::findPasswordUrl);
        m.put(StartActions.APART + "user/v2/sso/logout", AccountActions::logout);
        m.put("action:all_profile", AccountActions::saveProfile);
        m.put("action:modify_password", AccountActions::modifyPassword);
        m.put("action:open_qsn", AccountActions::openYouthMode);
        m.put("action:qsn_verify_passwd", AccountActions::verifyYouthPassword);
    }

    /** The "auth" parameter as JSON: URL-decoded (the wire carries it encoded twice), then Base64. */
    static JsonObject auth(Req r) throws Exception {
        String a = r.get("auth");
        if (a.indexOf('%') >= 0) a = URLDecoder.decode(a, "UTF-8");
        if (a.isEmpty()) return new JsonObject();
        String json = new String(Base64.getDecoder().decode(a), StandardCharsets.UTF_8);
        return new JsonParser().parse(json).getAsJsonObject();
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** The users.json row whose username or login name is the account; null when none. */
    static JsonObject account(Store st, String name) {
        if (name.isEmpty()) return null;
        for (JsonElement e : st.users) {
            JsonObject u = e.getAsJsonObject();
            if (name.equals(str(u, "username")) || name.equals(str(u, "login_name"))) return u;
        }
        return null;
    }

    /** real_name_system_login: the account and its password; the token becomes the user's. */
    static JsonElement passwordLogin(Req r, Shapes s) throws Exception {
        JsonObject a = auth(r);
        String name = str(a, "username").trim();
        String pwd = str(a, "password");
        if (name.isEmpty() || pwd.isEmpty()) return envelope(0, "请输入账号和密码", null);
        JsonObject u = account(r.store, name);
        if (u == null) return envelope(-1, "账号不存在", null);
        if (!md5(pwd).equalsIgnoreCase(str(u, "password"))) return envelope(-1, "账号或密码错误", null);
        Store.Session ses = r.store.signIn(r.token(), str(u, "uid"));
        JsonObject d = new JsonObject();
        d.addProperty("uid", str(u, "uid"));
        d.addProperty("skey", ses.skey);
        d.addProperty("login_type", 0);
        return ok(d);
    }

    /** sso/logout: the token belongs to this device's guest again; an unknown token is refused. */
    static JsonElement logout(Req r, Shapes s) {
        Store.Session ses = r.store.session(r.token());
        if (ses == null) return envelope(0, "未登录", null);
        r.store.signIn(ses.token, r.store.initToken(null, r.get("device_id")).uid);
        return ok(null);
    }

    /** all_profile: each profile row sent is stored; the birth comes as year, month and day. */
    static JsonElement saveProfile(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-2, "请先登录", null);
        String birth = r.get("birth_y") + r.get("birth_m") + r.get("birth_d");
        if (!birth.isEmpty() && !birth.matches("\\d{8}")) return envelope(0, "生日格式错误", null);
        synchronized (u.record) {
            if (!birth.isEmpty()) u.record.addProperty("birth", birth);
            for (String k : new String[]{"sex", "post_bar", "seat_of", "qq", "qq_group", "micro_blog_id", "we_chat"}) {
                if (r.params.containsKey(k)) u.record.addProperty(k, r.get(k));
            }
        }
        return ok(null);
    }

    /** modify_password: -201 when the old password is wrong; the new one is kept for later logins. */
    static JsonElement modifyPassword(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-2, "请先登录", null);
        JsonObject a = auth(r);
        String newPwd = str(a, "new_pwd");
        if (newPwd.isEmpty() || !newPwd.equals(str(a, "new_pwd_again"))) return envelope(0, "两次输入的密码不一致", null);
        synchronized (u.record) {
            if (!md5(str(a, "old_pwd")).equalsIgnoreCase(str(u.record, "password"))) return envelope(-201, "原密码错误", null);
            u.record.addProperty("password", md5(newPwd));
        }
        return ok(null);
    }

    /** Read raw by the login page: data.forgot_url. */
    static JsonElement findPasswordUrl(Req r, Shapes s) {
        JsonObject d = new JsonObject();
        d.addProperty("forgot_url", s.page("findpwd"));
        return ok(d);
    }

    /** open_qsn: switches youth mode on with a four-digit password. */
    static JsonElement openYouthMode(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        String pwd = r.get("passwd");
        if (!pwd.matches("\\d{4}")) return envelope(0, "请输入4位数字密码", null);
        youth(r.store).put(u.uid, pwd);
        return ok(null);
    }

    /** qsn_verify_passwd: the password set when youth mode went on; type 2 switches it off. */
    static JsonElement verifyYouthPassword(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null) return envelope(-1, "请先登录", null);
        String set = youth(r.store).get(u.uid);
        if (set == null) return envelope(0, "未开启青少年模式", null);
        if (!set.equals(r.get("passwd"))) return envelope(0, "密码错误", null);
        if ("2".equals(r.get("type"))) youth(r.store).remove(u.uid);
        return ok(null);
    }
}

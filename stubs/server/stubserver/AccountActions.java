/*
 * Backend stand-in (test only): accounts (loginnew, Data.Login) — signing in with account and
 * password against the user table (users.json: the stored password is the MD5 of the plain one),
 * the find-password address, the own profile rows (all_profile: kept in the user's row in memory), signing out (the token goes back to the device's guest), changing the password (the new one replaces the row's in memory), youth mode (the password set when it is switched on, asked again to
 * switch it off; kept in memory per user), codes sent to a phone (user_get_indentity: kept in memory, and
 * readable by the host as the phone's inbox; a third-party bind is refused unless a user row holds that
 * platform account, which only a platform sign-in gives and the SDK stand-ins never make), registering
 * with the phone, its code and a password (real_name_system_register: a new user row), the old router's
 * register (posted to api_base: account, password and email in the body; a new user row), the new
 * account's name (modify_nick_name: refused when another user has it), and the real
 * name with an ID number whose check digit is right (set_real_name). A login posts "auth" = the JSON Base64'd and URL-encoded (twice on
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

public final class AccountActions {

    /** Youth-mode passwords by user, for each running server's data. */
    private static final Map<Store, Map<String, String>> youthPasswords = Collections.synchronizedMap(new WeakHashMap<Store, Map<String, String>>());

    /** Codes sent to each phone, for each running server's data. */
    private static final Map<Store, Map<String, String>> sentCodes = Collections.synchronizedMap(new WeakHashMap<Store, Map<String, String>>());

    private AccountActions() {
    }

    static Map<String, String> codes(Store st) {
        synchronized (sentCodes) {
            Map<String, String> m = sentCodes.get(st);
            if (m == null) {
                m = new ConcurrentHashMap<>();
                sentCodes.put(st, m);
            }
            return m;
        }
    }

    /** The phone's inbox: the last code the running server sent to this number, or null. */
    public static String lastCodeSentTo(String phone) {
        synchronized (sentCodes) {
            for (Map<String, String> m : sentCodes.values()) {
                if (m.containsKey(phone)) return m.get(phone);
            }
        }
        return null;
    }

    static Map<String, String> youth(Store st) {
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
        sentCodes.clear();   // a new start has new data: codes of an earlier run are gone
        m.put(StartActions.APART + "user/v2/ssoext/real_name_system_login", AccountActions::passwordLogin);
        m.put("action:get_findpwd_url", AccountActions::findPasswordUrl);
        m.put(StartActions.APART + "user/v2/sso/logout", AccountActions::logout);
        m.put("action:all_profile", AccountActions::saveProfile);
        m.put("action:modify_password", AccountActions::modifyPassword);
        m.put("action:open_qsn", AccountActions::openYouthMode);
        m.put("action:qsn_verify_passwd", AccountActions::verifyYouthPassword);
        m.put("action:user_get_indentity", AccountActions::sendCode);
        m.put(StartActions.APART + "user/v2/ssoext/real_name_system_register", AccountActions::registerWithPhone);
        m.put(StartActions.APART + "user/v2/ssoext/message_register", AccountActions::registerWithCode);
        m.put("index:action:register", AccountActions::oldRegister);
        m.put(StartActions.APART + "user/v2/user/set_real_name", AccountActions::setRealName);
        m.put("action:modify_nick_name", AccountActions::modifyNickName);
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

    static final String PHONE = "1[3-9]\\d{9}";

    /** The row that holds this platform account (a "third" entry of the same stype and openid); null when none. */
    static JsonObject thirdAccount(Store st, String stype, String openid) {
        synchronized (st.users) {
            for (JsonElement e : st.users) {
                for (JsonElement t : Store.arr(e.getAsJsonObject(), "third")) {
                    if (stype.equals(str(t.getAsJsonObject(), "stype")) && openid.equals(str(t.getAsJsonObject(), "openid"))) return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * user_get_indentity: status 0 for an address that is no mobile number; a third-party bind
     * needs a platform account the server knows; a number already registered is refused for a new
     * account; else a six-digit code is "sent" (kept as the phone's last code).
     */
    static JsonElement sendCode(Req r, Shapes s) throws Exception {
        JsonObject a = auth(r);
        String phone = str(a, "ver_addr").trim();
        if (!"mobile".equals(str(a, "model")) || !phone.matches(PHONE)) return envelope(0, "请输入正确的手机号", null);
        if ("third_bind".equals(str(a, "used"))) {
            if (thirdAccount(r.store, str(a, "stype"), str(a, "openid")) == null) return envelope(0, "第三方账号未登录，请重新授权", null);
        } else if (account(r.store, phone) != null) {
            return envelope(-1, "该手机号已注册", null);
        }
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        codes(r.store).put(phone, code);
        return ok(null);
    }

    /** real_name_system_register: the phone is the account; its code, a nickname and a password of six or more, typed twice. */
    static JsonElement registerWithPhone(Req r, Shapes s) throws Exception {
        JsonObject a = auth(r);
        String phone = str(a, "username").trim();
        String pwd = str(a, "password");
        String nick = str(a, "nick_name").trim();
        if (!phone.matches(PHONE)) return envelope(0, "请输入正确的手机号", null);
        String code = codes(r.store).get(phone);
        if (code == null || !code.equals(str(a, "verify").trim())) return envelope(0, "验证码错误", null);
        if (nick.isEmpty()) return envelope(0, "请输入昵称", null);
        if (pwd.length() < 6) return envelope(0, "密码至少6位", null);
        if (!pwd.equals(str(a, "re_password"))) return envelope(0, "两次输入的密码不一致", null);
        JsonObject u = addUser(r.store, phone, md5(pwd), nick);
        if (u == null) return envelope(-1, "该手机号已注册", null);
        codes(r.store).remove(phone);
        JsonObject d = new JsonObject();
        d.addProperty("uid", str(u, "uid"));
        return ok(d);
    }

    /** A new user row for the phone, with the next uid; null when the phone already has an account. */
    private static JsonObject addUser(Store st, String phone, String password, String nick) {
        JsonObject u = new JsonObject();
        synchronized (st.users) {
            if (account(st, phone) != null) return null;
            int uid = 0;
            for (JsonElement e : st.users) uid = Math.max(uid, Store.num(e.getAsJsonObject(), "uid"));
            u.addProperty("uid", String.valueOf(uid + 1));
            u.addProperty("username", phone);
            u.addProperty("login_name", phone);
            u.addProperty("password", password);
            u.addProperty("nickname", nick);
            u.addProperty("real_name", 0);
            st.users.add(u);
        }
        return u;
    }

    /** register (the old router's form): posted, as the password is never sent in an address; an account of three or more, a password of six or more. */
    static JsonElement oldRegister(Req r, Shapes s) throws Exception {
        if (!"POST".equals(r.method)) return envelope(0, "请求方式错误", null);
        String name = r.get("username").trim();
        if (name.length() < 3 || r.get("password").length() < 6) return envelope(0, "账号或密码格式错误", null);
        if (addUser(r.store, name, md5(r.get("password")), name) == null) return envelope(-1, "该账号已注册", null);
        return ok(null);
    }

    /** message_register: the phone and the code sent to it make the account (no password, its name set next); the token becomes the new user's. */
    static JsonElement registerWithCode(Req r, Shapes s) throws Exception {
        JsonObject a = auth(r);
        String phone = str(a, "username").trim();
        if (!phone.matches(PHONE)) return envelope(0, "请输入正确的手机号", null);
        String code = codes(r.store).get(phone);
        if (code == null || !code.equals(str(a, "verify").trim())) return envelope(0, "验证码错误", null);
        JsonObject u = addUser(r.store, phone, "", "");
        if (u == null) return envelope(-1, "该手机号已注册", null);
        codes(r.store).remove(phone);
        Store.Session ses = r.store.signIn(r.token(), str(u, "uid"));
        JsonObject d = new JsonObject();
        d.addProperty("uid", str(u, "uid"));
        d.addProperty("skey", ses.skey);
        d.addProperty("login_type", 0);
        return ok(d);
    }

    /** modify_nick_name: the signed-in user's row takes the new name; -15 (the name page then suggests others) when another user has it. */
    static JsonElement modifyNickName(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-2, "请先登录", null);
        String nick = r.get("new_nick_name").trim();
        if (nick.isEmpty()) return envelope(0, "请输入昵称", null);
        synchronized (r.store.users) {
            for (JsonElement e : r.store.users) {
                JsonObject o = e.getAsJsonObject();
                if (o != u.record && nick.equals(str(o, "nickname"))) return envelope(-15, "该昵称已被使用", null);
            }
            u.record.addProperty("nickname", nick);
        }
        return ok(null);
    }

    /** set_real_name: a signed-in user, a name in Chinese characters and an 18-place ID number whose last place checks. */
    static JsonElement setRealName(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-2, "请先登录", null);
        String name = r.get("name").trim();
        String id = r.get("id").trim().toUpperCase();
        if (!name.matches("\\p{IsHan}{2,15}")) return envelope(0, "请输入真实姓名", null);
        if (!id.matches("\\d{17}[0-9X]")) return envelope(0, "身份证号格式错误", null);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) return envelope(0, "身份证号校验失败", null);
        synchronized (u.record) {
            u.record.addProperty("real_name", 1);
            u.record.addProperty("real_name_name", name);
            u.record.addProperty("real_name_id", id);
        }
        return ok(null);
    }
}

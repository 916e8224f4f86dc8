/*
 * Backend stand-in (test only): more of accounts — the youth-mode password found again with a
 * code sent to the phone bound to the account (qsn_send_verify_code, then qsn_verify, which
 * switches youth mode off), binding a phone to the signed-in account (check_mobile_if_bound, then
 * the code of user_get_indentity, then bind_account_security, which keeps the phone in the user's
 * row as "mobile"). Codes and youth passwords are AccountActions' per-server maps.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

import static stubserver.Shapes.envelope;
import static stubserver.Shapes.ok;
import static stubserver.Store.str;

public final class AccountMoreActions {

    private AccountMoreActions() {
    }

    static void register(java.util.Map<String, StubServer.Action> m) {
        m.put("action:qsn_send_verify_code", AccountMoreActions::sendYouthCode);
        m.put("action:qsn_verify", AccountMoreActions::verifyYouthCode);
        m.put("action:check_mobile_if_bound", AccountMoreActions::checkMobileBound);
        m.put("action:bind_account_security", AccountMoreActions::bindAccount);
    }

    /** The user row whose bound phone (or phone account) is this number; null when none. */
    static JsonObject holderOf(Store st, String phone) {
        synchronized (st.users) {
            for (JsonElement e : st.users) {
                JsonObject u = e.getAsJsonObject();
                if (phone.equals(str(u, "mobile")) || phone.equals(str(u, "username"))) return u;
            }
        }
        return null;
    }

    /** qsn_send_verify_code: only to the phone bound to the signed-in account. */
    static JsonElement sendYouthCode(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-2, "请先登录", null);
        String phone = r.get("mobile").trim();
        if (!phone.matches(AccountActions.PHONE)) return envelope(0, "请输入正确的手机号", null);
        if (!phone.equals(str(u.record, "mobile"))) return envelope(0, "该手机号不是账号绑定的手机号", null);
        AccountActions.codes(r.store).put(phone, String.format("%06d", new java.security.SecureRandom().nextInt(1000000)));
        return ok(null);
    }

    /** qsn_verify: the code sent to the bound phone switches youth mode off and forgets its password. */
    static JsonElement verifyYouthCode(Req r, Shapes s) {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-2, "请先登录", null);
        String phone = r.get("mobile").trim();
        if (!phone.equals(str(u.record, "mobile"))) return envelope(0, "该手机号不是账号绑定的手机号", null);
        String code = AccountActions.codes(r.store).get(phone);
        if (code == null || !code.equals(r.get("code").trim())) return envelope(0, "验证码错误", null);
        AccountActions.codes(r.store).remove(phone);
        AccountActions.youth(r.store).remove(u.uid);
        return ok(null);
    }

    /** check_mobile_if_bound: -212 when another account holds the number; else a ver_str for the code request. */
    static JsonElement checkMobileBound(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-2, "请先登录", null);
        String phone = str(AccountActions.auth(r), "mobile").trim();
        if (!phone.matches(AccountActions.PHONE)) return envelope(0, "请输入正确的手机号", null);
        JsonObject holder = holderOf(r.store, phone);
        if (holder != null && holder != u.record) return envelope(-212, "该手机号已绑定其他账号", null);
        return ok(new JsonPrimitive(UUID.randomUUID().toString().replace("-", "")));
    }

    /** bind_account_security (phone): the code last sent to the number binds it to the signed-in account. */
    static JsonElement bindAccount(Req r, Shapes s) throws Exception {
        Store.UserState u = r.user();
        if (u == null || u.guest) return envelope(-2, "请先登录", null);
        JsonObject a = AccountActions.auth(r);
        if (!"mobile".equals(str(a, "model"))) return envelope(0, "暂不支持该绑定方式", null);
        String phone = str(a, "send_addr").trim();
        String code = AccountActions.codes(r.store).get(phone);
        if (code == null || !code.equals(str(a, "code").trim())) return envelope(0, "验证码错误", null);
        JsonObject holder = holderOf(r.store, phone);
        if (holder != null && holder != u.record) return envelope(-212, "该手机号已绑定其他账号", null);
        synchronized (u.record) {
            u.record.addProperty("mobile", phone);
        }
        AccountActions.codes(r.store).remove(phone);
        return ok(null);
    }
}

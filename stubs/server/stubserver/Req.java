/*
 * Backend stand-in (test only): one request as the actions see it. Query parameters and a
 * form-encoded body (the app posts "k=v&k2=v2" whatever content type it names) are read alike
 * into one map; body values win over query values of the same name.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Store store;
    final String base;

    Req(String method, String path, String query, InputStream body, Store store, String base) throws IOException {
        this.method = method;
        this.path = path;
        this.store = store;
        this.base = base;
        parse(query);
        if (body != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = body.read(buf)) > 0) out.write(buf, 0, n);
            parse(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private void parse(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // one caller writes "url?/k=v", so a leading slash is not part of the name
            while (k.startsWith("/")) k = k.substring(1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String token() {
        return get("token");
    }

    /** The signed-in or guest user this request's token belongs to; null when none. */
    Store.UserState user() {
        return store.userFor(token());
    }
}

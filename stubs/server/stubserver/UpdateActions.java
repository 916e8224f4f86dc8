/*
 * Backend stand-in (test only): the app's own version check (business.update) — the current
 * release of the app in site.json's "app_release" (its version equals the build's, so a normal
 * start finds nothing newer), its download address on this server and its change notes; and the
 * release's package at that address (/apk/...): a zip holding its version and notes.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.Shapes.ok;
import static stubserver.Store.arr;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class UpdateActions {

    private UpdateActions() {
    }

    static void register(Map<String, StubServer.Action> m) {
        m.put("action:client_version_info_get_v2", UpdateActions::versionInfo);
    }

    /** The package of the current release, at its down_url; any other name 404. */
    static void registerRaw(Map<String, StubServer.RawAction> m) {
        m.put("/apk/", (path, st) -> {
            JsonObject rel = obj(st.site, "app_release");
            if (!path.equals(str(rel, "down_url"))) return null;
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("release.txt"));
                StringBuilder text = new StringBuilder(str(rel, "client_ver"));
                for (JsonElement tip : arr(rel, "update_tips")) text.append('\n').append(tip.getAsString());
                zip.write(text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return new StubServer.Raw("application/vnd.android.package-archive", bytes.toByteArray());
        });
    }

    /** UpdateInfo: the current release; the app compares its version with client_ver itself. */
    static JsonElement versionInfo(Req r, Shapes s) {
        JsonObject rel = obj(r.store.site, "app_release");
        JsonObject d = new JsonObject();
        d.addProperty("client_ver", str(rel, "client_ver"));
        d.addProperty("client_type", r.get("clientType"));
        d.addProperty("down_url", r.base + str(rel, "down_url"));
        d.addProperty("force_switch", str(rel, "force_switch"));
        d.addProperty("source", num(rel, "source"));
        d.add("update_tips", arr(rel, "update_tips"));
        return ok(d);
    }
}

/*
 * Backend stand-in (test only): the web pages the in-app browser opens (/page/NAME, the addresses
 * Shapes.page and config.json hand out). A game page (game_GINDEX) and an H5 game (h5/GINDEX,
 * under url_h5) show the game's name and story, a tag page (tag_TID) the tag and its games, a page
 * a data row names ("page": a banner, a welfare tab, a notice, site.json's "pages"...) shows that
 * row's name (and, when the row has "flowers", a link that sends its game that many flowers), and a
 * page config.json names shows that config key; each page carries a link that calls the app's
 * "org_box" bridge. A name the data does not know answers 404.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

final class WebActions {

    private WebActions() {
    }

    static void register(Map<String, StubServer.RawAction> m) {
        m.put("/page/", WebActions::page);
    }

    /** The data row (in any data file) whose "page" is this page: a banner, a welfare tab, a notice, an album... */
    private static JsonObject rowOf(Store st, String name) throws java.io.IOException {
        java.io.File[] files = st.dir.listFiles((d, f) -> f.endsWith(".json"));
        java.util.Arrays.sort(files);
        for (java.io.File f : files) {
            String text = new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            JsonObject row = rowOf(new com.google.gson.JsonParser().parse(text), name);
            if (row != null) return row;
        }
        return null;
    }

    private static JsonObject rowOf(com.google.gson.JsonElement e, String name) {
        if (e.isJsonArray()) {
            for (com.google.gson.JsonElement x : e.getAsJsonArray()) {
                JsonObject row = rowOf(x, name);
                if (row != null) return row;
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("page") && o.get("page").isJsonPrimitive() && name.equals(str(o, "page"))) return o;
            for (Map.Entry<String, com.google.gson.JsonElement> x : o.entrySet()) {
                JsonObject row = rowOf(x.getValue(), name);
                if (row != null) return row;
            }
        }
        return null;
    }

    /** The row's name, the page's title. */
    private static String titleOf(JsonObject o, String name) {
        for (String key : new String[]{"advert_name", "name", "album_name", "tag_name", "active_name", "aname", "title", "comment"}) {
            if (o.has(key) && o.get(key).isJsonPrimitive() && !str(o, key).isEmpty()) return str(o, key);
        }
        return name;
    }

    static StubServer.Raw page(String path, Store st) throws java.io.IOException {
        String name = path.substring("/page/".length());
        String title = null;
        StringBuilder body = new StringBuilder();
        if (name.matches("game_\\d+")) {
            JsonObject g = st.game(Integer.parseInt(name.substring(5)));
            if (g != null) {
                title = str(g, "gname");
                body.append("<p>").append(str(g, "description")).append("</p>")
                        .append("<a href=\"javascript:org_box.OpenGameDetail('").append(num(g, "gindex")).append("')\">")
                        .append(title).append("</a>");
            }
        } else if (name.matches("h5/\\d+")) {
            JsonObject g = st.game(Integer.parseInt(name.substring(3)));
            if (g != null) {
                title = str(g, "gname");
                body.append("<p>").append(str(g, "description")).append("</p>")
                        .append("<a href=\"javascript:org_box.exitGame(true)\">").append(title).append("</a>");
            }
        } else if (name.startsWith("tag_")) {
            JsonObject t = st.tag(name.substring(4));
            if (t != null) {
                title = str(t, "tname");
                for (JsonObject g : Shapes.withTag(st.gameList(), str(t, "tid"))) {
                    body.append("<p><a href=\"javascript:org_box.OpenGameDetail('").append(num(g, "gindex")).append("')\">")
                            .append(str(g, "gname")).append("</a></p>");
                }
            }
        } else {
            JsonObject row = rowOf(st, name);
            if (row != null) {
                title = titleOf(row, name);
                if (row.has("flowers")) {
                    JsonObject f = obj(row, "flowers");
                    body.append("<a href=\"javascript:org_box.SendFlower('").append(num(f, "gindex")).append("','")
                            .append(num(f, "count")).append("')\">送花</a>");
                }
            }
            for (Map.Entry<String, com.google.gson.JsonElement> e : st.config.entrySet()) {
                if (title == null && e.getValue().isJsonPrimitive() && e.getValue().getAsString().endsWith("/page/" + name)) title = e.getKey();
            }
        }
        if (title == null) return null;
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "<a href=\"javascript:org_box.Close()\">close</a></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}

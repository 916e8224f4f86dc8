/*
 * Backend stand-in (test only): the web pages the in-app browser opens (/page/NAME, the addresses
 * Shapes.page and config.json hand out). A game page (game_GINDEX) and an H5 game (h5/GINDEX,
 * under url_h5) show the game's name and story, a tag page (tag_TID) the tag and its games, and a
 * page config.json names shows that config key; each page carries a link that calls the app's
 * "org_box" bridge. A name the data does not know answers 404.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static stubserver.Store.num;
import static stubserver.Store.str;

final class WebActions {

    private WebActions() {
    }

    static void register(Map<String, StubServer.RawAction> m) {
        m.put("/page/", WebActions::page);
    }

    static StubServer.Raw page(String path, Store st) {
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
            for (Map.Entry<String, com.google.gson.JsonElement> e : st.config.entrySet()) {
                if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().endsWith("/page/" + name)) title = e.getKey();
            }
        }
        if (title == null) return null;
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "<a href=\"javascript:org_box.Close()\">close</a></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}

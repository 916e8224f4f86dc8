/*
 * Backend stand-in (test only): the script engine's files for games of engine id 2. The config's
 * engine_update_link points at /engine/engine.js, the start-up script the server sends; a path
 * under /engine/ answers the file at that path in data/engine (game/GINDEX/main.js is a game's
 * entry script), any other path 404. The engine fetches what a script names as given (PreloadTask
 * prefixes nothing), so the scripts name full addresses: "{base}" in a served script becomes this
 * server's address, and a game's pictures are its /img/ pictures.
 */
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

final class H5Actions {

    private H5Actions() {
    }

    static void register(Map<String, StubServer.RawAction> m) {
        m.put("/engine/", H5Actions::engineFile);
    }

    static StubServer.Raw engineFile(String path, Store st) throws Exception {
        String name = path.substring("/engine/".length());
        File f = new File(new File(st.dir, "engine"), name);
        if (name.isEmpty() || name.contains("..") || !f.isFile()) return null;
        String base = "http://127.0.0.1:" + StubServer.port();
        String script = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{base}", base);
        return new StubServer.Raw("application/javascript; charset=utf-8", script.getBytes(StandardCharsets.UTF_8));
    }
}

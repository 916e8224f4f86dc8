/*
 * Backend stand-in (test only): the script engine's files for games of engine id 2. The config's
 * engine_update_link points at /engine/engine.js; a name under /engine/ answers the file of that
 * name in data/engine, any other name 404.
 */
package stubserver;

import java.io.File;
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
        if (name.isEmpty() || name.contains("/") || !f.isFile()) return null;
        return new StubServer.Raw("application/javascript; charset=utf-8", Files.readAllBytes(f.toPath()));
    }
}

/*
 * Backend stand-in (test only). A small JDK HttpServer on 127.0.0.1 that answers the requests the
 * app makes, so the app can start and show its screens without any outside host. The launcher
 * and the tests call start(), then point OrgConfigPath.orgBaseUrl at
 * baseUrl() + "/m/cfg.php?device=android&andriod_ver=6"; the config served there sends every
 * other address back to this server.
 *
 * Answers are computed from the data files in stubs/server/data and from the request (lists page
 * and filter, posted changes are kept in memory). Requests are routed by path, and on the two
 * action endpoints (api_base, api_base_new) by the "action" parameter, read from the query or a
 * form-encoded body (an "index:action:..." route answers api_base alone). Each request line goes to stderr; an action with no handler answers
 * {"status":0,"msg":"unknown action","data":null} and is logged as UNKNOWN. Every request it could
 * not answer (an unknown action, a 404, an error) is kept in unanswered() until the next start.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

public final class StubServer {

    /** One answer to one route. */
    interface Action {
        JsonElement run(Req r, Shapes s) throws Exception;
    }

    /** An answer that is not JSON (game files, web pages): its content type and bytes. */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** Answers a path under a prefix; null answers 404. */
    interface RawAction {
        Raw run(String path, Store st) throws Exception;
    }

    static final String API_BASE = "/api/index.php";
    static final String API_BASE_NEW = "/api/new.php";

    private static HttpServer server;
    /** The port of the first start: later starts in the same JVM take it again, so addresses the app cached stay live. */
    private static int lastPort;
    private static ExecutorService pool;
    private static Store store;
    private static final Map<String, Action> routes = new HashMap<>();
    private static final Map<String, RawAction> rawRoutes = new HashMap<>();
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private static final List<String> unanswered = new CopyOnWriteArrayList<>();
    /**
     * What each request for an answer in JSON since the last start asked for: its path, or "action:" and the action for
     * the api bases (pictures and raw files are not listed).
     */
    private static final List<String> asked = new CopyOnWriteArrayList<>();
    /** Path prefixes whose 404s a test asks for (a game the server does not have): those are answers. */
    private static final List<String> expectedMissing = new CopyOnWriteArrayList<>();
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private StubServer() {
    }

    /** Starts on a free port, or on the port of an earlier start (once; later calls keep the running server). */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        store = new Store(Store.findDataDir());
        unanswered.clear();
        asked.clear();
        expectedMissing.clear();
        routes.clear();
        StartActions.register(routes);
        HallActions.register(routes);
        GuideActions.register(routes);
        CollectionActions.register(routes);
        SelfActions.register(routes);
        ShopActions.register(routes);
        ChannelActions.register(routes);
        CommunityActions.register(routes);
        rawRoutes.clear();
        DownloadActions.register(routes, rawRoutes);
        WebActions.register(rawRoutes);
        H5Actions.register(rawRoutes);
        ChannelActions.registerRaw(rawRoutes);
        ShopActions.registerRaw(rawRoutes);
        WmodActions.registerRaw(rawRoutes);
        UpdateActions.registerRaw(rawRoutes);
        DetailActions.register(routes);
        AccountActions.register(routes);
        AccountMoreActions.register(routes);
        MessageActions.register(routes);
        LivenessActions.register(routes);
        GiveFriendActions.register(routes);
        HomeFirstActions.register(routes);
        MyGameActions.register(routes);
        CardActions.register(routes);
        WmodActions.register(routes);
        ForLoveActions.register(routes);
        PlayerActions.register(routes);
        HallOldActions.register(routes);
        PopOldActions.register(routes);
        FirstPagesActions.register(routes);
        UpdateActions.register(routes);
        DetailMoreActions.register(routes);
        PlayerMoreActions.register(routes);
        CloudActions.register(routes);
        SelfMoreActions.register(routes);
        RoleBackActions.register(routes);
        AloneOldActions.register(routes);
        BoxFirstOldActions.register(routes);
        BoxOldActions.register(routes);
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), lastPort), 0);
        } catch (java.net.BindException e) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        }
        lastPort = server.getAddress().getPort();
        pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.start();
        System.err.println("[stub-server] listening on " + baseUrl() + " data=" + store.dir);
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
        pool = null;
        store = null;
        images.clear();
    }

    /** A test that asks for something the data does not have: a 404 under this path prefix is the answer it expects. */
    public static void expectMissing(String pathPrefix) {
        expectedMissing.add(pathPrefix);
    }

    /** The requests since the last start that got no answer (unknown action, 404, server error). */
    public static List<String> unanswered() {
        return new ArrayList<>(unanswered);
    }

    /** What the requests since the last start asked for, in order. */
    public static List<String> asked() {
        return new ArrayList<>(asked);
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    private static void serve(HttpExchange ex) throws IOException {
        // split the request target by hand: a path written "//x" must not be read as a host
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        String query = q < 0 ? null : target.substring(q + 1);
        String path = q < 0 ? target : target.substring(0, q);
        if (path.startsWith("http://") || path.startsWith("https://")) {
            int slash = path.indexOf('/', path.indexOf("//") + 2);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        path = path.replaceAll("/{2,}", "/");
        String method = ex.getRequestMethod();
        try {
            String line = method + " " + path + (query == null ? "" : "?" + query);
            if (line.length() > 300) line = line.substring(0, 300) + "...";
            if (path.startsWith("/img/")) {
                System.err.println("[stub-server] " + line);
                byte[] png = image(path.substring(5));
                send(ex, 200, "image/png", png);
                return;
            }
            String prefix = path.indexOf('/', 1) < 0 ? path : path.substring(0, path.indexOf('/', 1) + 1);
            if (rawRoutes.containsKey(prefix)) {
                Raw raw = rawRoutes.get(prefix).run(path, store);
                System.err.println("[stub-server] " + line + (raw == null ? " -> 404" : ""));
                boolean expected = false;
                for (String p : expectedMissing) expected |= path.startsWith(p);
                if (raw == null && !expected) unanswered.add("404 " + line);
                send(ex, raw == null ? 404 : 200, raw == null ? "text/plain" : raw.type, raw == null ? new byte[0] : raw.body);
                return;
            }
            Req r = new Req(method, path, query, "POST".equals(method) ? ex.getRequestBody() : null, store, baseUrl());
            String key = path;
            if (path.equals(API_BASE) || path.equals(API_BASE_NEW)) {
                key = "action:" + r.get("action");
                // the older pages ask api_base for an action that the current ones ask api_base_new for, in another shape
                if (path.equals(API_BASE) && routes.containsKey("index:" + key)) key = "index:" + key;
            }
            asked.add(key);
            Action a = routes.get(key);
            JsonElement out;
            if (a == null) {
                System.err.println("[stub-server] UNKNOWN " + key + " <- " + line + " " + r.params.keySet());
                unanswered.add("UNKNOWN " + key + " <- " + line);
                out = Shapes.envelope(0, "unknown action", null);
            } else {
                System.err.println("[stub-server] " + line + ("POST".equals(method) ? " " + r.params.keySet() : ""));
                out = a.run(r, new Shapes(r));
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("[stub-server] ERROR " + method + " " + path + ": " + e);
            unanswered.add("ERROR " + method + " " + path + ": " + e);
            e.printStackTrace();
            JsonObject err = Shapes.envelope(0, "server error", null);
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(err).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Sends an answer; a client that went away before it is written is not the server's failure. */
    private static void send(HttpExchange ex, int code, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length);
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        } catch (IOException e) {
            System.err.println("[stub-server] client gone: " + e);
        }
    }

    /**
     * A picture for any name the data hands out (game_1001, banner_21, avatar_101 ...): a two-tone
     * gradient whose colours come from the name (a newcomer day's badge, award_day_N, is one pale
     * square). Size suffixes the app appends ("!n640", "?123") are not part of the name.
     */
    private static byte[] image(String file) throws IOException {
        String name = file;
        int cut = name.indexOf('!');
        if (cut >= 0) name = name.substring(0, cut);
        if (name.endsWith(".png")) name = name.substring(0, name.length() - 4);
        byte[] cached = images.get(name);
        if (cached != null) return cached;
        int w = 240, h = 320;
        if (name.startsWith("banner_") || name.startsWith("album_") || name.startsWith("dyn_") || name.startsWith("poster_")) {
            w = 720;
            h = 300;
        } else if (name.startsWith("avatar_") || name.startsWith("badge_") || name.startsWith("tag_") || name.startsWith("role_")
                || name.startsWith("default_avatar") || name.startsWith("goods_") || name.startsWith("float_") || name.startsWith("award_day_")) {
            w = 120;
            h = 120;
        }
        int hash = name.hashCode() * 0x9E3779B9;   // spread: names apart by their last letters (game_1002, game_1005) get colours apart
        Color a = Color.getHSBColor(((hash >>> 8) & 0xff) / 255f, 0.45f, 0.85f);
        Color b = Color.getHSBColor(((hash >>> 16) & 0xff) / 255f, 0.55f, 0.55f);
        if (name.startsWith("award_day_")) {
            // a newcomer day's badge: the app writes "DayN" on it in its own mid-bright colours, so it is one pale shape
            a = b = new Color(0xFFF6E0);
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, a, w, h, b));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        byte[] bytes = out.toByteArray();
        images.put(name, bytes);
        return bytes;
    }
}

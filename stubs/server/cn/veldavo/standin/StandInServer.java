// Stand-in for the nx_waterplatform backend, for running the app here.
// HTTP server on 127.0.0.1 under the context /nxswpt (the app's Urls.BASE_URL and MAP_SERVER end with it).
// Every answer is a JSON object: {"result":1, ...bean fields...} or {"result":0,"data":"<message>"}.
// Run:  javac -encoding UTF-8 -cp <gson jar> -d out $(find stubs/server -name '*.java')
//       java -cp out:<gson jar> cn.veldavo.standin.StandInServer [port=8082] [data file=target/standin-data.json]
// Options: -Dstandin.seed=<seed.json> (default stubs/data/seed.json, relative to the working directory),
//          -Dstandin.quiet=true (no request log). Uploaded files go to "<data file name>-files/" beside the data file
//          and are served at /nxswpt/upload/...
package cn.veldavo.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StandInServer {
    static final String CONTEXT = "/nxswpt";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Util.Route> routes = new HashMap<>();
    private final MeApi me;

    private StandInServer(int port, File dataFile) throws IOException {
        this.store = Store.open(dataFile);
        new LoginApi(store).register(routes);
        new FocusApi(store).register(routes);
        me = new MeApi(store);
        me.register(routes);
        new ChatApi(store).register(routes);
        new DutyApi(store).register(routes);
        new MapApi(store).register(routes);
        new PushApi(store).register(routes);
        new MenuApi(store).register(routes);
        new FxkhApi(store).register(routes);
        new StationApi(store).register(routes);
        new StationHubApi(store).register(routes);
        new InspectApi(store).register(routes);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            private int n;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "standin-" + (++n));
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext(CONTEXT, new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the data kept in dataFile (seeded when absent). */
    public static StandInServer start(int port, File dataFile) {
        try {
            return new StandInServer(port, dataFile);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server failed to start: " + e.getMessage(), e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/nxswpt" */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + CONTEXT;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code issued by getVerycord.do for that phone, or null. */
    public String lastVerificationCode(String phone) {
        return me.lastCode(phone);
    }

    public File dataFile() {
        return store.dataFile;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8082;
        File data = new File(args.length > 1 ? args[1] : "target/standin-data.json");
        StandInServer s = start(port, data);
        System.out.println("stand-in server: " + s.baseUrl() + "  (data " + s.dataFile() + ")");
    }

    // ---- dispatch

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path.length() > CONTEXT.length() ? path.substring(CONTEXT.length()) : "/";
            path = path.replaceAll("/{2,}", "/");
            if (path.startsWith("/upload/")) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req(ex, path);
            Util.Route route = routes.get(path);
            JsonObject answer;
            int status = 200;
            if (route == null) {
                status = 404;
                answer = Util.fail("接口不存在: " + path);
            } else {
                synchronized (store) {
                    try {
                        answer = route.handle(r);
                    } catch (Util.Fail f) {
                        answer = Util.fail(f.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        status = 500;
                        answer = Util.fail("服务器错误: " + e);
                    }
                }
            }
            log(r + " -> " + (status != 200 ? "HTTP " + status : "result " + answer.get("result"))
                    + (answer.has("data") && answer.get("data").isJsonPrimitive() ? " " + answer.get("data").getAsString() : ""));
            if (answer.has("_html")) {
                send(ex, 200, "text/html;charset=UTF-8", answer.get("_html").getAsString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, status, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8",
                    GSON.toJson(Util.fail("服务器错误: " + t)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        File f = store.uploaded(path);
        if (f == null) {
            send(ex, 404, "text/plain;charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = f.getName().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".amr") ? "audio/amr"
                : "application/octet-stream";
        byte[] body = "HEAD".equalsIgnoreCase(ex.getRequestMethod()) ? null : Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(f.length()));
            ex.sendResponseHeaders(200, -1);
        } else {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void log(String line) {
        if (!Boolean.getBoolean("standin.quiet")) {
            System.out.println("[standin] " + line);
        }
    }
}

/*
 * Stand-in for the app's servers (app.example, api.host.example, app.forum.example, the https update host
 * api.update-service.example, the file hosts help.download.example / help.vendor.example, the cloud backup's
 * token endpoint and object storage: CloudStorage), which can't be had here.
 * One JDK HttpServer on 127.0.0.1:80 and one HttpsServer on 127.0.0.1:443 (certificate made by the build in
 * target/server/server.jks) answer the code's own URLs; stubs/server/hosts points those hosts here.
 * Paths: /api/<Name> (AppApi), /files/<name> (Catalogue's files and uploaded images), /root.apk.
 * Start: new StubServer().start() ... stop(), or main() (README). Paths are relative to the project's directory.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    public static final String DATA_FILE = "stubs/server/catalog.json";
    /** made by the pom's keytool step; password changeit */
    public static final String KEY_STORE = "target/server/server.jks";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final Path mDataFile;
    private final Path mKeyStore;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private Catalogue mCatalogue;
    private AppApi mApi;
    private CloudStorage mCloud;
    private HttpServer mHttp;
    private HttpsServer mHttps;
    private ExecutorService mPool;

    public StubServer() {
        this(Paths.get(DATA_FILE), Paths.get(KEY_STORE));
    }

    public StubServer(Path dataFile, Path keyStore) {
        mDataFile = dataFile;
        mKeyStore = keyStore;
    }

    /** Reads the catalogue, makes its files and listens on 127.0.0.1:80 and :443, with fresh state. */
    public synchronized StubServer start() throws Exception {
        try {
            mCatalogue = new Catalogue(mDataFile);
            mApi = new AppApi(mCatalogue);
            mCloud = new CloudStorage();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(mKeyStore.toFile(), PASSWORD), PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            mPool = Executors.newFixedThreadPool(4);
            InetAddress loopback = InetAddress.getLoopbackAddress();
            mHttp = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
            mHttps = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
            mHttps.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer server : new HttpServer[]{mHttp, mHttps}) {
                server.createContext("/", this::handle);
                server.setExecutor(mPool);
                server.start();
            }
            return this;
        } catch (Exception e) {
            stop();
            throw e;
        }
    }

    public synchronized void stop() {
        for (HttpServer server : new HttpServer[]{mHttp, mHttps}) {
            if (server != null) {
                server.stop(0);
            }
        }
        if (mPool != null) {
            mPool.shutdownNow();
        }
        mHttp = mHttps = null;
        mPool = null;
    }

    /** The password-reset mails sent so far. */
    public List<String> sentMails() {
        return mApi.sentMails();
    }

    /** The cloud backup's token endpoint and object storage. */
    public CloudStorage cloud() {
        return mCloud;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (CloudStorage.serves(ex)) {
                mCloud.handle(ex);
                return;
            }
            if (path.startsWith("/api/")) {
                Object answer = mApi.call(path.substring("/api/".length()), params(ex));
                if (answer != null) {
                    send(ex, "application/json; charset=utf-8", mGson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else {
                String name = path.equals("/root.apk") ? "root.apk" : path.startsWith("/files/") ? path.substring(7) : "";
                byte[] file = mCatalogue.mFiles.get(name);
                if (file != null) {
                    send(ex, name.endsWith(".png") ? "image/png" : name.endsWith(".webp") ? "image/webp"
                            : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", file);
                    return;
                }
            }
            ex.sendResponseHeaders(404, -1);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The query's and the form body's parameters, keys lowercased (GET sends lowercase names, POST the field
     * names). The app URL-encodes POST values itself; when the form post encoded them once more, every value is
     * still URLEncoder output after one decoding, and is decoded a second time.
     */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            Map<String, String> body = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (body.values().stream().allMatch(v -> v.matches("[A-Za-z0-9.*_%+-]*"))) {
                body.replaceAll((k, v) -> decode(v));
            }
            p.putAll(body);
        }
        return p;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> p = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                p.put(decode(key).toLowerCase(), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(Paths.get(args.length > 0 ? args[0] : DATA_FILE), Paths.get(KEY_STORE)).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stub server: http://127.0.0.1:80 and https://127.0.0.1:443 (Ctrl-C stops)");
        Thread.currentThread().join();
    }
}

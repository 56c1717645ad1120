// Stand-in for the app's backend (scanner API, auth/backend API, DNS-over-HTTPS API) for local runs and tests:
// a plain com.sun.net.httpserver server that filters, sorts and pages the stations of stations.json, records what the
// app posts, resolves the app's host names and streams MP3 audio with ICY metadata.
package scanner.backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import static scanner.backend.StationCatalog.obj;

/** The backend stand-in. {@link #start(int)} it, point the app's three base URLs at {@link #url()}, {@link #stop()}. */
public final class BackendStub {
    private static final AtomicInteger THREADS = new AtomicInteger();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final StationCatalog catalog;
    private final Mp3Loop audio;
    private final HttpServer server;
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class).serializeNulls();

    private final List<Map<String, Object>> deviceSyncs = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> devices = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
    private final List<String> tokens = new CopyOnWriteArrayList<>();
    private final Map<String, List<String>> favorites = new ConcurrentHashMap<>();

    private BackendStub(int port) throws IOException {
        catalog = StationCatalog.load();
        audio = Mp3Loop.get();
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub-" + THREADS.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** A running server on {@code port} of 127.0.0.1 (0 = any free port). */
    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** {@code http://127.0.0.1:<port>/} */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Bodies of POST device/sync, in arrival order. */
    public List<Map<String, Object>> deviceSyncs() {
        return Collections.unmodifiableList(new ArrayList<>(deviceSyncs));
    }

    /** Bodies of POST device/api/v1/devices that were accepted (had uid and deviceToken). */
    public List<Map<String, Object>> devices() {
        return Collections.unmodifiableList(new ArrayList<>(devices));
    }

    /** Bodies of POST order/api/v1/orders/android that were accepted (had a token). */
    public List<Map<String, Object>> orders() {
        return Collections.unmodifiableList(new ArrayList<>(orders));
    }

    /** The deviceId of each accepted login (POST auth/api/v1/tokens/provider/secret). */
    public List<String> tokens() {
        return Collections.unmodifiableList(new ArrayList<>(tokens));
    }

    /** The fav_feed_ids last synced for {@code deviceId}; empty if none was. */
    public List<String> favorites(String deviceId) {
        return favorites.getOrDefault(deviceId, List.of());
    }

    /** Forgets everything recorded. */
    public void clearRecords() {
        deviceSyncs.clear();
        devices.clear();
        orders.clear();
        tokens.clear();
        favorites.clear();
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println(stub.url());
    }

    // ---------------------------------------------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String method = ex.getRequestMethod();
            Map<String, String> q = query(ex);
            if (path.startsWith("stream/")) {
                if (!method.equals("GET")) sendJson(ex, 405, error(405, "method not allowed"));
                else stream(ex, path.substring("stream/".length()));
                return;
            }
            String want = switch (path) {
                case "feeds", "device/first_open", "preload_data", "resolve" -> "GET";
                case "device/sync", "auth/api/v1/tokens/provider/secret", "device/api/v1/devices",
                        "order/api/v1/orders/android", "auth/api/v1/event-config" -> "POST";
                default -> null;
            };
            if (want == null) {
                sendJson(ex, 404, error(404, "not found: /" + path));
                return;
            }
            if (!want.equals(method)) {
                sendJson(ex, 405, error(405, "method not allowed"));
                return;
            }
            Map<String, Object> body = null;
            if (method.equals("POST")) {
                body = readObject(ex);
                if (body == null) {
                    sendJson(ex, 400, error(400, "a JSON object body is required"));
                    return;
                }
            }
            sendJson(ex, 200, switch (path) {
                case "feeds" -> feeds(ex, q);
                case "device/first_open" -> ok(Map.of("enabled",
                        Boolean.parseBoolean(System.getProperty("backend.first_open.enabled", "true"))));
                case "preload_data" -> ok(obj("details", catalog.countries, "genres", catalog.genres,
                        "stations", catalog.stations.stream().map(StationCatalog.Station::feedId).toList()));
                case "resolve" -> resolve(q.getOrDefault("name", ""));
                case "device/sync" -> deviceSync(body);
                case "auth/api/v1/tokens/provider/secret" -> login(body);
                case "device/api/v1/devices" -> registerDevice(body);
                case "order/api/v1/orders/android" -> order(body);
                default -> ok(null); // auth/api/v1/event-config
            });
        } catch (RuntimeException e) {
            try {
                sendJson(ex, 500, error(500, String.valueOf(e)));
            } catch (IOException | RuntimeException ignored) {
                // headers were already sent
            }
        } finally {
            ex.close();
        }
    }

    // --------------------------------------------------------------------------------------------- scanner API

    private Map<String, Object> feeds(HttpExchange ex, Map<String, String> q) {
        List<StationCatalog.Station> found;
        if (q.containsKey("feed_ids")) found = catalog.byIds(q.get("feed_ids"));
        else if (q.containsKey("query")) found = catalog.search(q.get("query"));
        else found = catalog.byOptions(q);
        int skip = Math.max(0, intParam(q.get("skip"), 0));
        int limit = intParam(q.get("limit"), 0); // absent or <= 0: no limit
        int from = Math.min(skip, found.size());
        int to = limit > 0 ? Math.min(found.size(), from + limit) : found.size();
        // The server's own page cap, as a real server bounds its pages: system property backend.feeds.max (absent: none).
        int max = intParam(System.getProperty("backend.feeds.max"), -1);
        if (max >= 0) to = Math.min(to, from + max);
        String base = baseUrl(ex);
        Instant now = Instant.now();
        List<Object> stations = new ArrayList<>();
        for (StationCatalog.Station s : found.subList(from, to)) stations.add(StationCatalog.toJson(s, base, now));
        return ok(Map.of("stations", stations));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> deviceSync(Map<String, Object> body) {
        deviceSyncs.add(body);
        Object ids = body.get("fav_feed_ids");
        Object device = body.get("device_id");
        if (ids instanceof List && device != null) {
            List<String> list = new ArrayList<>();
            for (Object id : (List<Object>) ids) list.add(idText(id));
            favorites.put(String.valueOf(device), List.copyOf(list));
        }
        return ok(null);
    }

    /** Feed ids may come as strings or numbers; numbers parse as Double, so 10231.0 reads back as "10231". */
    private static String idText(Object id) {
        if (id instanceof Number n && n.doubleValue() == Math.rint(n.doubleValue())) return Long.toString(n.longValue());
        return String.valueOf(id);
    }

    // ----------------------------------------------------------------------------------------- auth/backend API

    private Map<String, Object> login(Map<String, Object> body) {
        Object deviceId = body.get("deviceId");
        if (deviceId == null || String.valueOf(deviceId).isBlank()) return error(400, "deviceId required");
        String id = String.valueOf(deviceId);
        tokens.add(id);
        byte[] token = new byte[24];
        RANDOM.nextBytes(token);
        return ok(obj("uid", "u-" + sha256(id).substring(0, 12), "accessToken", HexFormat.of().formatHex(token),
                "deviceId", id));
    }

    private Map<String, Object> registerDevice(Map<String, Object> body) {
        if (blank(body.get("uid"))) return error(400, "uid required");
        if (blank(body.get("deviceToken"))) return error(400, "deviceToken required");
        devices.add(body);
        return ok(null);
    }

    private Map<String, Object> order(Map<String, Object> body) {
        if (blank(body.get("token"))) return error(400, "token required");
        orders.add(body);
        Double price = catalog.productPrices.get(String.valueOf(body.get("productId")));
        return ok(obj("removeTaxPrice", price == null ? 0.0 : price, "sandbox", true));
    }

    // -------------------------------------------------------------------------------------------------- DNS API

    private Map<String, Object> resolve(String name) {
        // A public DNS-over-HTTPS JSON resolver looks up any name and honors the type parameter.
        // This stub does neither: it answers only names listed in catalog.hosts, ignores type, and
        // always returns one type 1 record with a fixed TTL of 300. Every other name gets Status
        // 3.
        String host = name.trim().toLowerCase(Locale.ROOT).replaceAll("\\.$", "");
        String ip = catalog.hosts.get(host);
        if (ip == null) return obj("Status", 3); // NXDOMAIN
        return obj("Status", 0, "Answer", List.of(obj("name", host + ".", "type", 1, "TTL", 300, "data", ip)));
    }

    // ---------------------------------------------------------------------------------------------------- audio

    private void stream(HttpExchange ex, String feedId) throws IOException {
        StationCatalog.Station s = catalog.byId.get(feedId);
        if (s == null) {
            sendJson(ex, 404, error(404, "no such feed: " + feedId));
            return;
        }
        boolean icy = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        if (icy) {
            ex.getResponseHeaders().set("icy-metaint", String.valueOf(Mp3Loop.METAINT));
            ex.getResponseHeaders().set("icy-name", s.title());
        }
        ex.sendResponseHeaders(200, 0); // chunked, no length
        try (OutputStream out = ex.getResponseBody()) {
            audio.stream(out, icy ? () -> s.title() + " - " + (s.alerts().isEmpty() ? "Live" : s.alerts().get(0).text()) : null);
        } catch (IOException gone) {
            // the client disconnected, or the server stopped
        }
    }

    // -------------------------------------------------------------------------------------------------- helpers

    /** {"code":0,"msg":"ok","data":data}, or without data when it is null. */
    private static Map<String, Object> ok(Object data) {
        return data == null ? obj("code", 0, "msg", "ok") : obj("code", 0, "msg", "ok", "data", data);
    }

    private static Map<String, Object> error(int code, String msg) {
        return obj("code", code, "msg", msg, "data", Map.of());
    }

    private void sendJson(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = json.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The body as a JSON object, or null when it is empty, not JSON or not an object. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> readObject(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        try {
            Object o = text.isBlank() ? null : json.fromJson(text);
            return o instanceof Map ? (Map<String, Object>) o : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(k, v);
        }
        return q;
    }

    /** http://<Host header>/, or this server's own address when there is no Host header. */
    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isBlank() ? "127.0.0.1:" + port() : host.trim()) + "/";
    }

    private static int intParam(String v, int dflt) {
        try {
            return v == null || v.isBlank() ? dflt : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static boolean blank(Object o) {
        return o == null || String.valueOf(o).isBlank();
    }

    private static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

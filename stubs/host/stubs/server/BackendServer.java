/*
 * Stand-in replacement for the app's backend, which cannot be reached. A small in-memory HTTP
 * server (com.sun.net.httpserver + Gson) that serves every path of the app's hosts on 127.0.0.1.
 * Not the real backend: it keeps users, SMS codes, tokens, orders, cards and accounts in memory.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the backend: routes, envelope, sessions. Start with {@link #start()}. */
public class BackendServer {
    static final Gson GSON = new Gson();
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String OK = "0000", RELOGIN = "4010", NO_LOGIN = "4001";

    /** A failed call: answered with an error envelope {code, msg, data:null}. */
    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this("9999", msg); }
    }

    /** A body sent verbatim (for the app's Observable&lt;String&gt; callers). */
    static final class Raw {
        final String text;
        Raw(String text) { this.text = text; }
    }

    /** One request: its flat string fields and the token's user (or null). */
    static final class Req {
        final Map<String, String> p;
        final User user;
        Req(Map<String, String> p, User user) { this.p = p; this.user = user; }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        String need(String k, String label) {
            String v = s(k);
            if (v.isEmpty() || v.equals("null")) throw new Fail(label + "不能为空");
            return v;
        }
        User login() { if (user == null) throw new Fail(NO_LOGIN, "请先登录"); return user; }
    }

    interface Handler { Object handle(Req r); }

    static class User {
        String id, mobile, nickName, token;
        LocalDateTime tokenTime;
    }

    private final int requestedPort;
    private HttpServer http;
    private ExecutorService pool;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, User> usersByMobile = new HashMap<>(), usersById = new HashMap<>();
    final Map<String, String> tokenOwner = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, String> closedMenus = new HashMap<>();
    final Map<String, String> titleColors = new HashMap<>();
    final Map<String, Integer> hits = new HashMap<>();
    final Map<String, String> failures = new HashMap<>();
    final Login login;
    final Orders orders;
    final Cards cards;
    int seq = 1000;
    boolean verbose;

    public BackendServer(int port) {
        this.requestedPort = port;
        Home.register(this);
        login = new Login(this);
        orders = new Orders(this);
        cards = new Cards(this, orders);
    }

    /** Keeps an uploaded image; returns its URL (GET /img/ID). */
    String storeImage(byte[] data) {
        String id = nextId("i");
        images.put(id, data);
        return baseUrl() + "img/" + id;
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    String img(String name) { return baseUrl() + "img/" + name + ".png"; }

    String nextId(String prefix) { return prefix + (++seq); }

    static String now() { return LocalDateTime.now().format(TS); }

    /** Test hook: the last code the SMS gateway stand-in sent to the phone (null if none). */
    public synchronized String lastSmsCode(String phone) { return login.sms.lastCode.get(phone); }

    /** Test hook: the latest app version the update check announces (default "1.0.0"). */
    public synchronized void setLatestVersion(String versionName, String updateContent, String downloadUrl) {
        login.latestVersion = versionName;
        login.updateContent = updateContent;
        login.downloadUrl = downloadUrl;
    }

    /** Test hook: the current token of the user with this phone (null if never logged in). */
    public synchronized String tokenOf(String phone) {
        User u = usersByMobile.get(phone);
        return u == null ? null : u.token;
    }

    /** The home notice count: ETC devices activated so far. */
    int noticeCount() { return (int) orders.orders.values().stream().filter(o -> o.status == 24).count(); }

    /** Test hook: the order's status, or -1 if there is no such order. */
    public synchronized int orderStatus(String orderId) {
        Orders.Order o = orders.orders.get(orderId);
        return o == null ? -1 : o.status;
    }

    /** Test hook: sets an order's status (e.g. to resume a wizard at a later step). */
    public synchronized void setOrderStatus(String orderId, int status) { orders.orders.get(orderId).status = status; }

    /** Test hook: the order as the "me" screens get it (JSON text), or null. */
    public synchronized String orderJson(String orderId) {
        Orders.Order o = orders.orders.get(orderId);
        return o == null ? null : orders.view(o).toString();
    }

    /** Test hook: the ids of the orders of the user with this phone, oldest first. */
    public synchronized List<String> ordersOf(String phone) {
        User u = usersByMobile.get(phone);
        List<String> ids = new ArrayList<>();
        orders.orders.values().forEach(o -> { if (u != null && o.userId.equals(u.id)) ids.add(o.id); });
        return ids;
    }

    /** Test hook: fields merged into every later OCR result of this imgType ("1","2","3","5"). */
    public synchronized void setOcrFields(String imgType, Map<String, String> fields) { orders.ocrOverrides.put(imgType, new HashMap<>(fields)); }

    /** Test hook: creates or updates the load account of a card (balance in fen, no pending fill). */
    public synchronized void seedAccount(String cardNo, String plate, String userName, long balanceFen) {
        Cards.Account a = cards.accounts.computeIfAbsent(cardNo.toUpperCase(), k -> new Cards.Account());
        a.card = cardNo.toUpperCase();
        a.plate = plate;
        a.name = userName;
        a.balance = balanceFen;
    }

    /** Test hook: a pending fill (补圈) of the card's account, in fen (0 = none). */
    public synchronized void setPendingFill(String cardNo, long fen) { cards.accounts.get(cardNo.toUpperCase()).fill = fen; }

    /** Test hook: the account balance of the card in fen, or -1 if it has no account. */
    public synchronized long accountBalance(String cardNo) {
        Cards.Account a = cards.accounts.get(cardNo.toUpperCase());
        return a == null ? -1 : a.balance;
    }

    /** Test hook: the pending fill of the card's account in fen, or -1 if it has no account. */
    public synchronized long pendingFill(String cardNo) {
        Cards.Account a = cards.accounts.get(cardNo.toUpperCase());
        return a == null ? -1 : a.fill;
    }

    /** Test hook: the state of a load trade: INIT, DONE, CANCELLED, or null if unknown. */
    public synchronized String tradeState(String tradeNum) {
        Cards.Trade t = cards.trades.get(tradeNum);
        return t == null ? null : t.state;
    }

    /** Test hook: a trip of the card, shown by the trips query for the month of outTime. */
    public synchronized void addTrip(String etcCardId, String inStation, String outStation, LocalDateTime inTime,
                                     LocalDateTime outTime, int amountFen) {
        Orders.Trip t = new Orders.Trip();
        t.cardId = etcCardId.toUpperCase();
        t.in = inStation;
        t.out = outStation;
        t.inTime = inTime;
        t.outTime = outTime;
        t.fen = amountFen;
        t.inLane = "E" + (1 + seq % 9);
        t.outLane = "X" + (1 + seq++ % 7);
        orders.trips.add(t);
    }

    /** Test hook: how many POSTs the path has had. */
    public synchronized int hits(String path) { return hits.getOrDefault(path, 0); }

    /** Test hook: the next POST to the path fails with this message. */
    public synchronized void failNext(String path, String msg) { failures.put(path, msg); }

    /** Opens or closes a menu entry of the home document (menuOpenFlag "0" + menuCloseMsg). */
    public synchronized void setMenuClosed(String menuMark, String closeMsg) {
        if (closeMsg == null) closedMenus.remove(menuMark); else closedMenus.put(menuMark, closeMsg);
    }

    /** Test hook: the title colour a menu entry of the home document carries; null restores its own. */
    public synchronized void setMenuTitleColor(String menuMark, String color) {
        if (color == null) titleColors.remove(menuMark); else titleColors.put(menuMark, color);
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) buf.write(chunk, 0, n);
        byte[] in = buf.toByteArray();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (ex.getRequestMethod().equals("GET")) {
                Object[] got = get(path);
                if (got == null) { status = 404; out = "not found".getBytes(StandardCharsets.UTF_8); type = "text/plain"; }
                else { type = (String) got[0]; out = (byte[]) got[1]; }
            } else {
                String body = envelopeOrRaw(path, new String(in, StandardCharsets.UTF_8), ex.getRequestHeaders().getFirst("token"));
                if (!body.startsWith("{") && !body.startsWith("[")) type = "text/plain; charset=utf-8";
                out = body.getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = ("{\"code\":\"9999\",\"msg\":\"服务异常\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
        }
        if (verbose) System.out.println("[backend] " + ex.getRequestMethod() + " /" + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        ex.close();
    }

    /** Runs a POST route; returns the body text. */
    synchronized String envelopeOrRaw(String path, String body, String token) {
        try {
            Map<String, String> p = new HashMap<>();
            JsonElement el = body.trim().isEmpty() ? null : JsonParser.parseString(body);
            if (el != null && el.isJsonObject())
                for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet())
                    p.put(e.getKey(), e.getValue().isJsonNull() ? null
                            : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            hits.merge(path, 1, Integer::sum);
            String failure = failures.remove(path);
            if (failure != null) throw new Fail(failure);
            Handler h = routes.get(path);
            if (h == null) throw new Fail("404", "接口不存在: " + path);
            Object res = h.handle(new Req(p, session(token)));
            if (res instanceof Raw) return ((Raw) res).text;
            JsonObject env = new JsonObject();
            env.addProperty("code", OK);
            env.addProperty("msg", "成功");
            env.add("data", res instanceof JsonElement ? (JsonElement) res : GSON.toJsonTree(res));
            return env.toString();
        } catch (Fail f) {
            return error(f.code, f.getMessage());
        } catch (com.google.gson.JsonParseException e) {
            return error("9998", "请求格式错误");
        }
    }

    static String error(String code, String msg) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.add("data", null);
        return env.toString();
    }

    /** The user owning the token; 4010 when a later login replaced it. */
    User session(String token) {
        if (token == null || token.isEmpty()) return null;
        User u = usersById.get(tokenOwner.get(token));
        if (u == null) return null;
        if (!token.equals(u.token)) throw new Fail(RELOGIN, "账号已在其他地方登录");
        if (u.tokenTime.isBefore(LocalDateTime.now())) throw new Fail(NO_LOGIN, "登录已过期，请重新登录");
        return u;
    }

    /** GET: generated placeholder PNGs, stored uploads, the install page. */
    synchronized Object[] get(String path) {
        if (path.startsWith("img/")) {
            String name = path.substring(4);
            byte[] stored = images.get(name.replaceAll("\\.png$", ""));
            if (stored != null) return new Object[]{stored.length > 1 && stored[0] == (byte) 0xFF ? "image/jpeg" : "image/png", stored};
            boolean wide = name.startsWith("banner");
            return new Object[]{"image/png", Png.solid(wide ? 750 : 96, wide ? 300 : 96, 0x404040 | name.hashCode() & 0x7F7F7F)};
        }
        if (path.equals("page/install.html"))
            return new Object[]{"text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>安装说明</title></head>"
                    + "<body><h3>安装说明</h3><ol><li>清洁前挡风玻璃内侧。</li><li>将OBU贴在后视镜后方。</li>"
                    + "<li>在APP中完成写卡与激活。</li></ol></body></html>").getBytes(StandardCharsets.UTF_8)};
        return null;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        s.verbose = true;
        s.start();
        System.out.println("Backend stand-in listening on " + s.baseUrl());
        try { Thread.currentThread().join(); } catch (InterruptedException e) { s.stop(); }
    }
}

/*
 * Stand-in for the car-sharing backend service: a small HTTP server on 127.0.0.1 that answers the app's JSON API
 * (/api/...) from state it keeps in memory, seeded from seed.json. Every reply is the envelope
 * {"Result","Status","StatusMessage","IsSuccess"}; members are known by a session cookie (Path=/); the JDK server
 * adds the HTTP Date header that the app takes the server time from.
 * Start it in-process with Backend.start(port) (0 = any free port) or as `java backend.Backend <port>`.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Backend {

    /** The one wire format of dates, as CSServerUtils reads and writes them: server time, GMT+08:00. */
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08:00");
    static final String COOKIE = "session";
    static final Gson GSON = new Gson();
    static final long MINUTE = 60000L;

    interface Route {
        JsonElement answer(Call c) throws Fail;
    }

    /** A failure reply: IsSuccess false, Result null, Status from ApiStatus (1 failed, 2 unauthorized, ...). */
    static class Fail extends Exception {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static Fail fail(String message) {
        return new Fail(1, message);
    }

    /** A member with what only the server knows; info() is what the app sees. */
    static class Member {
        String index = id(), phone, password, token, wechat, groupId;
        double balance, deposit;
        int state;
        final Set<String> devices = new HashSet<>();
        JsonObject auth = new JsonObject();
        final List<JsonObject> deposits = new ArrayList<>(), refunds = new ArrayList<>(), balances = new ArrayList<>(),
                trades = new ArrayList<>(), packages = new ArrayList<>(), tickets = new ArrayList<>(), repairs = new ArrayList<>();
    }

    /** One request: its parameters (JSON body, form or multipart text parts), its files, and who sent it. */
    class Call {
        final HttpExchange ex;
        JsonObject in = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();
        String message = "操作成功";

        Call(HttpExchange ex) {
            this.ex = ex;
        }

        Member me() throws Fail {
            Member m = sessions.get(cookie(ex));
            if (m == null) throw new Fail(2, "无登录权限，请重新登录");
            return m;
        }

        String s(String key) {
            return str(in, key);
        }

        String need(String key) throws Fail {
            String v = s(key);
            if (v == null || v.isEmpty()) throw new Fail(8, "缺少参数" + key);
            return v;
        }

        double d(String key) {
            return dbl(in, key);
        }

        /** Opens a session for m: the cookie goes out with this reply. */
        JsonObject login(Member m) {
            String sid = id();
            sessions.put(sid, m);
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/; HttpOnly");
            if (m.token == null) m.token = id();
            return info(m);
        }
    }

    final HttpServer server;
    final Map<String, Route> routes = new HashMap<>();
    final Random random = new Random();
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Member> sessions = new HashMap<>();
    /** Verify codes by phone + "/" + verifyType, as sent to the phone: {code, time}. */
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, JsonObject> parkings = new LinkedHashMap<>(), cars = new LinkedHashMap<>(),
            groups = new LinkedHashMap<>(), suits = new LinkedHashMap<>(), docs = new HashMap<>();
    final Map<String, String> vins = new HashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    final Map<String, JsonArray> tracks = new HashMap<>();
    /** Uploaded files, served under /attachment/. */
    final Map<String, byte[]> files = new HashMap<>();

    Backend(int port) throws IOException {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                Backend.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("parkings")) keep(parkings, e);
        for (JsonElement e : seed.getAsJsonArray("cars")) {
            JsonObject car = keep(cars, e);
            vins.put(car.remove("Vin").getAsString(), str(car, "Index"));
        }
        for (JsonElement e : seed.getAsJsonArray("groups")) keep(groups, e);
        for (JsonElement e : seed.getAsJsonArray("packages")) keep(suits, e);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("documents").entrySet())
            docs.put(e.getKey(), e.getValue().getAsJsonObject());
        new Accounts(this);
        new Trips(this);
        new Wallet(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private static JsonObject keep(Map<String, JsonObject> map, JsonElement e) {
        JsonObject o = e.getAsJsonObject();
        map.put(str(o, "Index"), o);
        return o;
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's "api.base" setting, e.g. http://127.0.0.1:8089/ */
    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on " + b.base());
    }

    void route(String path, Route r) {
        routes.put(path.toLowerCase(), r);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("/api/")) {
                Route r = routes.get(path.substring(5).toLowerCase());
                if (r == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                JsonObject reply;
                synchronized (this) {
                    Call c = new Call(ex);
                    parse(c, ex.getRequestHeaders().getFirst("Content-Type"), body);
                    expire();
                    try {
                        JsonElement result = r.answer(c);
                        reply = envelope(true, 0, c.message, result);
                    } catch (Fail f) {
                        reply = envelope(false, f.status, f.getMessage(), null);
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/attachment/") && files.containsKey(path.substring(12))) {
                send(ex, 200, "image/jpeg", files.get(path.substring(12)));
            } else {
                send(ex, 200, "image/png", picture(path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    static JsonObject envelope(boolean ok, int status, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.add("Result", result);
        o.addProperty("Status", status);
        o.addProperty("StatusMessage", message);
        o.addProperty("IsSuccess", ok);
        return o;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** JSON body, url-encoded form, or multipart/form-data (text parts into c.in, file parts into c.files). */
    private static void parse(Call c, String type, byte[] body) throws IOException {
        if (type == null || body.length == 0) return;
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/json")) {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonObject()) c.in = e.getAsJsonObject();
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) c.in.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } else if (type.startsWith("multipart/form-data")) {
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = attr(head, "name");
                if (name == null) continue;
                if (attr(head, "filename") != null) c.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                else c.in.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) at = head.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int from = at + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) for (String h : headers) for (String kv : h.split(";")) {
            String[] p = kv.trim().split("=", 2);
            if (p.length == 2 && p[0].equals(COOKIE)) return p[1];
        }
        return "";
    }

    /** A picture for any other path (parking and car photos): a plain tile tinted by the path. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x808080 | (path.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 320, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- state helpers ----

    static String id() {
        return UUID.randomUUID().toString();
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        f.setTimeZone(ZONE);
        return f;
    }

    static String date(long millis) {
        return format().format(new Date(millis));
    }

    static long millis(String date) {
        try {
            return date == null ? 0 : format().parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String now() {
        return date(System.currentTimeMillis());
    }

    /** Now, or a second after last if that is not earlier: records of one list are told apart by their dates. */
    static String after(String last) {
        return date(Math.max(System.currentTimeMillis(), millis(last) + 1000));
    }

    /** The date that many days from now. */
    static String days(int days) {
        return date(System.currentTimeMillis() + days * 24 * 60 * MINUTE);
    }

    JsonObject lastOrder(Member m) {
        JsonObject last = null;
        for (JsonObject o : orders) if (m.index.equals(str(o, "MemberId"))) last = o;
        return last;
    }

    Member member(String phone) {
        for (Member m : members.values()) if (m.phone.equals(phone)) return m;
        return null;
    }

    JsonObject group(Member m) {
        JsonObject g = groups.get(m.groupId);
        return g != null ? g : defaultGroup();
    }

    JsonObject defaultGroup() {
        for (JsonObject g : groups.values()) if (bool(g, "isDefault")) return g;
        return groups.values().iterator().next();
    }

    /** Package time left in minutes, of one timeType (0 time, 1 car), in packages that have not expired. */
    int packageMinutes(Member m, int timeType) {
        int sum = 0;
        for (JsonObject p : m.packages)
            if (num(p, "timeType") == timeType && millis(str(p, "ExpiredDate")) > System.currentTimeMillis())
                sum += num(p, "SurplusTime");
        return sum;
    }

    JsonObject info(Member m) {
        JsonObject g = group(m);
        double required = num(g, "Deposit");
        int soon = 0, expired = 0;
        long now = System.currentTimeMillis();
        for (JsonObject p : m.packages) {
            long end = millis(str(p, "ExpiredDate"));
            if (end <= now) expired += num(p, "SurplusTime");
            else if (end - now < 7 * 24 * 60 * MINUTE) soon += num(p, "SurplusTime");
        }
        return obj("Index", m.index, "Username", m.phone, "Phone", m.phone, "Group", str(g, "Name"),
                "GroupId", str(g, "Index"), "State", m.state, "IsAuthenticated", num(m.auth, "AudioStatus") == 2,
                "Deposit", m.deposit, "DepositRequried", required, "DepositCompleted", m.deposit >= required,
                "Balance", m.balance, "AvailablTime", packageMinutes(m, 0), "SoonExpiredTime", soon,
                "ExpiredTime", expired, "LoginType", 0, "BindingType", m.wechat == null ? null : "WeChat",
                "data", m.token);
    }

    /** The verify code sent to phone for type, used once; the deprecated SendVerifyCode sends one for any type. */
    void checkCode(String phone, String type, String code) throws Fail {
        for (String key : new String[]{phone + "/" + type, phone + "/"}) {
            String[] sent = codes.get(key);
            if (sent != null && sent[0].equals(code) && System.currentTimeMillis() - Long.parseLong(sent[1]) < 10 * MINUTE) {
                codes.remove(key);
                return;
            }
        }
        throw new Fail(3, "验证码错误或已过期");
    }

    /** Puts the record first in its list, dated now (key) and later than the one before. */
    static void addRecord(List<JsonObject> list, String key, JsonObject record) {
        put(record, key, after(list.isEmpty() ? null : str(list.get(0), key)));
        list.add(0, record);
    }

    /** A completed payment, as the wallet's records show it: Type as TransactionType, Source as TransactionSource. */
    void trade(Member m, int type, int source, double money, String target) {
        addRecord(m.trades, "CreateDate", obj("Target", target, "Source", source, "Type", type, "Money", money));
    }

    void changeBalance(Member m, double change, String comment) {
        m.balance += change;
        addRecord(m.balances, "CreateDate", obj("Comment", comment, "Change", change));
    }

    void changeDeposit(Member m, double change, String comment) {
        m.deposit += change;
        addRecord(m.deposits, "Date", obj("Index", id(), "Comment", comment, "Change", change));
    }

    void expire() {
        long now = System.currentTimeMillis();
        for (JsonObject o : orders) {
            Member m = members.get(str(o, "MemberId"));
            JsonObject g = m == null ? defaultGroup() : group(m);
            int status = num(o, "Status");
            if (status == 1 && now - millis(str(o, "CreateDate")) > num(g, "PreOrdercarTime") * MINUTE) {
                put(o, "Status", 7);
                put(o, "EditDate", now());
                Trips.free(cars.get(str(o, "CarId")));
            } else if (status == 4 && now - millis(str(o, "EditDate")) > num(g, "PreOrderparkingTime") * MINUTE) {
                put(o, "Status", 2);
                put(o, "ParkingId", null);
                put(o, "ParkingName", null);
                put(o, "EditDate", now());
            }
        }
    }

    // ---- JSON helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v == null) o.remove(key);
        else if (v instanceof Number) o.addProperty(key, (Number) v);
        else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
        else if (v instanceof JsonElement) o.add(key, (JsonElement) v);
        else o.addProperty(key, v.toString());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        return (int) dbl(o, key);
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray array(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** One page of a list: "page" counts from 1 (0 is taken as 1), "count" items each; past the end gives []. */
    static JsonArray page(Call c, List<JsonObject> list) {
        int page = Math.max(1, (int) c.d("page")), count = c.d("count") > 0 ? (int) c.d("count") : 50;
        int from = Math.min(list.size(), (page - 1) * count);
        return array(list.subList(from, Math.min(list.size(), from + count)));
    }

    static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }

    // ---- test-only hooks: what staff, banks and the traffic police do, outside the app ----

    /** The last verify code sent to the phone, as the phone shows it. */
    public synchronized String sentCode(String phone) {
        return lastCodes.get(phone);
    }

    public synchronized void creditBalance(String phone, double yuan) {
        Member m = member(phone);
        changeBalance(m, yuan, "余额充值");
        trade(m, 5, 0, yuan, m.phone);
    }

    public synchronized void creditDeposit(String phone, double yuan) {
        Member m = member(phone);
        changeDeposit(m, yuan, "押金充值");
        trade(m, 0, 0, yuan, m.phone);
    }

    /** Gives the member a package of the catalogue (seed "packages"), as if it had been paid. */
    public synchronized void creditPackage(String phone, String packageIndex) {
        Wallet.addPackage(this, member(phone), suits.get(packageIndex));
    }

    public synchronized void passReview(String phone) {
        put(member(phone).auth, "AudioStatus", 2);
    }

    /** Sets a document of seed "documents" (null: the server has none); gives back the one it had. */
    public synchronized JsonObject putDocument(String name, JsonObject doc) {
        return docs.put(name, doc);
    }

    /** A traffic ticket for the member's latest trip, to be handled within the group's EndorsementTime days. */
    public synchronized void addViolation(String phone, String description, double fine, int points) {
        Member m = member(phone);
        JsonObject order = lastOrder(m) != null ? lastOrder(m) : new JsonObject();
        addRecord(m.tickets, "IllegalTime", obj("EndorsementId", id(), "OrderId", str(order, "Index") == null ? "" : str(order, "Index"),
                "CarNum", str(order, "CarNum"), "Description", description, "Points", points, "Fine", fine,
                "IllegalRoad", str(order, "ReturnAddress"), "OverTime", days(num(group(m), "EndorsementTime")), "Type", 0, "Status", 0));
    }

    /** A repair bill for the member's latest trip, to be paid within the group's CarBrokenCastTime days. */
    public synchronized void addRepairBill(String phone, String describe, double cost) {
        Member m = member(phone);
        JsonObject order = lastOrder(m) != null ? lastOrder(m) : new JsonObject();
        addRecord(m.repairs, "Time", obj("Index", id(), "CarNum", str(order, "CarNum"), "UserName", m.phone, "Describe", describe,
                "Cost", cost, "OrverTime", days(num(group(m), "CarBrokenCastTime")), "Status", 0, "IsPay", false));
    }

    /** The car's position as its device reports it (longitude, latitude); during a trip it extends the track. */
    public synchronized void moveCar(String carIndex, double lng, double lat) {
        Trips.move(this, cars.get(carIndex), lng, lat);
    }

    /** Time passes: the member's current trip started that many minutes earlier. */
    public synchronized void backdateTrip(String phone, int minutes) {
        JsonObject o = Trips.active(this, member(phone));
        put(o, "StartDate", date(millis(str(o, "StartDate")) - minutes * MINUTE));
    }
}

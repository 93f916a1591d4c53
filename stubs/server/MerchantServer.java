// Stand-in for the merchant back end, which cannot be had here. It answers the app's calls from
// an in-memory state loaded from seed.json, so the app can be run and tested against it.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * The merchant back end's HTTP side. Routes are matched by the end of the request path, because
 * the app's URLs carry placeholders (and one a double slash) before the part that names the call.
 * Replies use the app's bean field names. All state lives in {@link #db()}; every handler runs
 * while holding this object's lock, so code that changes db() during requests should lock it too.
 */
public final class MerchantServer {

    private static final String OK = "成功";
    private static final String PHONE = "^((1[3,5,8][0-9])|(14[5,7])|(17[0,6,7,8]))[0-9]{8}$";
    private static final String ADS_IMAGE = "/wechat/rsb/user/ads/img";
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject db;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<String> requestPaths = new ArrayList<>();
    private final List<JsonObject> requestBodies = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Request, Object>> routes = new LinkedHashMap<>();

    /** One call: its path (query cut off), its fields, its files and its Host header. */
    private static final class Request {
        final JsonObject in;
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final String host;

        Request(JsonObject in, String host) {
            this.in = in;
            this.host = host;
        }
    }

    private MerchantServer(HttpServer http, JsonObject db) {
        this.http = http;
        this.db = db;
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "merchant-server");
            t.setDaemon(true);
            return t;
        });
        routes.put("/rsb/merchant/app/sms", this::appSms);
        routes.put("/rsb/merchant/app/merchant/list", this::merchantList);
        routes.put("/rsb/user/add", this::userAdd);
        routes.put("/rsb/user/login", this::login);
        routes.put("/rsb/user/exit", this::exit);
        routes.put("/rsb/user/version", r -> ok("data", db.getAsJsonObject("version").deepCopy()));
        routes.put("/rsb/user/minfo", this::merchantInfo);
        routes.put("/rsb/user/staff/list", this::staffList);
        routes.put("/rsb/user/staff/add", this::staffAdd);
        routes.put("/rsb/user/staff/update", this::staffUpdate);
        routes.put("/rsb/user/staff/delete", this::staffDelete);
        routes.put("/rsb/user/getTransList", this::transList);
        routes.put("/rsb/user/sum/trans", this::todaySum);
        routes.put("/rsb/user/ads/pic", this::adsPic);
        routes.put(ADS_IMAGE, this::adsImage);
        routes.put("/rsb/user/wealth", this::wealth);
        routes.put("/rsb/merchant/qrsms", this::qrSms);
        routes.put("/rsb/user/merchantpending", this::merchantPending);
        routes.put("/rsb/qrcode/paypos", this::qrcodeList);
        routes.put("/rsb/qrcode/qrcodeimage", this::qrcodeImage);
        routes.put("/xfile/uploadrename", this::upload);
    }

    /** Starts a server on 127.0.0.1 with a fresh copy of the seed; port 0 picks a free port. */
    public static MerchantServer start(int port) {
        try (InputStream seed = MerchantServer.class.getResourceAsStream("/server/seed.json")) {
            if (seed == null) {
                throw new IllegalStateException("/server/seed.json is not on the class path");
            }
            JsonObject db = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            MerchantServer server = new MerchantServer(http, db);
            http.createContext("/", server::handle);
            http.setExecutor(server.pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        MerchantServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live state: the seed tree as changed by the requests so far. */
    public JsonObject db() {
        return db;
    }

    /** The last code sent to this mobile by either SMS call, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Copies of the bodies received on paths ending with pathEnd, oldest first. */
    public synchronized List<JsonObject> requests(String pathEnd) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < requestPaths.size(); i++) {
            if (requestPaths.get(i).endsWith(pathEnd)) {
                out.add(requestBodies.get(i).deepCopy());
            }
        }
        return out;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String target = ex.getRequestURI().toString().replaceFirst("^[A-Za-z]+://[^/]*", "");
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            String host = ex.getRequestHeaders().getFirst("Host");
            Request req = new Request(new JsonObject(), host != null ? host : "127.0.0.1:" + port());
            if (q >= 0) {
                for (String pair : target.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (!pair.isEmpty()) {
                        req.in.addProperty(decode(eq < 0 ? pair : pair.substring(0, eq)),
                                eq < 0 ? "" : decode(pair.substring(eq + 1)));
                    }
                }
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Object reply;
            try {
                if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                    parseMultipart(body, type, req);
                } else if (body.length > 0) {
                    JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (json.isJsonObject()) {
                        json.getAsJsonObject().entrySet().forEach(e -> req.in.add(e.getKey(), e.getValue()));
                    }
                }
                reply = null;
            } catch (RuntimeException e) {
                reply = refuse("请求格式错误");
            }
            synchronized (this) {
                requestPaths.add(path);
                requestBodies.add(req.in.deepCopy());
                if (reply == null) {
                    for (Map.Entry<String, Function<Request, Object>> route : routes.entrySet()) {
                        if (path.endsWith(route.getKey())) {
                            reply = route.getValue().apply(req);
                            break;
                        }
                    }
                }
            }
            if (reply instanceof JsonObject) {
                send(ex, 200, "application/json; charset=utf-8",
                        GSON.toJson((JsonObject) reply).getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) reply);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Text parts go into req.in; file parts into req.files, with their file name in req.in. */
    private static void parseMultipart(byte[] body, String type, Request req) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) {
            throw new IllegalArgumentException("no boundary");
        }
        byte[] first = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            throw new IllegalArgumentException("no parts");
        }
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int start = pos + 2; // the CRLF after the boundary line
            int end = indexOf(body, next, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (end < 0 || headEnd < 0 || headEnd > end) {
                throw new IllegalArgumentException("broken part");
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
            String name = param(head, "name");
            String fileName = param(head, "filename");
            if (name == null) {
                name = "";
            }
            if (fileName != null && fileName.isEmpty()) {
                // a file input left empty: no file was chosen
            } else if (fileName != null) {
                fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
                req.files.put(fileName + "\u0000" + req.files.size(), content);
                req.in.addProperty(name, fileName);
            } else {
                req.in.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = end + next.length;
        }
    }

    private static String param(String head, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- replies ----

    private static JsonObject response(boolean ok, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("ok", ok);
        r.addProperty("message", message);
        r.addProperty("code", ok ? "0000" : "9999");
        r.addProperty("respCode", ok ? "00" : "99");
        JsonObject reply = new JsonObject();
        reply.add("response", r);
        return reply;
    }

    private static JsonObject ok() {
        return response(true, OK);
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject reply = ok();
        reply.add(key, value);
        return reply;
    }

    private static JsonObject refuse(String message) {
        return response(false, message);
    }

    /** A field as text; null when absent, JSON null or blank. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    private static int num(JsonObject o, String key, int fallback) {
        try {
            String s = str(o, key);
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Long id(JsonObject o) {
        try {
            String s = str(o, "id");
            return s == null ? null : Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private List<JsonObject> table(String name) {
        List<JsonObject> rows = new ArrayList<>();
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        db.getAsJsonArray(name).forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, key))) {
                return row;
            }
        }
        return null;
    }

    private long nextId(String table) {
        long max = 0;
        for (JsonObject row : table(table)) {
            max = Math.max(max, row.get("id").getAsLong());
        }
        return max + 1;
    }

    private String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        return code;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                out.add(k, from.get(k).deepCopy());
            }
        }
        return out;
    }

    /** merchantBO, bankCardBO and feeBO of a merchant, as login and minfo reply them. */
    private static JsonObject merchantData(JsonObject m) {
        JsonObject data = new JsonObject();
        data.add("merchantBO", pick(m, "merchantNo", "memberNo", "abbr", "name", "status",
                "businessAddr", "legalName", "legalPhone"));
        JsonObject card = m.getAsJsonObject("card");
        JsonObject bank = pick(card, "accountName", "bankName", "bankNo");
        String cardNo = str(card, "cardNo");
        if (cardNo != null) {
            bank.addProperty("cardNoLast", cardNo.substring(Math.max(0, cardNo.length() - 4)));
        }
        data.add("bankCardBO", bank);
        data.add("feeBO", m.getAsJsonObject("fee").deepCopy());
        return data;
    }

    // ---- registration and login ----

    private Object appSms(Request r) {
        String mobile = str(r.in, "mobileNo");
        if (mobile == null) {
            return refuse("请输入手机号");
        }
        return ok("data", new JsonPrimitive(newCode(mobile)));
    }

    private Object merchantList(Request r) {
        String idNumber = str(r.in, "idNumber");
        String cardNo = str(r.in, "cardNo");
        JsonArray list = new JsonArray();
        for (JsonObject m : table("merchants")) {
            if (idNumber != null && idNumber.equalsIgnoreCase(str(m, "idNumber"))
                    && cardNo != null && cardNo.equals(str(m.getAsJsonObject("card"), "cardNo"))) {
                list.add(pick(m, "merchantNo", "memberNo", "abbr"));
            }
        }
        return ok("list", list);
    }

    private Object userAdd(Request r) {
        String mobile = str(r.in, "mobile");
        String password = str(r.in, "password");
        String merchantNo = str(r.in, "merchantNo");
        if (mobile == null || password == null) {
            return refuse("手机号和密码不能为空");
        }
        if (find("users", "mobile", mobile) != null) {
            return refuse("该手机号已注册");
        }
        if (find("merchants", "merchantNo", merchantNo) == null) {
            return refuse("商户不存在");
        }
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("merchantNo", merchantNo);
        db.getAsJsonArray("users").add(user);
        return ok();
    }

    private JsonObject checkUser(Request r) {
        JsonObject user = find("users", "mobile", str(r.in, "mobile"));
        if (user == null) {
            return refuse("用户不存在");
        }
        String password = str(r.in, "password");
        if (password == null || !password.equals(str(user, "password"))) {
            return refuse("密码错误");
        }
        return user;
    }

    private Object login(Request r) {
        JsonObject user = checkUser(r);
        if (user.has("response")) {
            return user;
        }
        String merchantNo = str(user, "merchantNo");
        if (merchantNo != null) {
            JsonObject m = find("merchants", "merchantNo", merchantNo);
            return m == null ? refuse("商户不存在") : ok("data", merchantData(m));
        }
        JsonObject pending = null;
        for (JsonObject p : table("pending")) {
            if (str(user, "mobile").equals(str(p, "mobileNo"))) {
                pending = p; // the latest application wins
            }
        }
        if (pending == null) {
            return refuse("该用户未绑定商户");
        }
        JsonObject data = new JsonObject();
        data.add("merchantPending", pick(pending, "id", "status"));
        return ok("data", data);
    }

    private Object exit(Request r) {
        JsonObject user = checkUser(r);
        return user.has("response") ? user : ok();
    }

    private Object merchantInfo(Request r) {
        JsonObject m = find("merchants", "merchantNo", str(r.in, "merchantNo"));
        return m == null ? refuse("商户不存在") : ok("data", merchantData(m));
    }

    private Object qrSms(Request r) {
        String mobile = str(r.in, "mobileNo");
        if (mobile == null || !mobile.matches(PHONE)) {
            return refuse("手机号格式不对");
        }
        newCode(mobile);
        return ok();
    }

    private Object merchantPending(Request r) {
        String mobile = str(r.in, "mobileNo");
        String code = str(r.in, "verifyCode");
        String recomm = str(r.in, "recommCode");
        if (mobile == null || !mobile.matches(PHONE)) {
            return refuse("手机号格式不对");
        }
        if (smsCodes.get(mobile) == null) {
            return refuse("请先获取验证码");
        }
        if (!smsCodes.get(mobile).equals(code)) {
            return refuse("验证码错误");
        }
        boolean known = false;
        for (JsonElement c : db.getAsJsonArray("recommCodes")) {
            known |= c.getAsString().equals(recomm);
        }
        if (!known) {
            return refuse("推荐码不存在");
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId("pending"));
        p.addProperty("mobileNo", mobile);
        p.addProperty("status", "10");
        p.addProperty("recommCode", recomm);
        db.getAsJsonArray("pending").add(p);
        return ok();
    }

    // ---- staff ----

    private Object staffList(Request r) {
        String merchantNo = str(r.in, "merchantNo");
        if (find("merchants", "merchantNo", merchantNo) == null) {
            return refuse("商户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : table("staff")) {
            if (merchantNo.equals(str(s, "merchantNo"))) {
                list.add(pick(s, "id", "name", "mobileNo", "enable"));
            }
        }
        return ok("list", list);
    }

    private Object staffAdd(Request r) {
        String merchantNo = str(r.in, "merchantNo");
        String name = str(r.in, "staffName");
        String mobile = str(r.in, "mobileNo");
        if (find("merchants", "merchantNo", merchantNo) == null) {
            return refuse("商户不存在");
        }
        if (name == null || mobile == null) {
            return refuse("请输入员工姓名和手机号");
        }
        for (JsonObject s : table("staff")) {
            if (merchantNo.equals(str(s, "merchantNo")) && mobile.equals(str(s, "mobileNo"))) {
                return refuse("该手机号已是本店员工");
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId("staff"));
        s.addProperty("merchantNo", merchantNo);
        s.addProperty("name", name);
        s.addProperty("mobileNo", mobile);
        s.addProperty("enable", true);
        db.getAsJsonArray("staff").add(s);
        return ok();
    }

    private JsonObject staffById(Request r) {
        Long id = id(r.in);
        for (JsonObject s : table("staff")) {
            if (id != null && s.get("id").getAsLong() == id) {
                return s;
            }
        }
        return null;
    }

    /** The app sends the member's current state, so the stored state becomes its opposite. */
    private Object staffUpdate(Request r) {
        JsonObject s = staffById(r);
        if (s == null) {
            return refuse("员工不存在");
        }
        s.addProperty("enable", !"true".equalsIgnoreCase(str(r.in, "enable")));
        return ok();
    }

    private Object staffDelete(Request r) {
        JsonObject s = staffById(r);
        if (s == null) {
            return refuse("员工不存在");
        }
        db.getAsJsonArray("staff").remove(s);
        return ok();
    }

    // ---- transactions ----

    /** The transaction's day as yyyyMMdd: its transDate if it has one, else today less daysAgo. */
    private static String day(JsonObject t) {
        String date = str(t, "transDate");
        return date != null ? date : LocalDate.now().minusDays(num(t, "daysAgo", 0)).format(DAY);
    }

    private static boolean success(JsonObject t) {
        return "0".equals(str(t, "status"));
    }

    private static String transName(String productNo) {
        switch (productNo == null ? "" : productNo) {
            case "002": return "POS消费";
            case "006": return "微信支付";
            case "007": return "支付宝支付";
            case "009": return "QQ支付";
            case "900": return "现金记账";
            default: return "其他交易";
        }
    }

    /** The merchant's transactions, newest first. */
    private List<JsonObject> transactions(String merchantNo) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : table("transactions")) {
            if (merchantNo.equals(str(t, "merchantNo"))) {
                rows.add(t);
            }
        }
        rows.sort((a, b) -> (day(b) + str(b, "transTime") + str(b, "transNo"))
                .compareTo(day(a) + str(a, "transTime") + str(a, "transNo")));
        return rows;
    }

    private Object transList(Request r) {
        String merchantNo = str(r.in, "merchantNo");
        if (find("merchants", "merchantNo", merchantNo) == null) {
            return refuse("商户不存在");
        }
        String status = str(r.in, "status");
        String date = str(r.in, "transDate");
        String productNo = str(r.in, "productNo");
        String account = str(r.in, "thirdAccount");
        String orderNo = str(r.in, "thirdOrderNo");
        String month = LocalDate.now().format(DAY).substring(0, 6);
        if (date != null) {
            date = date.replaceAll("\\D", "");
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : transactions(merchantNo)) {
            String day = day(t);
            if (("success".equals(status) && !success(t)) || ("other".equals(status) && success(t))
                    || (date != null ? !day.equals(date) : !day.startsWith(month))
                    || (productNo != null && !productNo.equals(str(t, "productNo")))
                    || (account != null && !String.valueOf(str(t, "thirdAccount")).contains(account))
                    || (orderNo != null && !orderNo.equals(str(t, "thirdOrderNo")))) {
                continue;
            }
            hits.add(t);
        }
        int size = num(r.in, "size", 0) > 0 ? num(r.in, "size", 0) : 15;
        int page = num(r.in, "page", 0) > 0 ? num(r.in, "page", 0) : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            JsonObject t = hits.get(i);
            JsonObject row = pick(t, "merchantNo", "transNo", "transTime", "productNo", "amount", "feeAmount",
                    "status", "thirdAccount", "thirdOrderNo", "terminalSnCode");
            row.addProperty("transDate", day(t));
            row.addProperty("transName", transName(str(t, "productNo")));
            row.addProperty("statusName", success(t) ? "交易成功" : "交易失败");
            list.add(row);
        }
        return ok("list", list);
    }

    private Object todaySum(Request r) {
        JsonObject m = find("merchants", "merchantNo", str(r.in, "merchantNo"));
        if (m == null) {
            return refuse("商户不存在");
        }
        String today = LocalDate.now().format(DAY);
        Map<String, JsonObject> rows = new TreeMap<>();
        int amount = 0;
        int fee = 0;
        int count = 0;
        for (JsonObject t : transactions(str(m, "merchantNo"))) {
            if (!success(t) || !today.equals(day(t))) {
                continue;
            }
            int a = num(t, "amount", 0);
            int f = num(t, "feeAmount", 0);
            amount += a;
            fee += f;
            count++;
            JsonObject row = rows.computeIfAbsent(str(t, "productNo"), p -> {
                JsonObject o = new JsonObject();
                o.addProperty("productNo", p);
                o.addProperty("transAmount", 0);
                o.addProperty("feeAmount", 0);
                o.addProperty("transCount", 0);
                o.addProperty("merchantNo", str(m, "merchantNo"));
                o.addProperty("merchantMemberNo", str(m, "memberNo"));
                o.addProperty("time", today);
                return o;
            });
            row.addProperty("transAmount", row.get("transAmount").getAsInt() + a);
            row.addProperty("feeAmount", row.get("feeAmount").getAsInt() + f);
            row.addProperty("transCount", row.get("transCount").getAsInt() + 1);
        }
        JsonObject reply = ok();
        reply.addProperty("transAmount", amount);
        reply.addProperty("feeAmount", fee);
        reply.addProperty("transCount", count);
        JsonArray list = new JsonArray();
        rows.values().forEach(list::add);
        reply.add("transSumList", list);
        return reply;
    }

    private Object wealth(Request r) {
        JsonObject m = find("merchants", "merchantNo", str(r.in, "merchantNo"));
        if (m == null) {
            return refuse("商户不存在");
        }
        String today = LocalDate.now().format(DAY);
        int todayIncome = 0;
        int totalIncome = 0;
        for (JsonObject t : transactions(str(m, "merchantNo"))) {
            if (success(t)) {
                int income = num(t, "amount", 0) - num(t, "feeAmount", 0);
                totalIncome += income;
                todayIncome += today.equals(day(t)) ? income : 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("todayIncome", todayIncome);
        data.addProperty("totalIncome", totalIncome);
        data.addProperty("balance", num(m, "balance", 0));
        return ok("data", data);
    }

    // ---- ads, QR codes and uploads ----

    private Object adsPic(Request r) {
        for (JsonObject ad : table("ads")) {
            if (String.valueOf(str(ad, "orgNo")).equals(str(r.in, "orgNo"))
                    && String.valueOf(str(ad, "positionCode")).equals(str(r.in, "positionCode"))) {
                JsonArray ads = new JsonArray();
                ad.getAsJsonArray("pics").forEach(p -> ads.add(pick(p.getAsJsonObject(), "pic")));
                JsonObject data = new JsonObject();
                data.addProperty("total", ads.size());
                data.addProperty("baseUrl", "http://" + r.host + ADS_IMAGE);
                data.addProperty("period", num(ad, "period", 3000));
                data.add("ads", ads);
                return ok("data", data);
            }
        }
        return refuse("该位置没有广告");
    }

    private Object adsImage(Request r) {
        for (JsonObject ad : table("ads")) {
            for (JsonElement p : ad.getAsJsonArray("pics")) {
                JsonObject pic = p.getAsJsonObject();
                if (String.valueOf(str(pic, "pic")).equals(str(r.in, "path"))) {
                    int rgb = Integer.parseInt(String.valueOf(str(pic, "color")).replace("#", ""), 16);
                    BufferedImage img = new BufferedImage(360, 150, BufferedImage.TYPE_INT_RGB);
                    int[] pixels = new int[360 * 150];
                    Arrays.fill(pixels, rgb);
                    img.setRGB(0, 0, 360, 150, pixels, 0, 360);
                    return png(img);
                }
            }
        }
        return null;
    }

    private Object qrcodeList(Request r) {
        JsonObject m = find("merchants", "merchantNo", str(r.in, "merchantNo"));
        if (m == null) {
            return refuse("商户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject q : table("qrcodes")) {
            if (str(m, "merchantNo").equals(str(q, "merchantNo"))) {
                JsonObject row = pick(q, "qrcodeName", "qrcodeNo", "qrcodeSerialNo");
                row.addProperty("merchantName", str(m, "name"));
                list.add(row);
            }
        }
        return ok("list", list);
    }

    private Object qrcodeImage(Request r) {
        String qrcodeNo = str(r.in, "qrcodeNo");
        if (find("qrcodes", "qrcodeNo", qrcodeNo) == null) {
            return null;
        }
        try {
            BitMatrix bits = new QRCodeWriter().encode(qrcodeNo, BarcodeFormat.QR_CODE, 300, 300,
                    Map.of(EncodeHintType.MARGIN, 2));
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < bits.getHeight(); y++) {
                for (int x = 0; x < bits.getWidth(); x++) {
                    img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return png(img);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Keeps each file under a new name with its original extension; several names are joined by commas. */
    private Object upload(Request r) {
        if (r.files.isEmpty()) {
            return refuse("没有上传文件");
        }
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String original = f.getKey().substring(0, f.getKey().indexOf('\u0000'));
            int dot = original.lastIndexOf('.');
            String name = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : original.substring(dot));
            files.put(name, f.getValue());
            names.add(name);
        }
        JsonObject data = new JsonObject();
        data.addProperty("fileName", String.join(",", names));
        data.addProperty("path", str(r.in, "path"));
        return ok("data", data);
    }
}

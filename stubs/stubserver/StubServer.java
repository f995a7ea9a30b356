/* Stand-in for the app's REST server (the real one can't be had): a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers every endpoint of api/ApiService (under /ps/api/v1/) and api/MusicApiService
 * (under /dsuperieur-gb/api/v1/) in the BaseRespose envelope {success, code, msg, data}. Its in-memory store is
 * seeded from stubs/stubserver/seed.json (users, beds, binds, nights, music, ...); lookups answer by the request's
 * own parameters, reports are built from the stored nights, and what the app posts is kept and read back.
 * Login decrypts the RSA password with the private half of the key pair whose public half RSAUtil holds.
 * SMS codes are printed, not sent. Music user ids arrive as id + 1000000 and are mapped back.
 * Start: java stubserver.StubServer [port] (default 8087); in tests StubServer.start(0).port(). */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * Each request goes through handle. For API paths, handle strips whichever of the two prefixes
 * matches and looks up a handler for the rest of the path. It then merges query, JSON-body and
 * multipart fields into a Req and runs the handler while holding the server's monitor, so the JSON
 * store, tokens, SMS codes and uploaded files are touched by one request at a time. The handler's
 * result, or a Fail's code and message, is wrapped in the envelope, and every reply is sent with
 * HTTP status 200. Paths under /files/ skip the envelope: music_N.wav is synthesised from that
 * catalogue entry's id, type and duration, and any other name is served from the uploads. New
 * users, alarms and diary entries take ids from one shared counter that starts just past the
 * highest seeded id among the three.
 */
public final class StubServer {
    /** Private half (PKCS#8, base64) of the key pair whose public half common/RSAUtil encrypts with. */
    static final String PRIVATE_KEY = ""
        + "MIICdFXPALIQQhrhgycK8e8ZJRJUXRZVLr1snjYjSjUAHgESIMPtu1je1foGB/KhFxBgx3IpBryDC6a0IJiVMPyqOqF3QGJ8OUiM"
        + "EQ/I0RML39bl++Owksx4QH6/p3spOvvBrRJ6VQ48H/wj00XHVWKVpAvJv6xy/jWNBufwEbczEshfYauKUsgqd670PrEDJ+LcthXD"
        + "Sz9Bzb1z6is4IaJikgedCbRGVPHZbFYt/OUMnsEdqp0Qr/nnY0mgslImodH9slF15NPCfMeRoJz4v6IefaAVGpeYD23oFgdAWyu6"
        + "bVgmnNK63T+XK+gs/ehuidt+j0q5XN7HgbUoKF35L7Wmf55gJ2D1QnpLJa8kC+nGeKkzd6muBQCTRd+YslJy/toxUugHUqLJyfZt"
        + "UQJBAG9uvNCC+P5V+yKS5C4AGFUojSYr+Wh4nlNrTUQQvUZUsqodTd5K0snQm3cCX7LugGei3sL9i1NHkeApErNiirpOMHUJr+6Z"
        + "DN41a2oICR35GxoVHcF/BelFlZmBkFNxhsjJoI/B72FhZa8qz1/cLmegy6ytA5KkUMt49NK4kkX1prgQIiFIy/HIz02JvZjsAr0E"
        + "ABSbrCY0pNa0kyxc/OZgJEiIhI4sYAm7p8aHLKYeFqSgRvxhr1WV9K+SQXWYxYAOGWERQhFwQ3G7olOJ+lRgqOPYBEJlJYfiVG0o"
        + "hPYVs1rhhT+OX24DvcMCXE8GkusNJDfu16p6BqJnhxKh7T6TrpVfOSKvFuTKRcBk2Ho4sZFfE+jwyJNyca7yatgZc8FQcFM5wMFc"
        + "ynPl9mLxtmo0CDkySN3NJKf1wSMhtlsScsXIpyijIReU";
    static final String[] PREFIXES = {"/ps/api/v1/", "/dsuperieur-gb/api/v1/"};
    static final String[] USER_FIELDS = {"id", "name", "birthday", "gender", "phone", "identity_card", "warn_switch", "data_switch",
        "snore_switch", "systolic_pressure", "diastolic_pressure", "blood_group", "disease", "contact_name", "contact_phone",
        "alarm_switch", "sleep_time", "awake_time", "anti_snore_level", "bed_speed", "bed_height", "sleep_posture_habit", "img"};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler { Object handle(Req r) throws Exception; }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: query parameters, JSON body fields and multipart text parts in p; file parts in files. */
    static final class Req {
        final JsonObject p = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String base;

        JsonElement e(String k) { JsonElement e = p.get(k); return e == null || e.isJsonNull() ? null : e; }
        String s(String k) { JsonElement e = e(k); return e == null ? null : e.getAsString(); }
        int i(String k) { JsonElement e = e(k); if (e == null) throw new Fail(10001, "缺少参数" + k); return e.getAsInt(); }
        int i(String k, int def) { return e(k) == null ? def : i(k); }
        boolean b(String k) { JsonElement e = e(k); return e != null && e.getAsBoolean(); }
        /** user_id, with the + 1000000 that music calls add taken off. */
        int uid() { return norm(i("user_id")); }
    }

    private final HttpServer http;
    private final JsonObject db;
    private final LocalDate today = LocalDate.now();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Random random = new Random();
    private int nextId;

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8087);
        System.out.println("[stub-server] REST stand-in on http://127.0.0.1:" + s.port() + " (run the app with -Dapi.host=http://127.0.0.1:" + s.port() + ")");
    }

    /** Starts the server on the port (0 = a free one). */
    public static StubServer start(int port) throws IOException { return new StubServer(port); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    private StubServer(int port) throws IOException {
        db = JsonParser.parseString(seed()).getAsJsonObject();
        for (JsonElement e : arr("diary")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("day")) o.addProperty("date", today.plusDays(o.remove("day").getAsInt()).toString());
        }
        for (String a : new String[]{"users", "alarms", "diary"}) for (JsonElement e : arr(a)) nextId = Math.max(nextId, e.getAsJsonObject().get("id").getAsInt());
        nextId++;
        routes();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.start();
    }

    private static String seed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
        }
        File f = new File(System.getProperty("stub.seed", "stubs/stubserver/seed.json"));
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath(), msg = "ok";
        byte[] out;
        String type = "application/json; charset=utf-8";
        JsonObject env = new JsonObject();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                out = file(path.substring(7));
                type = path.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
            } else {
                Handler h = null;
                for (String pre : PREFIXES) if (path.startsWith(pre)) h = routes.get(path.substring(pre.length()));
                if (h == null) throw new Fail(404, "没有这个接口: " + path);
                Req r = parse(ex, body);
                Object data;
                synchronized (this) { data = h.handle(r); }
                env.addProperty("success", true);
                env.addProperty("code", 200);
                env.addProperty("msg", "success");
                env.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                out = null;
            }
        } catch (Fail f) {
            env.addProperty("success", false);
            env.addProperty("code", f.code);
            env.addProperty("msg", msg = f.getMessage());
            out = null;
        } catch (Exception e) {
            env.addProperty("success", false);
            env.addProperty("code", 500);
            env.addProperty("msg", msg = String.valueOf(e));
            out = null;
        }
        if (out == null) out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        System.out.println("[stub-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + msg);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
    }

    private static Req parse(HttpExchange ex, byte[] body) throws IOException {
        Req r = new Req();
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) r.p.addProperty(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) {
            String b = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
            String s = new String(body, StandardCharsets.ISO_8859_1);
            for (int at = s.indexOf(b), next; at >= 0 && (next = s.indexOf(b, at + b.length())) > 0; at = next) {
                String part = s.substring(at + b.length() + 2, next - 2);
                int split = part.indexOf("\r\n\r\n");
                String head = part.substring(0, split), name = attr(head, "name"), file = attr(head, "filename");
                byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (file != null) {
                    r.files.put(name, content);
                    r.fileNames.put(name, file);
                } else {
                    r.p.addProperty(name, new String(content, StandardCharsets.UTF_8).trim().replaceAll("^\"|\"$", ""));
                }
            }
        } else if (body.length > 0) {
            JsonElement j = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (j.isJsonObject()) for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet()) r.p.add(e.getKey(), e.getValue());
        }
        return r;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private synchronized byte[] file(String name) {
        Matcher m = Pattern.compile("music_(\\d+)\\.wav").matcher(name);
        if (m.matches()) {
            JsonObject t = first("music", "music_id", m.group(1));
            if (t != null) return wav(t.get("music_id").getAsInt(), t.get("music_type").getAsInt(), t.get("duration").getAsInt());
        }
        byte[] b = files.get(name);
        if (b == null) throw new Fail(404, "没有这个文件: " + name);
        return b;
    }

    /** The catalogue's media: soft noise for white-noise types (1xx), slow notes for music (2xx); 8 kHz 8-bit mono. */
    static byte[] wav(int id, int type, int secs) {
        int rate = 8000, len = rate * secs;
        ByteBuffer b = ByteBuffer.allocate(44 + len).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + len).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
            .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(len);
        Random rnd = new Random(id);
        double v = 0;
        for (int i = 0; i < len; i++) {
            double s = type < 200 ? (v = v * 0.9 + (rnd.nextDouble() - 0.5) * 0.2) * 3
                : 0.3 * Math.sin(2 * Math.PI * (220 + 44 * ((i / (rate / 2) + id) % 6)) * i / rate);
            b.put((byte) (128 + Math.max(-127, Math.min(127, (int) (s * 127)))));
        }
        return b.array();
    }

    // ---- store ----

    private JsonArray arr(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private JsonObject obj(JsonObject o, String name) {
        if (!o.has(name)) o.add(name, new JsonObject());
        return o.getAsJsonObject(name);
    }

    /** Elements of the array whose fields equal the given values (compared as strings); kv = key, value, key, value... */
    private List<JsonObject> where(String name, Object... kv) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) if (matches(e.getAsJsonObject(), kv)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject first(String name, Object... kv) {
        List<JsonObject> l = where(name, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    private int remove(String name, Object... kv) {
        int n = 0;
        for (Iterator<JsonElement> it = arr(name).iterator(); it.hasNext(); ) if (matches(it.next().getAsJsonObject(), kv)) { it.remove(); n++; }
        return n;
    }

    private static boolean matches(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            JsonElement v = o.get((String) kv[i]);
            if (v == null || v.isJsonNull() || !v.getAsString().equals(String.valueOf(kv[i + 1]))) return false;
        }
        return true;
    }

    static int norm(int userId) { return userId >= 1000000 ? userId - 1000000 : userId; }
    static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
    static int num(JsonObject o, String k, int def) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? def : e.getAsInt(); }

    private JsonObject user(int id) {
        JsonObject u = first("users", "id", id);
        if (u == null) throw new Fail(20001, "用户不存在");
        return u;
    }

    private JsonObject bed(String deviceId) {
        JsonObject b = first("beds", "device_id", deviceId);
        if (b == null) throw new Fail(30001, "设备不存在");
        return b;
    }

    private JsonObject userInfo(JsonObject u, String token) {
        JsonObject o = new JsonObject();
        for (String f : USER_FIELDS) if (u.has(f)) o.add(f, u.get(f));
        JsonObject sel = first("binds", "user_id", u.get("id").getAsInt(), "selected", 1);
        o.addProperty("device_id", sel == null ? "" : str(sel, "device_id"));
        if (u.has("systolic_pressure")) o.addProperty("blood_pressure", num(u, "systolic_pressure", 0) + "/" + num(u, "diastolic_pressure", 0));
        if (token != null) o.addProperty("token", token);
        return o;
    }

    private String issue(int userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    private JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId++);
        u.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("phone", phone);
        u.addProperty("gender", 0);
        u.addProperty("data_switch", 1);
        u.addProperty("warn_switch", 1);
        u.addProperty("alarm_switch", 1);
        u.addProperty("snore_switch", 0);
        arr("users").add(u);
        return u;
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new Fail(20004, "验证码错误");
    }

    static String decrypt(String b64) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(b64)), StandardCharsets.UTF_8);
    }

    private static String plain(String pw, boolean encrypted) {
        if (!encrypted) return pw;
        try { return decrypt(pw); } catch (Exception e) { throw new Fail(20003, "密码解密失败"); }
    }

    /** For requests without encrypt_flag: an RSA-encrypted value is decrypted, anything else is taken as it is. */
    private static String maybePlain(String pw) {
        try { return decrypt(pw); } catch (Exception e) { return pw; }
    }

    /** The user's nights, ascending, with the snore windows the app uploaded for them. */
    private List<Night> nights(int user) {
        List<Long> secs = new ArrayList<>();
        for (JsonObject o : where("snore_data", "user_id", user, "is_snoring", 1)) secs.add(o.get("start_date").getAsLong());
        List<Night> l = new ArrayList<>();
        for (JsonObject o : where("nights", "user_id", user)) l.add(new Night(o, today, secs));
        l.sort((a, b) -> a.date.compareTo(b.date));
        return l;
    }

    private Night night(int user, String date) {
        for (Night x : nights(user)) if (x.date.toString().equals(date)) return x;
        throw new Fail(40001, "暂无报告");
    }

    private static List<Night> between(List<Night> l, LocalDate from, LocalDate to) {
        List<Night> r = new ArrayList<>();
        for (Night x : l) if (!x.date.isBefore(from) && !x.date.isAfter(to)) r.add(x);
        return r;
    }

    private JsonObject track(JsonObject m, JsonObject user, String base) {
        JsonObject t = new JsonObject();
        int id = m.get("music_id").getAsInt();
        t.addProperty("id", id);
        t.addProperty("music_id", id);
        t.addProperty("is_favorite", contains(obj(user, "fav").getAsJsonObject(), "music", id) ? 1 : 0);
        t.addProperty("is_last_played", 0);
        t.addProperty("duration", m.get("duration").getAsInt());
        t.addProperty("img_url", "");
        t.addProperty("music_url", base + "/files/music_" + id + ".wav");
        t.addProperty("music_name", str(m, "music_name"));
        t.addProperty("singer", str(m, "singer"));
        t.addProperty("music_type", str(m, "music_type"));
        return t;
    }

    private static boolean contains(JsonObject fav, String kind, Object v) {
        JsonArray a = fav.getAsJsonArray(kind);
        if (a != null) for (JsonElement e : a) if (e.getAsString().equals(String.valueOf(v))) return true;
        return false;
    }

    private static JsonArray list(JsonObject fav, String kind) {
        if (!fav.has(kind)) fav.add(kind, new JsonArray());
        return fav.getAsJsonArray(kind);
    }

    private JsonObject antiSnore(JsonObject u) {
        if (!u.has("anti_snore")) {
            JsonObject a = db.getAsJsonObject("anti_snore").deepCopy();
            a.addProperty("id", u.get("id").getAsInt());
            a.addProperty("user_id", u.get("id").getAsInt() + 1000000);
            u.add("anti_snore", a);
        }
        return u.getAsJsonObject("anti_snore");
    }

    private JsonObject alarmInfo(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("user_id");
        String[] c = str(a, "cron").split(" ");
        if (c.length >= 6 && c[1].matches("\\d+") && c[2].matches("\\d+")) {
            o.addProperty("minute", Integer.parseInt(c[1]));
            o.addProperty("hour", Integer.parseInt(c[2]));
            o.addProperty("day_of_week", c[5]);
        }
        return o;
    }

    private JsonArray bindInfo(int user) {
        JsonArray l = new JsonArray();
        for (JsonObject b : where("binds", "user_id", user)) {
            JsonObject o = new JsonObject();
            o.addProperty("device_id", str(b, "device_id"));
            o.addProperty("select_status", num(b, "selected", 0));
            l.add(o);
        }
        return l;
    }

    private boolean online(JsonObject bed) {
        String ip = str(bed, "ip_address");
        if (ip.isEmpty()) return num(bed, "online", 0) == 1;
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(ip, 20000), 300);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Diary readings outside the normal range: -1 low, 1 high, 0 normal (type 1 sugar, 2 weight, 3 oxygen, 4 pressure, 5 temperature). */
    static int judge(int type, String value) {
        String[] v = value.split("/");
        double x = Double.parseDouble(v[0]);
        switch (type) {
            case 1: return x < 3.9 ? -1 : x > 6.1 ? 1 : 0;
            case 3: return x < 95 ? -1 : 0;
            case 4: double d = Double.parseDouble(v[1]); return x >= 140 || d >= 90 ? 1 : x < 90 || d < 60 ? -1 : 0;
            case 5: return x < 36 ? -1 : x > 37.3 ? 1 : 0;
            default: return 0;
        }
    }

    private static JsonObject empty() { return new JsonObject(); }

    // ---- endpoints ----

    private void routes() {
        // user
        routes.put("user/login", r -> {
            String phone = r.s("phone"), pw = r.s("password");
            JsonObject u = first("users", "phone", phone);
            if (pw == null || pw.isEmpty()) {
                checkCode(phone, r.s("ver_code"));
                if (u == null) u = newUser(phone);
            } else {
                if (u == null) throw new Fail(20001, "账号不存在");
                if (!u.has("password")) throw new Fail(20009, "当前账号未设置密码，请使用验证码登录");
                if (!str(u, "password").equals(plain(pw, r.b("encrypt_flag")))) throw new Fail(20002, "密码错误");
            }
            return userInfo(u, issue(u.get("id").getAsInt()));
        });
        routes.put("user/verCode", r -> {
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(r.s("phone"), code);
            System.out.println("[stub-server] SMS code for " + r.s("phone") + " (template " + r.s("template") + "): " + code);
            return empty();
        });
        routes.put("user/checkVerCode", r -> {
            checkCode(r.s("phone"), r.s("ver_code"));
            JsonObject u = first("users", "phone", r.s("phone"));
            if (u == null) u = newUser(r.s("phone"));
            JsonObject v = new JsonObject();
            v.addProperty("id", u.get("id").getAsInt());
            v.addProperty("token", issue(u.get("id").getAsInt()));
            return v;
        });
        routes.put("user/password/reset", r -> {
            JsonObject u = user(r.i("id"));
            if (u.has("password") && !str(u, "password").equals(maybePlain(r.s("old_password")))) throw new Fail(20002, "原密码错误");
            u.addProperty("password", maybePlain(r.s("password")));
            return empty();
        });
        routes.put("user/password/set", r -> {
            user(r.i("id")).addProperty("password", plain(r.s("password"), r.b("encrypt_flag")));
            return empty();
        });
        routes.put("user/refresh", r -> {
            Integer id = r.s("token") == null ? null : tokens.remove(r.s("token"));
            if (id == null) throw new Fail(20010, "登录已过期，请重新登录");
            return userInfo(user(id), issue(id));
        });
        routes.put("user/updateInfo", r -> {
            JsonObject u = user(r.i("id"));
            for (Map.Entry<String, JsonElement> e : r.p.entrySet())
                if (!e.getKey().equals("id") && !e.getKey().equals("token") && !e.getKey().equals("password") && !e.getValue().isJsonNull()) u.add(e.getKey(), e.getValue());
            return userInfo(u, null);
        });
        routes.put("user/cancellation", r -> {
            int id = user(r.i("id")).get("id").getAsInt();
            remove("users", "id", id);
            remove("binds", "user_id", id);
            remove("alarms", "user_id", id);
            remove("cares", "user_id", id);
            remove("cares", "care_user_id", id);
            tokens.values().removeIf(v -> v == id);
            return empty();
        });
        routes.put("user/feedback", r -> {
            user(r.uid());
            JsonObject f = r.p.deepCopy();
            f.addProperty("time", LocalDateTime.now().toString());
            arr("feedback").add(f);
            return empty();
        });
        routes.put("user/imgUpload", r -> {
            JsonObject u = user(r.uid());
            if (r.files.isEmpty()) throw new Fail(10001, "缺少文件");
            String part = r.files.keySet().iterator().next(), fn = r.fileNames.get(part);
            String name = "head_" + u.get("id").getAsInt() + "_" + System.currentTimeMillis() + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".png");
            files.put(name, r.files.get(part));
            u.addProperty("img", r.base + "/files/" + name);
            JsonObject h = userInfo(u, null), o = new JsonObject();
            for (String k : new String[]{"id", "name", "img", "device_id"}) o.add(k, h.get(k));
            return o;
        });
        routes.put("about/app/version/latest", r -> {
            JsonObject v = db.getAsJsonObject("version").getAsJsonObject(r.s("platform"));
            if (v == null) throw new Fail(40004, "暂无版本信息");
            return v;
        });
        routes.put("warning/threeLevel/push", r -> {
            JsonObject p = r.p.deepCopy();
            p.addProperty("time", LocalDateTime.now().toString());
            arr("pushes").add(p);
            System.out.println("[stub-server] push: " + p);
            return empty();
        });

        // beds
        routes.put("device/status", r -> {
            JsonObject b = bed(r.s("device_id")), o = new JsonObject();
            o.addProperty("device_id", str(b, "device_id"));
            o.addProperty("status", online(b) ? 1 : 0);
            return o;
        });
        routes.put("device/type/list", r -> where("bed_types", "app_id", r.i("app_id")));
        routes.put("device/bind/info", r -> bindInfo(user(r.uid()).get("id").getAsInt()));
        routes.put("device/getSelect", r -> {
            JsonObject sel = first("binds", "user_id", user(r.uid()).get("id").getAsInt(), "selected", 1);
            if (sel == null) return null;
            JsonObject b = bed(str(sel, "device_id")), info = new JsonObject(), o = new JsonObject();
            info.addProperty("bind_flag", 1);
            info.addProperty("device_id", str(b, "device_id"));
            info.addProperty("ip_address", str(b, "ip_address"));
            info.addProperty("bed_side", num(sel, "bed_side", 0));
            o.add("bed_info", info);
            JsonObject t = first("bed_types", "id", num(b, "bed_type", 0));
            o.add("bed_type", t);
            o.add("real_bed_type", t);
            return o;
        });
        routes.put("device/select", r -> {
            int u = user(r.uid()).get("id").getAsInt();
            JsonObject b = first("binds", "user_id", u, "device_id", r.s("device_id"));
            if (b == null) throw new Fail(30002, "未绑定该设备");
            for (JsonObject o : where("binds", "user_id", u)) o.addProperty("selected", 0);
            b.addProperty("selected", 1);
            b.addProperty("bed_side", r.i("bed_side", 0));
            return empty();
        });
        routes.put("device/unselect", r -> {
            int u = user(r.uid()).get("id").getAsInt();
            JsonObject b = first("binds", "user_id", u, "device_id", r.s("device_id"));
            if (b == null) throw new Fail(30002, "未绑定该设备");
            b.addProperty("selected", 0);
            return bindInfo(u);
        });
        Handler realtime = r -> {
            bed(r.s("device_id"));
            for (JsonObject b : where("binds", "device_id", r.s("device_id"))) {
                List<Night> l = nights(num(b, "user_id", 0));
                if (l.isEmpty()) continue;
                Night x = l.get(l.size() - 1);
                int i = (int) Math.floorMod(ChronoUnit.MINUTES.between(x.bed.toLocalTime(), LocalTime.now()), (long) x.n);
                JsonObject o = new JsonObject();
                o.addProperty("hr", x.hr[i]);
                o.addProperty("br", x.br[i]);
                o.addProperty("bm", x.sys[i] + "/" + x.dia[i]);
                o.addProperty("time", x.moves);
                o.addProperty("create_date", LocalDateTime.now().format(Night.DT));
                return o;
            }
            throw new Fail(40002, "暂无实时数据");
        };
        routes.put("device/realtimeData/5s", realtime);
        routes.put("device/realtimeData", realtime);
        routes.put("device/previousData", r -> {
            JsonArray l = new JsonArray();
            for (Night x : between(nights(user(r.uid()).get("id").getAsInt()), today.minusDays(7), today)) {
                JsonObject o = new JsonObject();
                o.addProperty("date", x.date.toString());
                o.addProperty("hr", x.hrAvg);
                o.addProperty("br", x.brAvg);
                o.addProperty("bm", x.sysAvg + "/" + x.diaAvg);
                o.addProperty("time", x.moves);
                l.add(o);
            }
            return l;
        });
        routes.put("device/bind", r -> {
            int u = user(r.uid()).get("id").getAsInt();
            String id = r.s("device_id");
            if (id == null || id.isEmpty()) throw new Fail(10001, "缺少参数device_id");
            JsonObject owner = first("binds", "device_id", id);
            if (owner != null && num(owner, "user_id", 0) != u) throw new Fail(30003, "该床已被他人绑定");
            if (first("beds", "device_id", id) == null) {
                JsonObject b = new JsonObject();
                b.addProperty("device_id", id);
                b.addProperty("bed_type", id.startsWith("KSPSBED") ? 1001 : 1002);
                b.addProperty("ip_address", "");
                b.addProperty("online", 1);
                arr("beds").add(b);
            }
            for (JsonObject o : where("binds", "user_id", u)) o.addProperty("selected", 0);
            remove("binds", "device_id", id);
            JsonObject b = new JsonObject();
            b.addProperty("user_id", u);
            b.addProperty("device_id", id);
            b.addProperty("bed_side", 0);
            b.addProperty("selected", 1);
            arr("binds").add(b);
            return empty();
        });
        routes.put("device/unbind", r -> {
            if (remove("binds", "user_id", r.uid(), "device_id", r.s("device_id")) == 0) throw new Fail(30002, "未绑定该设备");
            return empty();
        });
        routes.put("device/param", r -> {
            JsonObject b = bed(r.s("device_id"));
            for (Map.Entry<String, JsonElement> e : r.p.entrySet())
                if (!e.getKey().equals("device_id")) b.add(e.getKey().equals("bed_type_id") ? "bed_type" : e.getKey(), e.getValue());
            return empty();
        });
        routes.put("device/requestDeviceBind", r -> {
            JsonArray l = new JsonArray();
            for (String id : r.s("device_ids").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("device_id", id.trim());
                o.addProperty("bind_flag", first("binds", "device_id", id.trim()) == null ? 0 : 1);
                l.add(o);
            }
            return l;
        });

        // reports
        routes.put("report/dailyReport", r -> night(r.uid(), r.s("date")).day());
        routes.put("report/refreshDailyReport", r -> night(r.uid(), r.s("date")).day());
        routes.put("report/statisticalReport", r -> {
            LocalDate from = LocalDate.parse(r.s("start_date")), to = LocalDate.parse(r.s("end_date"));
            List<Night> all = nights(r.uid()), in = between(all, from, to);
            if (in.isEmpty()) throw new Fail(40001, "暂无报告");
            long days = ChronoUnit.DAYS.between(from, to) + 1;
            return Night.cycle(in, between(all, from.minusDays(days), from.minusDays(1)), from, to);
        });
        routes.put("report/category", r -> {
            JsonArray l = new JsonArray();
            for (Night x : nights(r.uid())) if (x.date.toString().startsWith(r.s("date"))) {
                JsonObject o = new JsonObject();
                o.addProperty("date", x.date.toString());
                l.add(o);
            }
            return l;
        });

        // diary (type 1 sugar, 2 weight, 3 oxygen, 4 pressure "sys/dia", 5 temperature)
        routes.put("diary/list", r -> where("diary", "user_id", r.uid(), "date", r.s("date"), "type", r.i("type")));
        routes.put("diary/latest", r -> {
            JsonArray l = new JsonArray();
            for (int t = 1; t <= 5; t++) {
                JsonObject last = null;
                for (JsonObject d : where("diary", "user_id", r.uid(), "type", t))
                    if (last == null || (str(d, "date") + str(d, "time")).compareTo(str(last, "date") + str(last, "time")) > 0) last = d;
                if (last != null) l.add(last);
            }
            return l;
        });
        routes.put("diary/statistic", r -> {
            int type = r.i("type");
            String from = r.s("begin"), to = r.s("end"), note = r.s("note");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : where("diary", "user_id", r.uid(), "type", type))
                if (str(d, "date").compareTo(from) >= 0 && str(d, "date").compareTo(to) <= 0 && (note == null || note.equals(str(d, "note")))) l.add(d);
            l.sort((a, b) -> (str(a, "date") + str(a, "time")).compareTo(str(b, "date") + str(b, "time")));
            JsonObject c = new JsonObject();
            JsonArray abnormal = new JsonArray(), sysL = new JsonArray(), diaL = new JsonArray();
            int normal = 0, high = 0, low = 0;
            double s0 = 0, s1 = 0;
            JsonObject lowest = null, highest = null;
            for (JsonObject d : l) {
                String v = str(d, "value");
                int j = judge(type, v);
                if (j == 0) normal++; else if (j > 0) high++; else low++;
                if (j != 0) abnormal.add(d);
                String[] p = v.split("/");
                s0 += Double.parseDouble(p[0]);
                if (p.length > 1) { s1 += Double.parseDouble(p[1]); sysL.add(Integer.parseInt(p[0])); diaL.add(Integer.parseInt(p[1])); }
                if (lowest == null || Double.parseDouble(p[0]) < Double.parseDouble(str(lowest, "value").split("/")[0])) lowest = d;
                if (highest == null || Double.parseDouble(p[0]) > Double.parseDouble(str(highest, "value").split("/")[0])) highest = d;
            }
            int n = l.size();
            c.addProperty("total", n);
            c.addProperty("normal", normal);
            c.addProperty("high", high);
            c.addProperty("low", low);
            c.addProperty("average", n == 0 ? "" : type == 4 ? Math.round(s0 / n) + "/" + Math.round(s1 / n) : String.valueOf(Night.round(s0 / n, 1)));
            c.addProperty("lowest", lowest == null ? "" : str(lowest, "value"));
            c.addProperty("highest", highest == null ? "" : str(highest, "value"));
            c.addProperty("begin", n == 0 ? 0 : Float.parseFloat(str(l.get(0), "value").split("/")[0]));
            c.addProperty("end", n == 0 ? 0 : Float.parseFloat(str(l.get(n - 1), "value").split("/")[0]));
            c.add("abnormal_list", abnormal);
            c.add("result_list", new JsonArray());
            c.add("systolic_pressure_list", sysL);
            c.add("diastolic_pressure_list", diaL);
            c.addProperty("tips", n == 0 ? "暂无记录" : high + low == 0 ? "本期记录均在正常范围，请继续保持" : "本期有" + (high + low) + "次记录超出正常范围，建议持续关注");
            return c;
        });
        routes.put("diary/add", r -> {
            JsonObject d = r.p.deepCopy();
            d.addProperty("id", nextId++);
            d.addProperty("user_id", user(r.uid()).get("id").getAsInt());
            arr("diary").add(d);
            return empty();
        });
        routes.put("diary/update", r -> {
            JsonObject d = first("diary", "id", r.i("id"));
            if (d == null) throw new Fail(40003, "记录不存在");
            for (Map.Entry<String, JsonElement> e : r.p.entrySet()) if (!e.getValue().isJsonNull()) d.add(e.getKey(), e.getValue());
            return empty();
        });
        routes.put("diary/delete", r -> {
            if (remove("diary", "id", r.i("id")) == 0) throw new Fail(40003, "记录不存在");
            return empty();
        });

        // care: {user_id} cares for {care_user_id}; list user_type 1 = those I care for, 2 = those caring for me
        routes.put("care/list", r -> {
            int u = r.uid(), type = r.i("user_type", 1);
            JsonArray l = new JsonArray();
            for (JsonObject c : where("cares", type == 2 ? "care_user_id" : "user_id", u)) {
                if (r.e("status") != null && num(c, "status", 1) != r.i("status")) continue;
                JsonObject o = first("users", "id", num(c, type == 2 ? "user_id" : "care_user_id", 0));
                if (o == null) continue;
                JsonObject i = userInfo(o, null), x = new JsonObject();
                x.addProperty("user_id", o.get("id").getAsInt());
                x.addProperty("name", str(o, "name"));
                x.addProperty("note", str(c, "note"));
                x.addProperty("img", str(o, "img"));
                x.addProperty("phone", str(o, "phone"));
                x.addProperty("device_id", str(i, "device_id"));
                x.addProperty("gender", num(o, "gender", 0));
                l.add(x);
            }
            return l;
        });
        routes.put("care/search", r -> {
            JsonObject o = first("users", "phone", r.s("phone"));
            if (o == null) throw new Fail(20001, "用户不存在");
            JsonObject i = userInfo(o, null), x = new JsonObject();
            for (String k : new String[]{"name", "phone", "img", "gender", "device_id"}) x.add(k, i.get(k));
            x.addProperty("user_id", o.get("id").getAsInt());
            return x;
        });
        routes.put("care/add", r -> {
            int u = user(r.uid()).get("id").getAsInt();
            JsonObject target = r.e("care_user_id") != null ? user(r.i("care_user_id")) : first("users", "phone", r.s("phone"));
            if (target == null) throw new Fail(20001, "用户不存在");
            int t = target.get("id").getAsInt();
            if (t == u || first("cares", "user_id", u, "care_user_id", t) != null) throw new Fail(50001, "已关注该用户");
            JsonObject c = new JsonObject();
            c.addProperty("user_id", u);
            c.addProperty("care_user_id", t);
            c.addProperty("note", r.s("note") == null ? "" : r.s("note"));
            c.addProperty("status", 1);
            arr("cares").add(c);
            return empty();
        });
        routes.put("care/update", r -> {
            JsonObject c = first("cares", "user_id", r.uid(), "care_user_id", r.i("care_user_id"));
            if (c == null) throw new Fail(50002, "未关注该用户");
            if (r.s("note") != null) c.addProperty("note", r.s("note"));
            if (r.e("status") != null) c.addProperty("status", r.i("status"));
            return empty();
        });
        routes.put("care/delete", r -> {
            if (remove("cares", "user_id", r.uid(), "care_user_id", r.i("care_user_id")) == 0) throw new Fail(50002, "未关注该用户");
            return empty();
        });

        // alarms: cron "0 <m> <h> ? * <days>"
        routes.put("alarm/list", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject a : where("alarms", "user_id", user(r.uid()).get("id").getAsInt())) l.add(alarmInfo(a));
            return l;
        });
        routes.put("alarm/add", r -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", nextId++);
            a.addProperty("user_id", user(r.uid()).get("id").getAsInt());
            a.addProperty("type", r.i("type", 1));
            a.addProperty("cron", r.s("cron"));
            a.addProperty("param", r.s("param") == null ? "" : r.s("param"));
            a.addProperty("status", r.i("status", 1));
            arr("alarms").add(a);
            return empty();
        });
        routes.put("alarm/update", r -> {
            JsonObject a = first("alarms", "id", r.i("id"));
            if (a == null) throw new Fail(60001, "闹钟不存在");
            for (String k : new String[]{"type", "cron", "param", "status"}) if (r.e(k) != null) a.add(k, r.e(k));
            return empty();
        });
        routes.put("alarm/delete", r -> {
            if (remove("alarms", "id", r.i("id")) == 0) throw new Fail(60001, "闹钟不存在");
            return empty();
        });

        // music (MusicApiService)
        routes.put("knowledge/musicRecommendation", r -> {
            JsonObject u = user(r.uid());
            Set<String> types = new HashSet<>();
            for (String t : (r.s("music_type") == null ? "" : r.s("music_type")).split(",")) types.add(t.trim());
            JsonArray l = new JsonArray();
            for (JsonElement e : arr("music")) if (types.contains(str(e.getAsJsonObject(), "music_type"))) l.add(track(e.getAsJsonObject(), u, r.base));
            JsonObject o = new JsonObject();
            o.addProperty("total_music_number", l.size());
            o.add("music_recommendation_list", l);
            return o;
        });
        routes.put("music/getUserFavoriteMusicList", r -> {
            JsonObject u = user(r.uid());
            JsonArray l = new JsonArray();
            for (JsonElement id : list(obj(u, "fav"), "music")) {
                JsonObject m = first("music", "music_id", id.getAsString());
                if (m != null) l.add(track(m, u, r.base));
            }
            return l;
        });
        routes.put("music/getUserFavoriteAlbumList", r -> {
            JsonArray l = new JsonArray();
            for (JsonElement t : list(obj(user(r.uid()), "fav"), "album")) {
                JsonObject a = new JsonObject();
                a.addProperty("music_type", t.getAsString());
                a.addProperty("music_type_name", str(db.getAsJsonObject("albums"), t.getAsString()));
                l.add(a);
            }
            return l;
        });
        routes.put("music/addUserFavoriteMusic", r -> {
            JsonObject fav = obj(user(r.uid()), "fav");
            if (first("music", "music_id", r.i("music_id")) == null) throw new Fail(70001, "音乐不存在");
            if (!contains(fav, "music", r.i("music_id"))) list(fav, "music").add(r.i("music_id"));
            return empty();
        });
        routes.put("music/deleteUserFavoriteMusic", r -> {
            JsonArray l = list(obj(user(r.uid()), "fav"), "music");
            for (JsonElement id : r.p.getAsJsonArray("music_id_list")) l.remove(new JsonPrimitive(id.getAsInt()));
            return empty();
        });
        routes.put("music/addUserFavoriteAlbum", r -> {
            JsonObject fav = obj(user(r.uid()), "fav");
            if (!db.getAsJsonObject("albums").has(r.s("music_type"))) throw new Fail(70002, "专辑不存在");
            if (!contains(fav, "album", r.s("music_type"))) list(fav, "album").add(r.s("music_type"));
            return empty();
        });
        routes.put("music/deleteUserFavoriteAlbum", r -> {
            JsonArray l = list(obj(user(r.uid()), "fav"), "album");
            for (JsonElement t : r.p.getAsJsonArray("music_type_list")) l.remove(new JsonPrimitive(t.getAsString()));
            return empty();
        });
        routes.put("music/getSleepInductSetting", r -> {
            JsonObject s = obj(obj(user(r.uid()), "sleep_induct"), String.valueOf(r.i("type")));
            JsonObject o = new JsonObject();
            o.addProperty("autoplay_music", num(s, "autoplay_music", 0));
            o.addProperty("music_duration", num(s, "music_duration", 30));
            o.addProperty("auto_anti_snore_after_music", num(s, "auto_anti_snore_after_music", 0));
            o.addProperty("mode", String.valueOf(r.i("type")));
            return o;
        });
        routes.put("music/updateSleepInductSetting", r -> {
            JsonObject s = obj(obj(user(r.uid()), "sleep_induct"), String.valueOf(r.i("type", 0)));
            for (String k : new String[]{"autoplay_music", "music_duration", "auto_anti_snore_after_music"}) s.addProperty(k, r.i(k, 0));
            return empty();
        });
        routes.put("user/getAntiSnoreConfByUserId", r -> antiSnore(user(r.uid())));
        routes.put("user/modifyAntiSnoreConf", r -> {
            JsonObject a = antiSnore(user(r.uid()));
            int level = Math.max(0, Math.min(4, r.i("snore_level")));
            a.addProperty("snore_level", level);
            if (level != 0) a.addProperty("snore_level_first", 1);
            a.addProperty("snore_level_time_percentage", new int[]{110, 80, 60, 45, 30}[level]);
            return empty();
        });
        routes.put("snoring/dataUpload", r -> {
            int u = user(r.uid()).get("id").getAsInt();
            for (JsonElement e : r.p.getAsJsonArray("data")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("user_id", u);
                o.addProperty("device_id", r.s("device_id"));
                arr("snore_data").add(o);
            }
            return empty();
        });
        routes.put("snoring/audioUpload", r -> {
            int u = user(r.uid()).get("id").getAsInt();
            if (r.files.isEmpty()) throw new Fail(10001, "缺少文件");
            String part = r.files.keySet().iterator().next(), name = "snore_" + u + "_" + r.fileNames.get(part);
            files.put(name, r.files.get(part));
            JsonObject o = new JsonObject();
            o.addProperty("user_id", u);
            o.addProperty("file", r.base + "/files/" + name);
            o.addProperty("size", r.files.get(part).length);
            arr("snore_audio").add(o);
            return empty();
        });
        routes.put("bed/IOTBedControl", r -> {
            JsonObject b = bed(r.s("device_id")), c = r.p.deepCopy();
            c.addProperty("time", LocalDateTime.now().toString());
            if (!b.has("commands")) b.add("commands", new JsonArray());
            b.getAsJsonArray("commands").add(c);
            b.addProperty("lifted", r.i("command_tag") == 0 ? 1 : 0);
            System.out.println("[stub-server] bed " + str(b, "device_id") + " command_tag " + r.i("command_tag") + " from user " + r.uid());
            return empty();
        });
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }
}

// Stands in for the app's PHP backend (every www.*.example host): one MockWebServer, one in-memory store.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Backend {
    // every host the app calls (grep "https://" in src/main/java)
    public static final String[] HOSTS = {"www.appserver.example", "www.quizapp.example", "www.quiz-api.example",
            "www.lesson-api.example", "www.service.example", "www.quizserver.example", "www.task-server.example"};

    public static class User {
        public String openid, name, headimg;
        public int coins, strength, grade;
        public LocalDate lastCheckIn;
        public int dayRun;
        public List<Integer> cashApplied = new ArrayList<>();
        public Map<String, Integer> uploads = new HashMap<>();
        public Map<String, List<byte[]>> files = new HashMap<>();
    }

    public static class Task {
        public String id, taskname, icon, rewards;
        public int completions;
    }

    public static class Order {
        public String orderid, price, name;
        public boolean paid;
    }

    static MockWebServer server;
    static File trustStore;
    static JSONObject data;
    static String status;
    static Map<String, User> users = new LinkedHashMap<>();
    static Map<String, Task> tasks = new LinkedHashMap<>();
    static Map<String, Integer> studyNums = new HashMap<>();
    static List<Order> orders = new ArrayList<>();
    static List<String> paths = new ArrayList<>();
    static volatile long lastAnswer;

    /** Starts the server once and points this JVM's HTTPS proxy and trust store at it. */
    public static synchronized int start() throws Exception {
        if (server == null) {
            if (data == null) reset();
            HeldCertificate.Builder b = new HeldCertificate.Builder();
            for (String h : HOSTS) b.addSubjectAlternativeName(h);
            HeldCertificate cert = b.build();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(null, null);
            ks.setCertificateEntry("stub", cert.certificate());
            trustStore = File.createTempFile("stubbackend", ".p12");
            trustStore.deleteOnExit();
            try (FileOutputStream o = new FileOutputStream(trustStore)) {
                ks.store(o, "changeit".toCharArray());
            }
            MockWebServer s = new MockWebServer();
            s.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), true);
            s.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest r) {
                    if ("CONNECT".equals(r.getMethod())) return peek();
                    MockResponse m = answer(r);
                    lastAnswer = System.currentTimeMillis();
                    return m;
                }

                @Override
                public MockResponse peek() {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
            });
            s.start();
            server = s;
        }
        // set every time: another Robolectric sandbox may have pointed the JVM at its own copy
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        return server.getPort();
    }

    /** True when the server has answered nothing for the last ms milliseconds. */
    public static boolean quietFor(long ms) {
        return System.currentTimeMillis() - lastAnswer > ms;
    }

    /** Reloads the data and clears all state. */
    public static synchronized void reset() {
        try (InputStream in = Backend.class.getResourceAsStream("/stubdata/data.json")) {
            data = new JSONObject(new String(bytes(in), StandardCharsets.UTF_8));
            status = data.getString("status");
            users.clear();
            JSONArray us = data.getJSONArray("users");
            for (int i = 0; i < us.length(); i++) {
                JSONObject o = us.getJSONObject(i);
                User u = new User();
                u.openid = o.getString("openid");
                u.name = o.getString("name");
                u.headimg = o.getString("headimg");
                u.coins = o.getInt("coins");
                u.strength = o.getInt("strength");
                u.grade = o.getInt("grade");
                users.put(u.openid, u);
            }
            tasks.clear();
            JSONArray ts = data.getJSONArray("tasks");
            for (int i = 0; i < ts.length(); i++) {
                JSONObject o = ts.getJSONObject(i);
                Task t = new Task();
                t.id = o.getString("id");
                t.taskname = o.getString("taskname");
                t.icon = o.getString("icon");
                t.rewards = o.getString("rewards");
                tasks.put(t.id, t);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stub data", e);
        }
        studyNums.clear();
        orders.clear();
        paths.clear();
    }

    static void ensureData() {
        if (data == null) reset();
    }

    public static synchronized void setStatus(String s) {
        ensureData();
        status = s;
    }

    public static synchronized User user(String openid) {
        ensureData();
        return users.get(openid);
    }

    public static synchronized List<User> users() {
        ensureData();
        return new ArrayList<>(users.values());
    }

    public static synchronized Task task(String id) {
        ensureData();
        return tasks.get(id);
    }

    public static synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    /** Paths (with decoded query) of every request answered so far. */
    public static synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    /** Sets a user's last check-in day (null: never) and the run of days up to it. */
    public static synchronized void setCheckIn(String openid, LocalDate last, int run) {
        User u = user(openid);
        u.lastCheckIn = last;
        u.dayRun = run;
    }

    static synchronized MockResponse answer(RecordedRequest r) {
        ensureData();
        String raw = r.getPath();
        int q = raw.indexOf('?');
        String path = q < 0 ? raw : raw.substring(0, q);
        Map<String, String> p = new HashMap<>();
        if (q >= 0) {
            for (String kv : raw.substring(q + 1).split("&")) {
                if (kv.isEmpty()) continue;
                int e = kv.indexOf('=');
                p.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
            }
        }
        paths.add(decode(raw));
        try {
            String body = route(path, p, r);
            if (body == null) return media(path);
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    static String route(String path, Map<String, String> p, RecordedRequest r) throws JSONException {
        User u = users.get(p.get("openid"));
        LocalDate today = LocalDate.now();
        switch (path) {
            case "/getstatus.php":
                return message(new JSONObject().put("status", status));
            case "/getpersoninfo.php":
                if (u == null) return message();
                return message(new JSONObject().put("coins", "" + u.coins).put("strength", "" + u.strength)
                        .put("grade", "" + u.grade));
            case "/updateselfinfo.php": {
                Integer c = num(p.get("coins")), s = num(p.get("strength")), g = num(p.get("grade"));
                if (u == null || c == null || s == null || g == null) return "{\"code\":\"400\"}";
                u.coins = c;
                u.strength = s;
                u.grade = g;
                return "{\"code\":\"200\"}";
            }
            case "/gettotalpaiming.php": {
                List<User> all = new ArrayList<>(users.values());
                Collections.sort(all, (a, b) -> Integer.compare(b.coins, a.coins));
                JSONArray a = new JSONArray();
                for (User x : all) {
                    a.put(new JSONObject().put("name", x.name).put("headimg", x.headimg).put("coins", "" + x.coins));
                }
                return new JSONObject().put("message", a).toString();
            }
            case "/cashapply.php": {
                Integer m = num(p.get("money"));
                if (u == null || m == null || m <= 0 || u.coins < m * 1000) return "applyfail";
                u.coins -= m * 1000;
                u.cashApplied.add(m);
                return "applysuccess";
            }
            case "/querycheckin.php":
                return u != null && today.equals(u.lastCheckIn) ? "checked" : "notcheck";
            case "/getcheckin.php": {
                if (u == null) return "haveno";
                boolean running = u.lastCheckIn != null && !u.lastCheckIn.isBefore(today.minusDays(1));
                return message(new JSONObject().put("daynum", "" + (running ? u.dayRun : 0)));
            }
            case "/updatecheckin.php": {
                if (u == null) return "haveno";
                LocalDate last = u.lastCheckIn;
                if (today.equals(last)) return "samedate";
                u.dayRun = last != null && last.equals(today.minusDays(1)) ? u.dayRun + 1 : 1;
                u.lastCheckIn = today;
                if (last == null) return "addsuccess";
                return message(new JSONObject().put("daynum", "" + u.dayRun));
            }
            case "/getcourselist.php": {
                String c = p.get("courseid");
                Integer t = num(p.get("taskid"));
                JSONArray rows = c == null ? null : data.getJSONObject("lessons").optJSONArray(c);
                if (rows == null || t == null || t < 1 || t > rows.length()) return message();
                JSONArray l = rows.getJSONArray(t - 1);
                String key = c + "/" + t;
                int n = studyNums.containsKey(key) ? studyNums.get(key) + 1 : 1;
                studyNums.put(key, n);
                return message(new JSONObject().put("courseid", c).put("explains", l.getString(1))
                        .put("author", l.getString(2)).put("taskid", (int) t).put("contenttext", l.getString(0))
                        .put("audiourl", l.getString(4)).put("sourcefrom", l.getString(3))
                        .put("invitecode", "第" + t + "课").put("studynum", "" + n));
            }
            case "/guoxue/gettasklist.php": {
                JSONArray qs = data.getJSONArray("questions");
                int page = num(p.get("page")) == null ? 1 : num(p.get("page"));
                return message(qs.getJSONObject(Math.floorMod(page - 1, qs.length())));
            }
            case "/getpkinfo.php": {
                User o = users.get(p.get("id"));
                if (o == null) return message();
                return message(new JSONObject().put("name", o.name).put("headimg", o.headimg).put("grade", "" + o.grade));
            }
            case "/getwords.php": {
                JSONArray ws = data.getJSONArray("words");
                int page = num(p.get("page")) == null ? 1 : num(p.get("page"));
                JSONArray a = new JSONArray();
                for (int i = 0; i < 10; i++) a.put(ws.getJSONObject(Math.floorMod((page - 1) * 10 + i, ws.length())));
                return new JSONObject().put("message", a).toString();
            }
            case "/getapppayparam.php": {
                Order o = new Order();
                o.orderid = p.get("orderid");
                o.price = p.get("price");
                o.name = p.get("name");
                orders.add(o);
                JSONObject pay = data.getJSONObject("pay");
                JSONObject c = new JSONObject().put("appid", pay.getString("appid"))
                        .put("partnerid", pay.getString("partnerid")).put("prepayid", "wx" + o.orderid)
                        .put("noncestr", md5(o.orderid + orders.size()).substring(0, 16))
                        .put("timestamp", "" + System.currentTimeMillis() / 1000).put("package", "Sign=WXPay");
                String s = "appid=" + c.getString("appid") + "&noncestr=" + c.getString("noncestr")
                        + "&package=Sign=WXPay&partnerid=" + c.getString("partnerid") + "&prepayid="
                        + c.getString("prepayid") + "&timestamp=" + c.getString("timestamp") + "&key=" + pay.getString("key");
                c.put("sign", md5(s).toUpperCase());
                return new JSONObject().put("pay_code", c.toString()).toString();
            }
            case "/updatetaskinfo.php": {
                Task t = tasks.get(p.get("taskid"));
                if (t == null) return "404";
                t.completions++;
                return "200";
            }
            case "/uploadscreenshot.php":
                return upload(r);
            default:
                return null;
        }
    }

    // multipart/form-data: fields openid, taskid, ipaddr, deviceinfo and files file0..file3
    static String upload(RecordedRequest r) {
        String ct = r.getHeader("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) return "203";
        String boundary = "--" + ct.substring(bi + 9).replace("\"", "").trim();
        String body = r.getBody().clone().readString(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        List<byte[]> files = new ArrayList<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int ni = head.indexOf("name=\"");
            if (ni < 0) continue;
            String name = head.substring(ni + 6, head.indexOf('"', ni + 6));
            byte[] b = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.add(b);
            else fields.put(name, new String(b, StandardCharsets.UTF_8));
        }
        for (String f : new String[]{"openid", "taskid", "ipaddr", "deviceinfo"}) {
            if (!fields.containsKey(f)) return "203";
        }
        User u = users.get(fields.get("openid"));
        if (u == null) return "203";
        if (files.size() < 4) return "204";
        String t = fields.get("taskid");
        int n = u.uploads.containsKey(t) ? u.uploads.get(t) + 1 : 1;
        u.uploads.put(t, n);
        u.files.put(t, files);
        return n == 1 ? "201" : "202";
    }

    // the image and audio files the data names (https://.../media/NAME)
    static MockResponse media(String path) {
        InputStream in = path.startsWith("/media/") && !path.contains("..")
                ? Backend.class.getResourceAsStream("/stubdata" + path) : null;
        if (in == null) return new MockResponse().setResponseCode(404);
        try {
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
            return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes(in)));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    static String message(JSONObject... rows) {
        JSONArray a = new JSONArray();
        for (JSONObject o : rows) a.put(o);
        try {
            return new JSONObject().put("message", a).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static Integer num(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    // lenient: a '+' stays a '+', a bad escape leaves the text as sent
    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        in.close();
        return o.toByteArray();
    }
}

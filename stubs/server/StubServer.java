// Stand-in for the app's backend (the made-up hosts api.example, www.service.example, ... named in the code):
// a plain HTTP + HTTPS server that keeps the sample records (<data>/records/KIND.json), answers each path in the shape
// of <data>/<path>.json from those records and the request (its "@rule", see the README), and logs every request.
// Run: java stubs/server/StubServer.java --data stubs/server/data --http-port 80 --https-port 443 --keystore target/server.p12
//      [--uploads target/uploads]   (where the files the app uploads are kept and served from)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Reply for a path that has no data file: the app's failure envelope (any status but "1" is a failure). */
    static final String NO_DATA = "{\"status\":\"0\",\"msg\":\"no data\",\"result\":null}";

    static Path data;
    /** Where uploaded files are kept; each is served at FILES + its name. */
    static Path uploads;
    static final String FILES = "http://files.example/uploads/";

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i], args[i + 1]);
        data = Path.of(opt.getOrDefault("--data", "stubs/server/data")).toAbsolutePath();
        uploads = Files.createDirectories(Path.of(opt.getOrDefault("--uploads", "target/uploads")).toAbsolutePath());
        int httpPort = Integer.parseInt(opt.getOrDefault("--http-port", "80"));
        int httpsPort = Integer.parseInt(opt.getOrDefault("--https-port", "443"));
        String keystore = opt.getOrDefault("--keystore", "target/server.p12");
        char[] pass = opt.getOrDefault("--store-pass", "changeit").toCharArray();

        load();
        HttpServer http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.createContext("/", StubServer::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        System.out.println("http on port " + httpPort + ", data " + data);

        if (httpsPort > 0) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", StubServer::handle);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
            System.out.println("https on port " + httpsPort + ", keystore " + keystore);
        }
    }

    static void handle(HttpExchange ex) {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String raw = ex.getRequestURI().getRawPath();
            String path = URLDecoder.decode(raw, StandardCharsets.UTF_8).replaceAll("^/+|/+$", "");
            if (path.startsWith("loveHomeService/")) path = path.substring("loveHomeService/".length());
            Req q = new Req();
            q.path = path;
            log(ex, path, body, q.p);

            String lower = path.toLowerCase();
            Path kept = uploads.resolve(path.replaceFirst("^uploads/", "")).normalize();
            if (path.startsWith("uploads/") && kept.startsWith(uploads) && Files.isRegularFile(kept)) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, type == null ? "application/octet-stream" : type, Files.readAllBytes(kept));
            } else if (lower.matches(".*\\.(png|jpe?g|gif|webp)$")) {
                send(ex, "image/png", png(path));
            } else if (lower.endsWith(".mp3")) {
                send(ex, "audio/mpeg", mp3());
            } else if (lower.matches(".*\\.html?$")) {
                send(ex, "text/html; charset=utf-8", ("<html><body><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                String query = ex.getRequestURI().getRawQuery();
                if (query != null) form(query, q.p);
                String token = ex.getRequestHeaders().getFirst("token");
                if (token != null && !q.p.containsKey("token")) q.p.put("token", token);
                String reply = answer(q);
                System.out.println("  -> " + (reply.length() > 300 ? reply.substring(0, 300) + "..." : reply));
                send(ex, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static void form(String text, Map<String, String> p) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /**
     * Logs the request and reads its fields into p: a JSON object's members, form fields, multipart text parts, and
     * multipart files, each kept in the uploads folder, its field the address it is served at (";"-joined for several).
     */
    static synchronized void log(HttpExchange ex, String path, byte[] body, Map<String, String> p) throws Exception {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String query = ex.getRequestURI().getRawQuery();
        System.out.println(LocalTime.now().withNano(0) + " " + ex.getRequestMethod() + " " + (ex instanceof HttpsExchange ? "https://" : "http://")
                + ex.getRequestHeaders().getFirst("Host")
                + " " + path + (query == null ? "" : "?" + query));
        if (body.length == 0) return;
        if (type.startsWith("multipart/")) {
            // text parts; file parts are kept and shown by size
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]*).*", "$1");
            for (String part : text.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String name = part.substring(0, head).replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
                String value = part.substring(head + 4).replaceAll("\r\n$", "");
                boolean file = part.substring(0, head).contains("filename=");
                String shown = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (!file) p.put(name, shown);
                else {
                    String kept = UUID.randomUUID() + part.substring(0, head).replaceAll("(?s).*?filename=\"[^\"]*?(\\.\\w+)?\".*", "$1");
                    Files.write(uploads.resolve(kept), value.getBytes(StandardCharsets.ISO_8859_1));
                    p.merge(name, FILES + kept, (a, b) -> a + ";" + b);
                }
                System.out.println("  part " + name + (file ? ": <file, " + value.length() + " bytes>" : ": " + shown));
            }
        } else {
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("x-www-form-urlencoded")) text = URLDecoder.decode(text, StandardCharsets.UTF_8);
            System.out.println("  body (" + type + "): " + (text.length() > 2000 ? text.substring(0, 2000) + "..." : text));
            if (!text.trim().startsWith("{")) {
                if (type.contains("x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), p);
            } else {
                try {
                    for (Map.Entry<String, Object> e : obj(parse(text)).entrySet()) {
                        Object v = e.getValue();
                        p.put(e.getKey(), v instanceof List ? String.join(",", ((List<?>) v).stream().map(StubServer::str).toArray(String[]::new))
                                : v instanceof Map ? write(v) : str(v));
                    }
                } catch (RuntimeException bad) {
                    System.out.println("  (body is not JSON)");
                }
            }
        }
    }

    static void send(HttpExchange ex, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small image in one colour taken from the path, so different URLs look different. */
    static byte[] png(String path) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++) img.setRGB(x, y, x < 4 || y < 4 || x > 59 || y > 59 ? 0xffffff : rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A few frames of silent MPEG-1 layer III audio (128 kbit/s, 44.1 kHz, 417 bytes a frame). */
    static byte[] mp3() {
        byte[] bytes = new byte[417 * 20];
        for (int i = 0; i < bytes.length; i += 417) {
            bytes[i] = (byte) 0xFF;
            bytes[i + 1] = (byte) 0xFB;
            bytes[i + 2] = (byte) 0x90;
            bytes[i + 3] = (byte) 0x64;
        }
        return bytes;
    }

    // ---- records and replies -------------------------------------------------------------------------------------

    /** kind -> its records, loaded from data/records/KIND.json and changed by the writes while the server runs. */
    static final Map<String, List<Map<String, Object>>> db = new LinkedHashMap<>();
    /** kind -> the field that holds a record's id (data/records/kinds.json). */
    static Map<String, Object> ids;
    /** phone -> the last code sendSMS made for it. */
    static final Map<String, String> codes = new HashMap<>();
    /** Request fields that never filter a list: who asks, paging, and the app's own bookkeeping. */
    static final Set<String> NOT_FILTERS = Set.of("token", "userId", "startNum", "pageNum", "pageSize", "orderBy", "sequence",
            "areaCode", "terminal", "version", "imei", "systemModer", "systemVersion", "tansition_view", "requestUUID");

    static void load() throws Exception {
        Path dir = data.resolve("records");
        ids = obj(parse(Files.readString(dir.resolve("kinds.json"))));
        for (String kind : ids.keySet()) {
            Path f = dir.resolve(kind + ".json");
            List<Map<String, Object>> list = new ArrayList<>();
            if (Files.exists(f)) for (Object o : (List<?>) parse(Files.readString(f))) list.add(obj(o));
            db.put(kind, list);
        }
    }

    static List<Map<String, Object>> all(String kind) {
        return db.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    static String idOf(String kind) {
        return String.valueOf(ids.getOrDefault(kind, "id"));
    }

    static Map<String, Object> find(String kind, String field, Object value) {
        for (Map<String, Object> r : all(kind)) if (str(r.get(field)).equals(str(value)) && value != null) return r;
        return null;
    }

    static String nextId(String kind) {
        long max = 0;
        for (Map<String, Object> r : all(kind)) {
            try {
                max = Math.max(max, Long.parseLong(str(r.get(idOf(kind)))));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** One request: its path, fields (JSON body, form, query), the user its token selects, and the path's rule. */
    static class Req {
        String path;
        Map<String, String> p = new LinkedHashMap<>();
        Map<String, Object> user;
        Map<String, Object> rule = new HashMap<>();
        Object[] paging;

        String get(String k) {
            return p.getOrDefault(k, "");
        }

        String ruleStr(String k) {
            Object v = rule.get(k);
            return v == null ? null : str(v);
        }

        /** A copy of this request for its user: a sub-request (a tally's, a "has" rule's). */
        Req copy() {
            Req c = new Req();
            c.user = user;
            c.p.putAll(p);
            return c;
        }

        /** The "where" fields this request lacks, taken from rec (the reply record's, a list's parent record's). */
        Req lacking(Object where, Map<String, Object> rec) {
            if (where != null && rec != null) for (String f : obj(where).keySet()) if (get(f).isEmpty()) p.put(f, str(rec.get(f)));
            return this;
        }
    }

    static final class Fail extends Exception {
        final String status;

        Fail(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static synchronized String answer(Req q) throws Exception {
        Path file = data.resolve(q.path + ".json").normalize();
        if (q.path.isEmpty() || !file.startsWith(data) || !Files.isRegularFile(file)) return NO_DATA;
        Map<String, Object> shape = obj(parse(Files.readString(file)));
        if (shape.get("@rule") != null) q.rule = obj(shape.get("@rule"));
        String token = q.get("token");
        if (!token.isEmpty()) q.user = find("users", "token", token);
        try {
            if (q.rule.containsKey("refuse")) throw new Fail("0", q.ruleStr("refuse"));
            boolean needsUser = q.rule.containsKey("do") || q.rule.containsKey("me") || q.rule.containsKey("mine")
                    || q.rule.containsKey("marked") || Boolean.TRUE.equals(q.rule.get("auth"));
            if (needsUser && q.user == null && !Boolean.FALSE.equals(q.rule.get("auth")))
                throw new Fail("118", token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            if (q.rule.get("also") != null && q.user != null) {
                // "also": a write besides the reply, for a signed-in user (a search keeps its key)
                Req w = q.copy();
                w.rule = obj(q.rule.get("also"));
                Writes.run(w);
            }
            Map<String, Object> rec = q.rule.containsKey("do") ? Writes.run(q) : null;
            if (rec == null && q.rule.containsKey("me")) rec = q.user;
            String kind = null;
            if (q.rule.containsKey("get")) {
                kind = q.ruleStr("get");
                String key = q.rule.containsKey("id") ? q.ruleStr("id") : idOf(kind);
                String id = q.get(key);
                if (id.isEmpty() && q.rule.get("fallback") != null && q.user != null) {
                    // no id: the user's own (the class a student is in, the last read-clock), newest first
                    Map<String, Object> rule = new HashMap<>(Map.of("mine", "userId", "where", Map.of()));
                    if (q.rule.get("fallbackIf") != null) rule.put("fixed", q.rule.get("fallbackIf"));
                    List<Map<String, Object>> own = query(q.ruleStr("fallback"), rule, q, false);
                    if (!own.isEmpty()) id = str(own.get(0).get(idOf(kind)));
                    key = idOf(kind);
                }
                rec = find(kind, key.equals(q.ruleStr("by")) ? key : idOf(kind), id);
                if (rec == null) throw new Fail("0", q.rule.containsKey("missing") ? q.ruleStr("missing") : "内容不存在或已下架");
                if (q.rule.get("join") != null) rec = join(rec, obj(q.rule.get("join")), q);
                if (q.rule.get("self") != null) {
                    // "self": the field that says whether the record is the user's own (a tutor looking at their own page)
                    rec = new LinkedHashMap<>(rec);
                    rec.put(q.ruleStr("self"), q.user != null && str(rec.get("userId")).equals(str(q.user.get("userId"))));
                }
                if (q.rule.get("as") != null && q.user != null) {
                    // "as": field -> the user's field it gives (whether the user is a VIP, on a camp's page)
                    rec = new LinkedHashMap<>(rec);
                    for (Map.Entry<String, Object> e : obj(q.rule.get("as")).entrySet()) rec.put(e.getKey(), q.user.get(str(e.getValue())));
                }
                if (q.rule.get("until") != null) {
                    // "until": field -> the record's time field: the seconds from now to that time (a live's countdown)
                    rec = new LinkedHashMap<>(rec);
                    for (Map.Entry<String, Object> e : obj(q.rule.get("until")).entrySet())
                        rec.put(e.getKey(), String.valueOf(Duration.between(LocalDateTime.now(), LocalDateTime.parse(str(rec.get(str(e.getValue()))).replace(' ', 'T'))).getSeconds()));
                }
            } else if (rec != null) {
                kind = rec == q.user ? "users" : q.ruleStr("kind");
            }
            if (q.rule.get("head") != null) {
                // "head": {kind: request field}: the record of that kind whose field is the request's gives the reply its
                // own values (a module's name, a topic's header)
                for (Map.Entry<String, Object> h : obj(q.rule.get("head")).entrySet()) {
                    String v = q.get(str(h.getValue()));
                    Map<String, Object> r = v.isEmpty() ? null : find(h.getKey(), str(h.getValue()), v);
                    if (r != null) shape.put("result", head(obj(shape.get("result")), r));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : shape.entrySet()) {
                String k = e.getKey();
                if (k.startsWith("@")) continue;
                if (k.equals("status") || k.equals("msg")) out.put(k, e.getValue());
                else if (k.equals("result") && q.rule.get("result") != null) {
                    // "result": request fields, the first the request has being the result (an uploaded file's address)
                    for (Object f : (List<?>) q.rule.get("result")) out.putIfAbsent(k, q.p.get(str(f)));
                } else if (k.equals("result") && e.getValue() instanceof Map) out.put(k, fill(obj(e.getValue()), rec, kind, q, true));
                else out.put(k, rec != null && rec.containsKey(k) ? coerce(rec.get(k), e.getValue(), q, kind) : e.getValue());
            }
            if (q.rule.get("msg") != null) out.put("msg", q.rule.get("msg"));
            if (q.paging != null && out.get("result") instanceof Map) {
                Map<String, Object> r = obj(out.get("result"));
                Object[] pg = q.paging;
                for (String k : List.of("startNum", "pageNum", "pageSize", "totalAmount", "totalResult", "isLastPage")) {
                    // "@rule" "total": a field the app reads as the list's size (a play list's pageNum)
                    Object v = k.equals("pageSize") ? pg[1] : k.startsWith("total") || k.equals(q.ruleStr("total")) ? pg[2] : k.equals("isLastPage") ? pg[3] : pg[0];
                    if (r.containsKey(k)) r.put(k, coerce(v, r.get(k), q, null));
                }
            }
            return write(out);
        } catch (Fail f) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", f.status);
            out.put("msg", f.getMessage());
            out.put("result", null);
            return write(out);
        }
    }

    /** The shape with rec's values in its own fields and those of its objects (not its lists or "@kind" objects). */
    static Map<String, Object> head(Map<String, Object> shape, Map<String, Object> rec) {
        Map<String, Object> out = new LinkedHashMap<>(shape);
        for (Map.Entry<String, Object> e : out.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Map && !obj(v).containsKey("@kind")) e.setValue(head(obj(v), rec));
            else if (!(v instanceof Map || v instanceof List) && rec.containsKey(e.getKey())) e.setValue(coerce(rec.get(e.getKey()), v, null, null));
        }
        return out;
    }

    /**
     * rec with fields of the records it names ("join": kind -> {field: that record's field, a.b inside it, "" the whole
     * record, or {kind, field, fixed, join}: that field of the records pointing at it, with their own join, joined}), e.g. a
     * class code's class and teachers, a class's camp, a camp applicant's classes.
     */
    static Map<String, Object> join(Map<String, Object> rec, Map<String, Object> join, Req q) {
        Map<String, Object> out = new LinkedHashMap<>(rec);
        for (Map.Entry<String, Object> j : join.entrySet()) {
            String kind = j.getKey();
            Map<String, Object> src = find(kind, idOf(kind), rec.get(idOf(kind)));
            if (src == null) continue;
            for (Map.Entry<String, Object> f : obj(j.getValue()).entrySet()) {
                if (f.getValue() instanceof Map) {
                    Map<String, Object> by = obj(f.getValue());
                    Map<String, Object> fixed = new HashMap<>(obj(by.getOrDefault("fixed", Map.of())));
                    fixed.put(idOf(kind), src.get(idOf(kind)));
                    List<String> names = new ArrayList<>();
                    for (Map<String, Object> r : query(str(by.get("kind")), Map.of("fixed", fixed), q, false)) names.add(str(join(r, obj(by.getOrDefault("join", Map.of())), q).get(str(by.get("field")))));
                    out.put(f.getKey(), String.join("、", names));
                    continue;
                }
                Object v = src;
                if (!str(f.getValue()).isEmpty()) for (String part : str(f.getValue()).split("\\.")) v = v instanceof Map ? obj(v).get(part) : null;
                out.put(f.getKey(), v);
            }
        }
        return out;
    }

    /** The shape with its values taken from rec (a record of kind, or null) and its lists from the records. */
    static Map<String, Object> fill(Map<String, Object> shape, Map<String, Object> rec, String kind, Req q, boolean top) {
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Object> counts = top && q.rule.get("count") instanceof Map ? obj(q.rule.get("count")) : Map.of();
        Map<String, Object> tallies = top && q.rule.get("tally") != null ? obj(q.rule.get("tally")) : Map.of();
        for (Map.Entry<String, Object> e : shape.entrySet()) {
            String k = e.getKey();
            Object v = e.getValue();
            if (k.startsWith("@")) continue;
            if (v instanceof List && !((List<?>) v).isEmpty() && ((List<?>) v).get(0) instanceof Map
                    && obj(((List<?>) v).get(0)).containsKey("@kind")) {
                out.put(k, list(k, obj(((List<?>) v).get(0)), rec, kind, q, top, out));
            } else if (k.equals("isSignin") && top && q.user != null) {
                // 1 signed in today, 2 not yet (as the tabs and the Me tab read it)
                out.put(k, hasMark("sign:days", q.user, LocalDate.now().toString()) ? "1" : "2");
            } else if (counts.containsKey(k)) {
                out.put(k, coerce(marks(str(counts.get(k)), q.user).size(), v, q, kind));
            } else if (tallies.containsKey(k)) {
                // "tally": field -> a rule ("kind", "set" request fields, "plus" added): how many records it selects;
                // a "where" field the request lacks is the reply record's (the last check-in's book)
                Map<String, Object> t = obj(tallies.get(k));
                Req c = q.copy();
                if (t.get("set") != null) for (Map.Entry<String, Object> f : obj(t.get("set")).entrySet()) c.p.put(f.getKey(), str(f.getValue()));
                c.lacking(t.get("where"), rec);
                List<Map<String, Object>> rs = query(str(t.get("kind")), t, c, false);
                if (t.get("streak") != null) {
                    // "streak": a date field: the days in a row up to today (or yesterday) that the records hold (连续学习)
                    Set<String> days = new HashSet<>();
                    for (Map<String, Object> r : rs) days.add(str(r.get(str(t.get("streak")))).replaceFirst(" .*", ""));
                    LocalDate day = days.contains(LocalDate.now().toString()) ? LocalDate.now() : LocalDate.now().minusDays(1);
                    int n = 0;
                    while (days.contains(day.minusDays(n).toString())) n++;
                    out.put(k, coerce(n, v, q, kind));
                    continue;
                }
                if (t.get("sum") == null) {
                    // "distinct": a field whose different values it counts instead (the users with check-ins)
                    long n = t.get("distinct") == null ? rs.size() : rs.stream().map(r -> str(r.get(str(t.get("distinct"))))).distinct().count();
                    out.put(k, coerce(n + num(str(t.get("plus")), 0), v, q, kind));
                    continue;
                }
                // "sum": the field it adds up instead, a record that "less" matches taken away (a withdrawal from the income)
                double sum = 0;
                for (Map<String, Object> r : rs) {
                    boolean less = t.get("less") != null && has(r, t.get("less"));
                    String x = str(r.get(str(t.get("sum"))));
                    sum += (less ? -1 : 1) * Double.parseDouble(x.isEmpty() ? "0" : x);
                }
                // "per": a unit the sum is whole numbers of (seconds listened in minutes)
                out.put(k, coerce(t.get("per") != null ? String.valueOf(Math.round(sum / num(str(t.get("per")), 1))) : String.format("%.2f", sum), v, q, kind));
            } else if (v instanceof Map && obj(v).containsKey("@kind") && top) {
                // one record: the first that the rule's "lists" entry for this field selects, or none
                List<Object> l = list(k, obj(v), null, null, q, false, out);
                // a "lists" entry's "none": what stands for no record (an empty next course)
                Object own = q.rule.get("lists") == null ? null : obj(q.rule.get("lists")).get(k);
                out.put(k, l.isEmpty() ? own == null ? null : obj(own).get("none") : l.get(0));
            } else if (rec != null && rec.containsKey(k)) {
                out.put(k, coerce(rec.get(k), v, q, kind));
            } else if (rec != null && FLAGS.containsKey(k)) {
                out.put(k, coerce(flag(k, rec, kind, q), v, q, kind));
            } else if (v instanceof Map) {
                out.put(k, fill(obj(v), null, null, q, false));
            } else if (v instanceof List) {
                List<Object> l = new ArrayList<>();
                for (Object o : (List<?>) v) l.add(o instanceof Map ? fill(obj(o), null, null, q, false) : o);
                out.put(k, l);
            } else {
                out.put(k, v);
            }
        }
        return out;
    }

    /** A flag the user's marks answer: the field name -> the mark it asks about. */
    static final Map<String, String> FLAGS = Map.of("isCollect", "collect", "isLike", "like", "isLikeUser", "like",
            "isJoinCamp", "join", "isPlayList", "play", "isSend", "claim");

    static boolean flag(String field, Map<String, Object> rec, String kind, Req q) {
        if (q.user == null || kind == null) return false;
        return hasMark(FLAGS.get(field) + ":" + kind, q.user, str(rec.get(idOf(kind))));
    }

    /** A record's value in the type the shape has there (the app's beans read that type). */
    static Object coerce(Object v, Object like, Req q, String kind) {
        if (like instanceof String) return v == null ? "" : v instanceof Boolean ? ((Boolean) v ? "1" : "0") : str(v);
        if (like instanceof Boolean) return v instanceof Boolean ? v : "1".equals(str(v)) || "true".equals(str(v));
        if (like instanceof Number) {
            try {
                double d = Double.parseDouble(str(v));
                return d == Math.rint(d) ? (Object) (long) d : (Object) d;
            } catch (NumberFormatException ex) {
                return like;
            }
        }
        if (like instanceof Map && v instanceof Map) return fill(obj(like), obj(v), null, q, false);
        if (like instanceof List && v instanceof List) {
            List<?> l = (List<?>) like;
            if (l.isEmpty() || !(l.get(0) instanceof Map)) return v;
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(o instanceof Map ? fill(obj(l.get(0)), obj(o), null, q, false) : o);
            return out;
        }
        return v == null ? like : v;
    }

    /** The records that a list of the shape shows, filtered, ordered and paged as the request asks. */
    static List<Object> list(String key, Map<String, Object> item, Map<String, Object> parent, String parentKind, Req q,
                             boolean top, Map<String, Object> out) {
        String kind = str(item.get("@kind"));
        // "@kindIf": {request field: kind}: a request with that field lists that kind instead (a topic's books)
        if (item.get("@kindIf") != null)
            for (Map.Entry<String, Object> e : obj(item.get("@kindIf")).entrySet()) if (!q.get(e.getKey()).isEmpty()) kind = str(e.getValue());
        List<Map<String, Object>> found = new ArrayList<>();
        Map<String, Object> lists = q.rule.get("lists") != null ? obj(q.rule.get("lists")) : Map.of();
        Map<String, Object> own = lists.get(key) != null ? obj(lists.get(key)) : null;
        boolean paged = top && key.equals(q.rule.getOrDefault("at", "list")) && parent == null;
        Map<String, Object> rule = own != null ? own : paged || parent == null && top ? q.rule : Map.of();
        if (parent != null && parent.get(key) instanceof List) {
            for (Object o : (List<?>) parent.get(key)) if (o instanceof Map) found.add(obj(o));
        } else if (parent != null && parentKind != null && !parentKind.equals("users") && (own == null || own.get("where") == null)) {
            // (a "lists" entry's "where" selects from the request instead: a course's play list)
            String pk = idOf(parentKind);
            Object pv = parent.get(pk);
            // "share": a field the records of the parent's own kind share with it (a course's play list: its camp's courses)
            String share = rule.get("share") == null ? null : str(rule.get("share"));
            for (Map<String, Object> r : all(kind)) {
                if (share != null ? str(r.get(share)).equals(str(parent.get(share)))
                        : kind.equals(parentKind) ? r != parent && found.size() < 3 : str(r.get(pk)).equals(str(pv)))
                    found.add(r);
            }
        } else {
            // a "where" field that the request lacks is the record's (a live's camp)
            Req c = own != null && own.get("where") != null && parent != null ? q.copy().lacking(own.get("where"), parent) : q;
            found = query(kind, rule, c, own == null && (paged || top && parent == null));
        }
        if (own != null && own.get("fixed") != null && parent != null) found.removeIf(r -> !has(r, own.get("fixed")));
        Object sort = own != null && own.containsKey("sort") ? own.get("sort") : paged ? q.rule.get("sort") : null;
        if (sort instanceof Map) {
            // {orderBy value: field}: the field the request's orderBy names, its sequence ASC or DESC
            Object f = obj(sort).get(q.get("orderBy"));
            sort = f == null ? null : (q.get("sequence").equalsIgnoreCase("DESC") ? "-" : "") + f;
        }
        if (sort != null) {
            String s = str(sort);
            boolean desc = s.startsWith("-");
            String f = desc ? s.substring(1) : s;
            found.sort((a, b) -> {
                int c = compare(a.get(f), b.get(f));
                return desc ? -c : c;
            });
        }
        if (own != null && own.get("after") != null) {
            // "after": the request field naming a record: the records after it (the next course of a play list)
            int at = 0;
            while (at < found.size() && !str(found.get(at).get(idOf(kind))).equals(q.get(str(own.get("after"))))) at++;
            found = found.subList(Math.min(at + 1, found.size()), found.size());
        }
        if (top && parent == null && q.rule.get("rotate") != null && !found.isEmpty()) {
            // "rotate": N: each request the next N of the records, for the user, from where the last one stopped (换一换)
            int per = num(q.ruleStr("rotate"), 6);
            int from = turns.merge(q.path + " " + (q.user == null ? "" : q.user.get("userId")), per, Integer::sum) - per;
            List<Map<String, Object>> next = new ArrayList<>();
            for (int i = 0; i < Math.min(per, found.size()); i++) next.add(found.get((from + i) % found.size()));
            found = next;
        }
        int size = found.size();
        if (paged) {
            int page = Math.max(1, num(q.p.getOrDefault("startNum", q.p.getOrDefault("pageNum", "1")), 1));
            int per = num(q.get("pageSize"), 10);
            int from = Math.min(size, (page - 1) * per);
            found = found.subList(from, Math.min(size, from + per));
            boolean last = from + per >= size;
            q.paging = new Object[]{page, per, size, last};
        } else if (!top || parent != null) {
            found = found.subList(0, Math.min(size, 10));
        }
        List<Object> res = new ArrayList<>();
        if (item.get("@value") != null) {
            // "@value": a record field: the list holds its values, each once (a user's search keys)
            for (Map<String, Object> r : found) {
                String v = str(r.get(str(item.get("@value"))));
                if (!res.contains(v)) res.add(v);
            }
            return res;
        }
        if (item.get("@group") != null) {
            // "@group": {record field: item field}: one item per value of it (a day), its inner list holding those records
            Map.Entry<String, Object> g = obj(item.get("@group")).entrySet().iterator().next();
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> r : found)   // a date-time groups by its day
                groups.computeIfAbsent(str(r.get(g.getKey())).replaceFirst("^(\\d{4}-\\d{2}-\\d{2}) \\d{2}:\\d{2}:\\d{2}$", "$1"), x -> new ArrayList<>()).add(r);
            for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
                Map<String, Object> one = new LinkedHashMap<>(Map.of(str(g.getValue()), e.getKey()));
                for (Map.Entry<String, Object> f : item.entrySet()) if (f.getValue() instanceof List) one.put(f.getKey(), e.getValue());
                res.add(fill(item, one, null, q, false));
            }
            return res;
        }
        Object has = own != null ? own.get("has") : paged ? q.rule.get("has") : null;
        for (Map<String, Object> r : found) {
            Map<String, Object> one = fill(item, rule.get("join") != null ? join(r, obj(rule.get("join")), q) : r, kind, q, false);
            // "has": {item field: a rule}: "1" where the rule selects a record, its "same" fields the item's (a course sent to a class);
            // with "count", how many it selects (a textbook type's books)
            if (has != null) for (Map.Entry<String, Object> h : obj(has).entrySet()) {
                Map<String, Object> t = obj(h.getValue());
                Req c = q.copy();
                for (Object f : (List<?>) t.get("same")) c.p.put(str(f), str(r.get(str(f))));
                // "count": how many instead (a joiner's learned courses); "none": what stands for none ("2": a course locked),
                // and where the rule selects a record, the item keeps its own value (a joiner's course, locked or not)
                int n = query(str(t.get("kind")), t, c, false).size();
                Object none = t.get("none");
                one.put(h.getKey(), t.get("count") != null ? coerce(n, one.get(h.getKey()), q, null) : n == 0 ? str(none != null ? none : "0") : none != null ? one.get(h.getKey()) : "1");
            }
            res.add(one);
        }
        return res;
    }

    /** path and user -> how many records "rotate" lists have answered them. */
    static final Map<String, Integer> turns = new HashMap<>();

    static int compare(Object a, Object b) {
        try {
            return Double.compare(Double.parseDouble(str(a)), Double.parseDouble(str(b)));
        } catch (NumberFormatException e) {
            return str(a).compareTo(str(b));
        }
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /**
     * The records of a kind that a rule selects: "where" (request field -> record field; without it every request field
     * that the kind's records have), "fixed" (record field -> value), "not" (request field -> record field: the record
     * asked from left out), "search" (request field -> the record fields that hold it), "mine" (the user's own), "marked"
     * (those the user marked so, in the order marked), "via" ([kind, field]: those whose field the user's records of that
     * kind have: a student's classes), "finished" / "finishedBy" (the record field naming the book the user read / the
     * user who read the request's book: as the request's isFinish asks, 1 finished, 2 not).
     */
    static List<Map<String, Object>> query(String kind, Map<String, Object> rule, Req q, boolean fromRequest) {
        List<Map<String, Object>> rs = new ArrayList<>();
        if (rule.get("marked") != null) {
            // "today": the request field whose 1 asks for the marks made today, 2 for those before (play history)
            String day = rule.get("today") == null ? "" : q.get(str(rule.get("today")));
            for (Map<String, Object> m : marks(str(rule.get("marked")) + ":" + kind, q.user)) {
                if (!day.isEmpty() && day.equals("1") != str(m.get("time")).startsWith(LocalDate.now().toString())) continue;
                Map<String, Object> r = find(kind, idOf(kind), m.get("id"));
                if (r != null && rule.get("keep") != null) {
                    // "keep": fields the mark holds instead of the record's ("" where it holds none)
                    r = new LinkedHashMap<>(r);
                    for (Object f : (List<?>) rule.get("keep")) r.put(str(f), str(m.get(str(f))));
                }
                if (r != null) rs.add(r);
            }
        } else {
            rs.addAll(all(kind));
            // "keep" with "mark": every record takes the fields of the user's mark of that type on it (the FM list's time listened)
            if (rule.get("keep") != null && rule.get("mark") != null) rs.replaceAll(r -> {
                Map<String, Object> k = new LinkedHashMap<>(r);
                Map<String, Object> m = null;
                for (Map<String, Object> x : marks(rule.get("mark") + ":" + kind, q.user)) if (str(x.get("id")).equals(str(r.get(idOf(kind))))) m = x;
                for (Object f : (List<?>) rule.get("keep")) k.put(str(f), m == null ? "" : str(m.get(str(f))));
                return k;
            });
        }
        Map<String, String> where = new LinkedHashMap<>();
        if (rule.get("where") != null) {
            for (Map.Entry<String, Object> e : obj(rule.get("where")).entrySet()) where.put(e.getKey(), str(e.getValue()));
        } else if (fromRequest) {
            Set<String> fields = new HashSet<>();
            for (Map<String, Object> r : all(kind)) fields.addAll(r.keySet());
            for (String k : q.p.keySet()) if (fields.contains(k) && !NOT_FILTERS.contains(k)) where.put(k, k);
        }
        for (Map.Entry<String, String> w : where.entrySet()) {
            String v = q.get(w.getKey());
            // a record field holding a list matches any of its values (a camp in several camp types)
            if (!v.isEmpty()) rs.removeIf(r -> r.get(w.getValue()) instanceof List ? !((List<?>) r.get(w.getValue())).contains(v)
                    : !str(r.get(w.getValue())).equals(v));
        }
        if (rule.get("fixed") != null) rs.removeIf(r -> !has(r, rule.get("fixed")));
        if (rule.get("min") != null)   // "min": {field: N}: those whose field is at least N (hot comments: liked)
            for (Map.Entry<String, Object> e : obj(rule.get("min")).entrySet()) rs.removeIf(r -> compare(r.get(e.getKey()), e.getValue()) < 0);
        if (rule.get("not") != null) {
            for (Map.Entry<String, Object> n : obj(rule.get("not")).entrySet())
                rs.removeIf(r -> str(r.get(str(n.getValue()))).equals(q.get(n.getKey())));
        }
        if (rule.get("search") != null) {
            for (Map.Entry<String, Object> s : obj(rule.get("search")).entrySet()) {
                String word = q.get(s.getKey()).trim();
                if (word.isEmpty()) continue;
                rs.removeIf(r -> {
                    for (Object f : (List<?>) s.getValue()) if (str(r.get(str(f))).contains(word)) return false;
                    return true;
                });
            }
        }
        if (rule.get("mine") != null) {
            // a guest has none (a list or count inside a reply that a guest may read: the Me tab's unread messages)
            String f = str(rule.get("mine"));
            rs.removeIf(r -> q.user == null || !str(r.get(f)).equals(str(q.user.get("userId"))));
        }
        if (rule.get("markers") != null) {
            // "markers": [mark, request field]: the users' records who so marked the record the request names (a camp's joiners)
            List<?> m = (List<?>) rule.get("markers");
            Set<String> who = new HashSet<>();
            for (Map<String, Object> r : all("marks"))
                if (str(r.get("type")).equals(str(m.get(0))) && str(r.get("id")).equals(q.get(str(m.get(1))))) who.add(str(r.get("userId")));
            rs.removeIf(r -> !who.contains(str(r.get("userId"))));
        }
        if (rule.get("via") != null && q.user != null) {
            List<?> via = (List<?>) rule.get("via");
            Set<String> own = new HashSet<>();
            for (Map<String, Object> r : all(str(via.get(0))))
                if (str(r.get("userId")).equals(str(q.user.get("userId")))) own.add(str(r.get(str(via.get(1)))));
            rs.removeIf(r -> !own.contains(str(r.get(str(via.get(1))))));
        }
        String done = q.get("isFinish");
        if (!done.isEmpty() && rule.get("finished") != null)
            rs.removeIf(r -> finished(q.user == null ? null : q.user.get("userId"), r.get(str(rule.get("finished")))) != done.equals("1"));
        if (!done.isEmpty() && rule.get("finishedBy") != null)
            rs.removeIf(r -> finished(r.get(str(rule.get("finishedBy"))), q.get("bookId")) != done.equals("1"));
        return rs;
    }

    /** Whether the record holds each of these field values. */
    static boolean has(Map<String, Object> r, Object fields) {
        for (Map.Entry<String, Object> e : obj(fields).entrySet()) if (!str(r.get(e.getKey())).equals(str(e.getValue()))) return false;
        return true;
    }

    /** Whether the user finished the book (a "finish:books" mark). */
    static boolean finished(Object userId, Object bookId) {
        for (Map<String, Object> m : all("marks"))
            if (str(m.get("type")).equals("finish:books") && str(m.get("userId")).equals(str(userId)) && str(m.get("id")).equals(str(bookId)))
                return true;
        return false;
    }

    // ---- marks: what a user collected, liked, joined, queued, listened to, claimed ----------------------------------

    static List<Map<String, Object>> marks(String type, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (user == null) return out;
        for (Map<String, Object> m : all("marks"))
            if ((type.contains(":") ? str(m.get("type")).equals(type) : str(m.get("type")).startsWith(type + ":"))
                    && str(m.get("userId")).equals(str(user.get("userId")))) out.add(m);
        out.sort((a, b) -> Double.compare(Double.parseDouble(str(b.get("order"))), Double.parseDouble(str(a.get("order")))));
        return out;
    }

    static boolean hasMark(String type, Map<String, Object> user, String id) {
        for (Map<String, Object> m : marks(type, user)) if (str(m.get("id")).equals(id)) return true;
        return false;
    }

    static double markOrder = 1e12;

    static boolean mark(String type, Map<String, Object> user, String id, boolean on) {
        boolean had = hasMark(type, user, id);
        if (on && !had) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", type);
            m.put("userId", user.get("userId"));
            m.put("id", id);
            m.put("order", String.valueOf((long) ++markOrder));
            m.put("time", now());
            all("marks").add(m);
        } else if (!on && had) {
            all("marks").removeIf(m -> str(m.get("type")).equals(type) && str(m.get("userId")).equals(str(user.get("userId")))
                    && str(m.get("id")).equals(id));
        }
        return on != had;
    }

    // ---- writes: what a request changes in the records -------------------------------------------------------------

    /** The writes a rule's "do" names. Each returns the record the reply is filled from (null: the shape as it is). */
    static class Writes {
        static Map<String, Object> run(Req q) throws Exception {
            Map<String, Object> u = q.user;
            switch (q.ruleStr("do")) {
                case "login": {
                    Map<String, Object> user = find("users", "mobile", q.get("mobile"));
                    if (user == null || !pwd(user).equals(q.get("passwd")))
                        throw new Fail("0", "手机号或密码错误");
                    return q.user = user;
                }
                case "smsLogin": {
                    checkCode(q, true);
                    Map<String, Object> user = find("users", "mobile", q.get("mobile"));
                    if (user == null) user = register(q);
                    if (!q.get("thirdId").isEmpty()) user.put("thirdId", q.get("thirdId"));
                    return q.user = user;
                }
                case "thirdLogin": {
                    Map<String, Object> user = q.get("thirdId").isEmpty() ? null : find("users", "thirdId", q.get("thirdId"));
                    if (user == null) throw new Fail("0", "该账号未绑定手机号");
                    return q.user = user;
                }
                case "sms": {
                    String code = String.format("%04d", new Random().nextInt(10000));
                    codes.put(q.get("mobile"), code);
                    System.out.println("  SMS to " + q.get("mobile") + ": your code is " + code);
                    return null;
                }
                case "checkCode":
                    checkCode(q, false);
                    return null;
                case "resetPassword": {
                    checkCode(q, true);
                    Map<String, Object> user = find("users", "mobile", q.get("mobile"));
                    if (user == null) throw new Fail("0", "该手机号未注册");
                    user.put("password", "");
                    user.put("pwdMd5", q.get("newPasswd"));
                    return null;
                }
                case "password": {
                    String old = q.get("oldPasswd");
                    if (!old.equals(pwd(u)) && !md5(old).equals(pwd(u))) throw new Fail("0", "原密码错误");
                    String nw = q.get("newPasswd");
                    u.put("pwdMd5", nw.matches("[0-9a-f]{32}") ? nw : md5(nw));
                    u.put("password", "");
                    return null;
                }
                case "me":
                    for (String k : q.p.keySet())
                        if (u.containsKey(k) && !NOT_FILTERS.contains(k) && !k.startsWith("pwd") && !k.equals("password"))
                            u.put(k, q.get(k));
                    return u;
                case "add": {
                    if (q.rule.get("each") == null) return add(q, q.ruleStr("kind"));
                    // "each": [request field, record field]: one record per value of a ","- or ";"-list (a book to several classes);
                    // a third, [.., kind, fixed]: one per record of that kind with that value, its "keep" fields taken (a class's students)
                    List<?> each = (List<?>) q.rule.get("each");
                    Map<String, Object> r = null;
                    for (String v : q.get(str(each.get(0))).split("[,;]")) {
                        q.p.put(str(each.get(1)), v.trim());
                        if (each.size() < 3) r = add(q, q.ruleStr("kind"));
                        else for (Map<String, Object> m : query(str(each.get(2)), Map.of("where", Map.of(str(each.get(1)), each.get(1)), "fixed", each.get(3)), q, false)) {
                            for (Object f : (List<?>) q.rule.get("keep")) q.p.put(str(f), str(m.get(str(f))));
                            r = add(q, q.ruleStr("kind"));
                        }
                    }
                    return r;
                }
                case "update": {
                    String kind = q.ruleStr("kind");
                    String field = q.rule.containsKey("field") ? q.ruleStr("field") : idOf(kind);
                    Map<String, Object> map = q.rule.get("map") != null ? obj(q.rule.get("map")) : Map.of();
                    Map<String, Object> r = null;
                    for (String id : ids(q, kind, field, "[,;]")) {
                        r = match(q, kind, field, id.trim());
                        if (r == null) throw new Fail("0", "内容不存在");
                        count(q, r, -1);
                        if (q.rule.get("set") != null) r.putAll(obj(q.rule.get("set")));
                        // "step": field -> {value: next value}: where the field has one of those values it moves on (an invited tutor's 0 to 1, under review)
                        if (q.rule.get("step") != null)
                            for (Map.Entry<String, Object> e : obj(q.rule.get("step")).entrySet())
                                if (obj(e.getValue()).containsKey(str(r.get(e.getKey())))) r.put(e.getKey(), obj(e.getValue()).get(str(r.get(e.getKey()))));
                        for (String k : q.p.keySet()) {
                            String f = map.containsKey(k) ? str(map.get(k)) : k;
                            if (r.containsKey(f) && !NOT_FILTERS.contains(k) && !f.equals(field) && !f.equals(idOf(kind))) r.put(f, q.get(k));
                        }
                        if (q.rule.get("copy") != null) {
                            // the fields the request leaves out, from the record it now refers to (a family member's relation)
                            for (Map.Entry<String, Object> e : obj(q.rule.get("copy")).entrySet()) {
                                Map<String, Object> src = find(e.getKey(), idOf(e.getKey()), r.get(idOf(e.getKey())));
                                if (src != null) for (Object f : (List<?>) e.getValue()) if (q.get(str(f)).isEmpty()) r.put(str(f), src.get(str(f)));
                            }
                        }
                        count(q, r, 1);
                    }
                    return r;
                }
                case "del": {
                    String kind = q.ruleStr("kind");
                    String field = q.rule.containsKey("field") ? q.ruleStr("field") : idOf(kind);
                    int n = 0;
                    for (String id : ids(q, kind, field, ",")) {
                        Map<String, Object> r = match(q, kind, field, id);
                        if (r == null) continue;
                        if (r.containsKey("userId") && !Boolean.FALSE.equals(q.rule.get("own"))
                                && !str(r.get("userId")).equals(str(u.get("userId"))))
                            throw new Fail("0", "只能删除自己发布的内容");
                        all(kind).remove(r);
                        count(q, r, -1);
                        n++;
                    }
                    if (n == 0) throw new Fail("0", "内容不存在或已删除");
                    return null;
                }
                case "mark":
                case "unmark":
                case "toggle": {
                    String op = q.ruleStr("do");
                    String kind = q.ruleStr("kind");
                    String type = q.ruleStr("mark") + ":" + kind;
                    String ps = q.get(param(q, idOf(kind)));
                    if (ps.isEmpty() && op.equals("unmark")) {
                        for (Map<String, Object> m : marks(type, u)) mark(type, u, str(m.get("id")), false);
                        return null;
                    }
                    for (String id : ps.split(",")) {
                        Map<String, Object> r = find(kind, idOf(kind), id.trim());
                        if (r == null) throw new Fail("0", "内容不存在");
                        boolean on = op.equals("mark") || op.equals("toggle") && !hasMark(type, u, id.trim());
                        // "requireVip": record fields that let a VIP mark it instead (a camp a VIP joins free)
                        if (on && q.rule.get("require") != null && !has(r, q.rule.get("require"))
                                && !("1".equals(str(u.get("isUserVip"))) && q.rule.get("requireVip") != null && has(r, q.rule.get("requireVip"))))
                            throw new Fail("0", q.ruleStr("requireMsg"));
                        if (mark(type, u, id.trim(), on) && q.rule.get("inc") != null) {
                            for (String f : q.ruleStr("inc").split(","))   // "a,b": each count the comment shows (FM: amount)
                                r.put(f, String.valueOf(Math.max(0, num(str(r.get(f)), 0) + (on ? 1 : -1))));
                        }
                        if (on) for (Map<String, Object> m : marks(type, u)) {
                            if (!str(m.get("id")).equals(id.trim())) continue;
                            // "keep": request fields the mark holds (the time listened), renamed by "map"
                            if (q.rule.get("keep") != null) for (Object f : (List<?>) q.rule.get("keep")) {
                                String was = str(m.get(str(f)));
                                m.put(str(f), q.get(param(q, str(f))));
                                // "gain": {kept field: user field}: the user's field grows by how far the kept one moved on (the time listened)
                                Object g = q.rule.get("gain") == null ? null : obj(q.rule.get("gain")).get(str(f));
                                if (g != null) u.put(str(g), String.valueOf(num(str(u.get(str(g))), 0) + Math.max(0, num(str(m.get(str(f))), 0) - num(was, 0))));
                            }
                            // "set": values the mark takes (seated), "now": its fields of the write's time
                            if (q.rule.get("set") != null) m.putAll(obj(q.rule.get("set")));
                            if (q.rule.get("now") != null) for (Object f : (List<?>) q.rule.get("now")) m.put(str(f), now());
                        }
                    }
                    if (q.rule.get("day") != null) mark(q.ruleStr("day"), u, LocalDate.now().toString(), true);   // "day": a mark of today too (the days learned)
                    return null;
                }
                case "order": {
                    String type = q.ruleStr("mark") + ":" + q.ruleStr("kind");
                    List<String> order = new ArrayList<>(List.of(q.get(q.ruleStr("ids")).split(",")));
                    if (q.rule.containsKey("key")) {
                        // "key": the entries are maps ("[{orderNum=0, bookId=1}, …]"), in order, each naming its id under key
                        order.clear();
                        for (Matcher m = Pattern.compile(Pattern.quote(q.ruleStr("key")) + "=([^,}\\s]*)").matcher(q.get(q.ruleStr("ids"))); m.find(); )
                            order.add(m.group(1));
                    }
                    for (Map<String, Object> m : marks(type, u)) {
                        int at = order.indexOf(str(m.get("id")));
                        m.put("order", String.valueOf(at < 0 ? -1 : (long) markOrder + 1000 - at));
                    }
                    return null;
                }
                case "sign": {
                    String today = LocalDate.now().toString();
                    boolean first = mark("sign:days", u, today, true);
                    int pts = num(q.ruleStr("2".equals(str(u.get("identity"))) ? "vipPoints" : "points"), 5);
                    if (first) points(u, pts, "每日签到");
                    Map<String, Object> r = new LinkedHashMap<>(u);
                    r.put("isAlerdySign", first ? "0" : "1");
                    r.put("points", String.valueOf(pts));
                    r.put("nowDate", now());
                    r.put("nowDateNew", now());
                    r.put("dayOfWeek", "星期" + "一二三四五六日".charAt(LocalDate.now().getDayOfWeek().getValue() - 1));
                    r.put("signDays", marks("sign:days", u).size());
                    r.put("sumSignCount", marks("sign:days", u).size());
                    List<Object> days = new ArrayList<>();
                    for (Map<String, Object> m : marks("sign:days", u))
                        days.add(new LinkedHashMap<>(Map.of("signType", "1", "dateTime", m.get("time"), "signPoint", String.valueOf(pts))));
                    r.put("signList", days);
                    return r;
                }
                case "exchange": {
                    Map<String, Object> rule = find("pointsRules", "pointsRuleId", q.get("pointsRuleId"));
                    if (rule == null) throw new Fail("0", "兑换项目不存在");
                    int cost = num(str(rule.get("pointsTotal")), 0);
                    if (num(str(u.get("totalPoints")), 0) < cost) throw new Fail("0", "积分不足");
                    points(u, -cost, str(rule.get("pointsRuleName")));
                    Map<String, Object> r = new LinkedHashMap<>(u);
                    r.put("vipEndTime", "");
                    if ("1".equals(str(rule.get("converRuleType")))) {
                        // a VIP rule: its days run on from the later of today and the user's VIP end, as the Me tab reads it
                        LocalDate from = LocalDate.now();
                        String was = str(u.get("endTime"));
                        if (was.matches("\\d{4}-\\d{2}-\\d{2}.*") && LocalDate.parse(was.substring(0, 10)).isAfter(from)) from = LocalDate.parse(was.substring(0, 10));
                        String end = from.plusDays(num(str(rule.get("dateNum")), 7)) + " 23:59:59";
                        u.put("endTime", end);
                        u.put("identity", "2");
                        u.put("isUserVip", "1");
                        if (!List.of("1", "2").contains(str(u.get("userVipType")))) u.put("userVipType", "2");
                        Map<String, Object> change = new LinkedHashMap<>();
                        change.put("logId", nextId("userVipLogs"));
                        change.put("userId", u.get("userId"));
                        change.put("vipDesc", "积分兑换" + rule.get("pointsRuleName"));
                        change.put("vipNum", str(rule.get("dateNum")));
                        change.put("endTime", end);
                        change.put("createTime", now());
                        all("userVipLogs").add(0, change);
                        r.put("vipEndTime", end);
                    }
                    Map<String, Object> log = new LinkedHashMap<>(rule);
                    log.put("userId", u.get("userId"));
                    log.put("logId", nextId("convertLogs"));
                    log.put("convertName", rule.get("pointsRuleName"));
                    log.put("logStatus", "1");
                    log.put("createTime", now());
                    all("convertLogs").add(0, log);
                    return r;
                }
                default:
                    throw new Fail("0", "unknown rule " + q.ruleStr("do"));
            }
        }

        /** The record of kind whose field is id, among those the rule's "where" and "fixed" leave (a student in the class asked). */
        static Map<String, Object> match(Req q, String kind, String field, String id) {
            if (id.isEmpty()) return null;
            for (Map<String, Object> r : query(kind, q.rule, q, false)) if (str(r.get(field)).equals(id)) return r;
            return null;
        }

        /**
         * The ids a write acts on: the request's list (split by sep), or with "all" when it names none, every record the
         * rule selects (the user's messages of a type: 全部已读, 清空).
         */
        static List<String> ids(Req q, String kind, String field, String sep) {
            String ids = q.get(param(q, field));
            if (!ids.isEmpty() || !Boolean.TRUE.equals(q.rule.get("all"))) return List.of(ids.split(sep));
            List<String> out = new ArrayList<>();
            for (Map<String, Object> r : query(kind, q.rule, q, false)) out.add(str(r.get(field)));
            return out;
        }

        /** The request field that carries a record field: the rule's "map" (request -> record) read backwards. */
        static String param(Req q, String field) {
            if (q.rule.get("map") != null)
                for (Map.Entry<String, Object> e : obj(q.rule.get("map")).entrySet())
                    if (str(e.getValue()).equals(field) && q.p.containsKey(e.getKey())) return e.getKey();
            return field;
        }

        /** A new record of kind from the request's fields (renamed by "map"), by the user, now, with a new id. */
        static Map<String, Object> add(Req q, String kind) throws Fail {
            Map<String, Object> u = q.user;
            Map<String, Object> r = new LinkedHashMap<>();
            if (q.rule.get("set") != null) r.putAll(obj(q.rule.get("set")));
            Map<String, Object> map = new HashMap<>(q.rule.get("map") != null ? obj(q.rule.get("map")) : Map.of());
            // "mapBy": {request field: {its value: a "map"}}: renames that a value selects (a comment's type: course, FM)
            if (q.rule.get("mapBy") != null)
                for (Map.Entry<String, Object> e : obj(q.rule.get("mapBy")).entrySet())
                    map.putAll(obj(obj(e.getValue()).getOrDefault(q.get(e.getKey()), Map.of())));
            for (Map.Entry<String, String> e : q.p.entrySet()) {
                if (e.getKey().equals("token")) continue;
                r.put(map.containsKey(e.getKey()) ? str(map.get(e.getKey())) : e.getKey(), e.getValue());
            }
            String id = nextId(kind);
            r.put(idOf(kind), id);
            if (q.rule.get("same") != null) for (Object f : (List<?>) q.rule.get("same")) r.put(str(f), id);
            for (String f : List.of("userId", "nickName", "avatarUrl", "mobile")) r.put(f, u.get(f));
            // "keep": the request's fields that stay as sent over the user's (a family member's own mobile)
            if (q.rule.get("keep") != null) for (Object f : (List<?>) q.rule.get("keep")) r.put(str(f), q.get(str(f)));
            // "as": field -> the user's field it copies (the recommending teacher's name)
            if (q.rule.get("as") != null) for (Map.Entry<String, Object> e : obj(q.rule.get("as")).entrySet()) r.put(e.getKey(), u.get(str(e.getValue())));
            if (q.rule.containsKey("replyTo")) {
                // "replyTo": a plain comment names no one, a reply the user it answers (commentUserId)
                Map<String, Object> to = str(r.get("commentUserId")).isEmpty() ? null : find("users", idOf("users"), r.get("commentUserId"));
                r.put("commentNickName", to == null ? "" : to.get("nickName"));
            } else {
                if (str(r.get("commentUserId")).isEmpty()) r.put("commentUserId", u.get("userId"));
                if (str(r.get("commentNickName")).isEmpty()) r.put("commentNickName", u.get("nickName"));
            }
            r.put("createTime", now());
            if (q.rule.get("now") != null) for (Object f : (List<?>) q.rule.get("now")) r.put(str(f), r.get("createTime"));   // "now": fields of the write's time (a course's sending)
            if (kind.equals("comments") || kind.equals("replies")) r.putIfAbsent("commentTime", r.get("createTime"));
            r.put("recordDate", LocalDate.now().toString());
            if (q.rule.get("copy") != null) {
                // fields of the record it refers to (e.g. a read-clock's book): kind -> fields
                for (Map.Entry<String, Object> e : obj(q.rule.get("copy")).entrySet()) {
                    Map<String, Object> src = find(e.getKey(), idOf(e.getKey()), r.get(idOf(e.getKey())));
                    if (src != null) for (Object f : (List<?>) e.getValue()) r.putIfAbsent(str(f), src.get(str(f)));
                    if (src != null) for (Object f : (List<?>) e.getValue()) if (str(r.get(str(f))).isEmpty()) r.put(str(f), src.get(str(f)));
                }
            }
            // "later": {field: a field of days}: the write's time that many days on (a sent course's expiry: its courseDays)
            if (q.rule.get("later") != null) for (Map.Entry<String, Object> e : obj(q.rule.get("later")).entrySet())
                r.put(e.getKey(), LocalDateTime.now().plusDays(num(str(r.get(str(e.getValue()))), 0)).format(TIME));
            for (String k : new ArrayList<>(r.keySet())) {
                // ";"-joined lists the app sends (image URLs) are kept as lists
                if (k.endsWith("imgUrls") || k.equals("imgUrls")) {
                    String s = str(r.get(k));
                    r.put(q.rule.containsKey("imgs") ? q.ruleStr("imgs") : k, s.isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(s.split("[;,]"))));
                }
            }
            all(kind).add(0, r);
            count(q, r, 1);
            // "with": {kind: rule}: a record of that kind added too, by the user, naming the new one (a new class's teacher)
            if (q.rule.get("with") != null)
                for (Map.Entry<String, Object> w : obj(q.rule.get("with")).entrySet()) {
                    Req c = new Req();
                    c.user = u;
                    c.rule = obj(w.getValue());
                    c.p.put(idOf(kind), str(r.get(idOf(kind))));
                    add(c, w.getKey());
                }
            // "user": fields the write gives the user where still unset ("" or "0"), e.g. a class user's on joining
            if (q.rule.get("user") != null)
                for (Map.Entry<String, Object> e : obj(q.rule.get("user")).entrySet())
                    if (num(str(u.get(e.getKey())), 0) == 0) u.put(e.getKey(), e.getValue());
            if (q.rule.get("points") != null) {
                points(u, num(q.ruleStr("points"), 0), q.ruleStr("pointsName"));
                r.put("sendPoints", q.ruleStr("points"));
            }
            return r;
        }

        /** "count": [kind, field]: the counter on the record that r belongs to. */
        static void count(Req q, Map<String, Object> r, int by) {
            if (q.rule.get("count") == null) return;
            List<?> c = (List<?>) q.rule.get("count");
            String kind = str(c.get(0));
            Map<String, Object> parent = find(kind, idOf(kind), r.get(idOf(kind)));
            if (parent != null) parent.put(str(c.get(1)), String.valueOf(Math.max(0, num(str(parent.get(str(c.get(1)))), 0) + by)));
        }

        static void points(Map<String, Object> u, int pts, String what) {
            u.put("totalPoints", String.valueOf(num(str(u.get("totalPoints")), 0) + pts));
            u.put("userPoints", u.get("totalPoints"));
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("userId", u.get("userId"));
            log.put("logId", nextId("pointsLogs"));
            log.put("remark", what);
            log.put("points", String.valueOf(Math.abs(pts)));
            log.put("purposes", pts > 0 ? "1" : "2");
            log.put("createTime", now());
            all("pointsLogs").add(0, log);
        }

        static void checkCode(Req q, boolean use) throws Fail {
            String code = codes.get(q.get("mobile"));
            if (code == null || !code.equals(q.get("smsCode"))) throw new Fail("0", "验证码错误");
            if (use) codes.remove(q.get("mobile"));
        }

        static String pwd(Map<String, Object> u) {
            return u.get("pwdMd5") != null ? str(u.get("pwdMd5")) : md5(str(u.get("password")));
        }

        static Map<String, Object> register(Req q) {
            Map<String, Object> first = all("users").get(0);
            Map<String, Object> u = new LinkedHashMap<>(first);
            String id = nextId("users");
            u.replaceAll((k, v) -> v instanceof String ? "" : v);
            u.put("signPoints", first.get("signPoints"));   // what a sign-in gives an ordinary user, as it gives the first
            u.put("userId", id);
            u.put("mobile", q.get("mobile"));
            u.put("areaCode", q.get("areaCode"));
            u.put("token", "token-" + UUID.randomUUID());
            u.put("nickName", "用户" + q.get("mobile").substring(Math.max(0, q.get("mobile").length() - 4)));
            for (String k : List.of("identity", "userStatus")) u.put(k, "1");
            for (String k : List.of("isReader", "isClassUser", "isUserVip", "isUserVipBuy", "isTeacher", "totalPoints"))
                u.put(k, "0");
            u.put("isNewUser", "1");
            u.put("createTime", now());
            all("users").add(u);
            return u;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- a small JSON reader and writer ---------------------------------------------------------------------------

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        return (Map<String, Object>) o;
    }

    static Object parse(String s) {
        int[] at = {0};
        Object v = value(s, at);
        return v;
    }

    static void skip(String s, int[] at) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) at[0]++;
    }

    static Object value(String s, int[] at) {
        skip(s, at);
        char c = s.charAt(at[0]);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == '}') {
                at[0]++;
                return m;
            }
            while (true) {
                skip(s, at);
                String k = (String) value(s, at);
                skip(s, at);
                at[0]++; // ':'
                m.put(k, value(s, at));
                skip(s, at);
                if (s.charAt(at[0]++) == '}') return m;
            }
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == ']') {
                at[0]++;
                return l;
            }
            while (true) {
                l.add(value(s, at));
                skip(s, at);
                if (s.charAt(at[0]++) == ']') return l;
            }
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            at[0]++;
            while (true) {
                char ch = s.charAt(at[0]++);
                if (ch == '"') return sb.toString();
                if (ch == '\\') {
                    char e = s.charAt(at[0]++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16)); at[0] += 4; break;
                        default: sb.append(e);
                    }
                } else sb.append(ch);
            }
        }
        int start = at[0];
        while (at[0] < s.length() && ",}] \n\r\t".indexOf(s.charAt(at[0])) < 0) at[0]++;
        String w = s.substring(start, at[0]);
        if (w.equals("true")) return true;
        if (w.equals("false")) return false;
        if (w.equals("null")) return null;
        return Double.parseDouble(w);
    }

    static String write(Object o) {
        StringBuilder sb = new StringBuilder();
        write(o, sb);
        return sb.toString();
    }

    static void write(Object o, StringBuilder sb) {
        if (o == null) sb.append("null");
        else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                write(String.valueOf(e.getKey()), sb);
                sb.append(':');
                write(e.getValue(), sb);
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            for (int i = 0; i < ((List<?>) o).size(); i++) {
                if (i > 0) sb.append(',');
                write(((List<?>) o).get(i), sb);
            }
            sb.append(']');
        } else if (o instanceof String) {
            sb.append('"');
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        } else if (o instanceof Double) sb.append(str(o));
        else sb.append(o);
    }
}

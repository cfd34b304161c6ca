// Stand-in for the app's backend (the made-up hosts api.example, www.service.example, ... named in the code):
// a plain HTTP + HTTPS server that answers each path with the JSON file <data>/<path>.json and logs every request.
// Run: java stubs/server/StubServer.java --data stubs/server/data --http-port 80 --https-port 443 --keystore target/server.p12
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Reply for a path that has no data file: the app's failure envelope (any status but "1" is a failure). */
    static final String NO_DATA = "{\"status\":\"0\",\"msg\":\"no data\",\"result\":null}";

    static Path data;

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i], args[i + 1]);
        data = Path.of(opt.getOrDefault("--data", "stubs/server/data")).toAbsolutePath();
        int httpPort = Integer.parseInt(opt.getOrDefault("--http-port", "80"));
        int httpsPort = Integer.parseInt(opt.getOrDefault("--https-port", "443"));
        String keystore = opt.getOrDefault("--keystore", "target/server.p12");
        char[] pass = opt.getOrDefault("--store-pass", "changeit").toCharArray();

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
            log(ex, path, body);

            String lower = path.toLowerCase();
            if (lower.matches(".*\\.(png|jpe?g|gif|webp)$")) {
                send(ex, "image/png", png(path));
            } else if (lower.endsWith(".mp3")) {
                send(ex, "audio/mpeg", mp3());
            } else if (lower.matches(".*\\.html?$")) {
                send(ex, "text/html; charset=utf-8", ("<html><body><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                Path file = data.resolve(path + ".json").normalize();
                boolean found = !path.isEmpty() && file.startsWith(data) && Files.isRegularFile(file);
                System.out.println("  -> " + (found ? data.relativize(file) : "no data"));
                send(ex, "application/json; charset=utf-8", found ? Files.readAllBytes(file) : NO_DATA.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static synchronized void log(HttpExchange ex, String path, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String query = ex.getRequestURI().getRawQuery();
        System.out.println(LocalTime.now().withNano(0) + " " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                + " " + path + (query == null ? "" : "?" + query));
        if (body.length == 0) return;
        if (type.startsWith("multipart/")) {
            // only the text parts; file parts are shown by size
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]*).*", "$1");
            for (String part : text.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String name = part.substring(0, head).replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
                String value = part.substring(head + 4).replaceAll("\r\n$", "");
                System.out.println("  part " + name + (part.substring(0, head).contains("filename=")
                        ? ": <file, " + value.length() + " bytes>"
                        : ": " + new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
            }
        } else {
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("x-www-form-urlencoded")) text = URLDecoder.decode(text, StandardCharsets.UTF_8);
            System.out.println("  body (" + type + "): " + (text.length() > 2000 ? text.substring(0, 2000) + "..." : text));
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
}

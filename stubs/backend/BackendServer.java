// Stand-in for the app's servers (backend API, web and image hosts, the player SDK's log collector); see the class comment.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the servers the app talks to over HTTP and HTTPS: its backend API (api.example, see Api),
 * its web and image host (app.example, shop.example: small HTML pages, generated PNGs, uploaded avatars,
 * downloadable files) and the player SDK's log collector (any host, path /sdklog/uploadsdklog). A JDK
 * HttpServer on a free 127.0.0.1 port that the JVM uses as its HTTP proxy, and a tunnel that the JVM
 * uses as its HTTPS proxy, which takes each CONNECT to a JDK HttpsServer with the same handler
 * (useAsProxy), so the app reaches it unchanged; the Host tells the servers apart. The HTTPS server's
 * self-signed certificate for the three hosts is in backend.p12 (password "backend").
 */
public final class BackendServer {

    /** One multipart request as received: text fields, and file parts by field name. */
    public static final class Upload {
        public final String host, path;
        public final Map<String, String> fields, fileNames;
        public final Map<String, byte[]> files;

        Upload(String host, String path, Map<String, String> fields, Map<String, byte[]> files, Map<String, String> fileNames) {
            this.host = host;
            this.path = path;
            this.fields = fields;
            this.files = files;
            this.fileNames = fileNames;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<String> HOSTS = Arrays.asList("api.example", "app.example", "shop.example", "127.0.0.1", "localhost");

    private static final ExecutorService POOL = Executors.newCachedThreadPool(task -> {
        Thread t = new Thread(task, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static final String KEYS = "stubs/backend/backend.p12";
    private static final char[] PASSWORD = "backend".toCharArray();

    private final Api api;
    private final HttpServer server;
    private final HttpsServer tls;
    private final int tunnel;
    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<Upload>());

    private BackendServer() throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream("stubs/backend/data.json"), StandardCharsets.UTF_8)) {
            api = new Api(r);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(POOL);
        server.createContext("/", this::handle);
        server.start();
        tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(tls()));
        tls.setExecutor(POOL);
        tls.createContext("/", this::handle);
        tls.start();
        tunnel = tunnel(tls.getAddress().getPort());
    }

    /** The TLS context of the HTTPS server: the key and certificate in backend.p12. */
    public static SSLContext tls() {
        try (InputStream in = new FileInputStream(KEYS)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An HTTPS proxy on a free 127.0.0.1 port that answers each CONNECT and then carries the bytes both
     * ways between the client and the given port of 127.0.0.1; returns its port.
     */
    public static int tunnel(int to) throws IOException {
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        POOL.execute(() -> {
            while (true) {
                try {
                    Socket client = proxy.accept();
                    POOL.execute(() -> connect(client, to));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return proxy.getLocalPort();
    }

    private static void connect(Socket client, int to) {
        try {
            InputStream in = client.getInputStream();
            // The request and its headers end with an empty line; the last four bytes read are then \r\n\r\n.
            for (int last = 0, c; last != 0x0d0a0d0a && (c = in.read()) >= 0; ) last = last << 8 | c;
            Socket server = new Socket(InetAddress.getLoopbackAddress(), to);
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            POOL.execute(() -> pipe(server, client));
            pipe(client, server);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Starts a server on a free port of 127.0.0.1, seeded from stubs/backend/data.json (relative to the working directory). */
    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Makes this server the JVM's HTTP and HTTPS proxy for every host (OkHttp, HttpURLConnection and Glide
     * follow it). The JVM must trust backend.p12 from its start (javax.net.ssl.trustStore; the pom sets it).
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel));
    }

    /** The SMS code last sent to this phone by Public/sendCode, or null. */
    public String lastCode(String phone) {
        return api.lastCode(phone);
    }

    /** The payment provider's notice: the unpaid order with this order_sn becomes paid. False if there is none. */
    public boolean markPaid(String orderSn) {
        return api.markPaid(orderSn);
    }

    /** Every multipart request received so far (player SDK logs, avatars), oldest first. */
    public List<Upload> uploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start();
        System.out.println("backend stand-in on port " + server.port() + ", HTTPS proxy port " + server.tunnel);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            Map<String, String> fields = new LinkedHashMap<>();
            form(uri.getRawQuery(), fields);
            String route = fields.remove("s");
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, byte[]> files = new LinkedHashMap<>();
            Map<String, String> names = new LinkedHashMap<>();
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), fields, files, names);
                uploads.add(new Upload(host, path, fields, files, names));
            } else {
                form(new String(body, StandardCharsets.UTF_8), fields);
            }
            if (path.endsWith("/sdklog/uploadsdklog")) {
                reply(ex, 200, "application/json; charset=utf-8", "{\"code\":200,\"msg\":\"success\"}".getBytes(StandardCharsets.UTF_8));
            } else if (!HOSTS.contains(host)) {
                reply(ex, 502, "text/plain; charset=utf-8", ("unknown host " + host).getBytes(StandardCharsets.UTF_8));
            } else if (route != null && path.equals("/index.php")) {
                Api.Reply r = api.call(route, fields, names.get("face"), files.get("face"));
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("status", r.status);
                json.put("msg", r.msg);
                json.put("data", r.data);
                reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
            } else {
                serve(ex, host, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Pages, images and downloadable files of app.example and shop.example. */
    private void serve(HttpExchange ex, String host, String path) throws IOException {
        String lower = path.toLowerCase(Locale.ROOT);
        byte[] uploaded = api.files.get(path);
        if (uploaded != null) {
            reply(ex, 200, lower.endsWith(".png") ? "image/png" : "image/jpeg", uploaded);
        } else if (lower.matches(".*\\.(png|jpe?g|gif|webp)")) {
            reply(ex, 200, "image/png", png(path.hashCode()));
        } else if (lower.endsWith(".html") || path.equals("/")) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + host + "</title></head><body><h3>" + host + "</h3><p>"
                    + path + "</p></body></html>";
            reply(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else if (lower.startsWith("/files/") || lower.startsWith("/video/")) {
            byte[] name = path.getBytes(StandardCharsets.UTF_8), bytes = new byte[32 * 1024];
            for (int i = 0; i < bytes.length; i++) bytes[i] = name[i % name.length];
            reply(ex, 200, lower.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", bytes);
        } else {
            reply(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Adds the pairs of an x-www-form-urlencoded text (or a raw query). */
    private static void form(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files, Map<String, String> names) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), blank = {'\r', '\n', '\r', '\n'};
        int at = indexOf(body, delim, 0);
        while (at >= 0 && at + delim.length + 1 < body.length && body[at + delim.length] != '-') {
            int start = at + delim.length + 2, next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) return;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attribute(head, "name"), file = attribute(head, "filename");
            if (name != null && file != null) {
                files.put(name, value);
                names.put(name, file);
            } else if (name != null) {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 48×48 PNG of one mid-tone colour picked by seed. */
    static byte[] png(int seed) throws IOException {
        int size = 48, r = 64 + (seed & 0x7f), g = 64 + (seed >> 8 & 0x7f), b = 64 + (seed >> 16 & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(r);
                    z.write(g);
                    z.write(b);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(d, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}

// Stand-in for the app's server: an HTTP proxy on 127.0.0.1 that answers every app call itself.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatavio.forhx.hxcsfw.tools.DesUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * The app's URLs stay as written; {@link #start()} makes this JVM send them here: it sets
 * {@code http(s).proxyHost/proxyPort} to this proxy and makes the JVM trust the certificate the
 * proxy shows for the https hosts. Plain requests arrive with absolute URIs; for https the proxy
 * answers CONNECT itself, ends TLS and reads the request inside. Nothing is forwarded anywhere.
 *
 * <p>Requests: form field {@code params} = Base64(DES(JSON)). Replies: {"success":"true","message":
 * Base64(DES(JSON))}; the :18082 endpoints get a boolean success. Data: {@code stubs/server/data.json}
 * (or the file named by {@code -Dstandin.data}, else {@code /data.json} on the class path).
 */
public final class ServerStandIn {

    /** The https hosts the app names. */
    private static final String[] TLS_HOSTS = {"www.service.example", "www.app-server.example", "www.portal.example",
            "www.taxservice.example", "localhost"};
    private static final String[] API_ENDPOINTS = {"tsPage", "fgList", "queryFgFlList", "queryFgSzList", "articleIndex"};
    private static final String STORE_PASSWORD = "changeit";

    private static ServerStandIn running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private volatile Services services;
    private final ServerSocket server;
    private final KeyManager[] keyManagers;
    private final File trustStore;

    private ServerStandIn(int port) throws Exception {
        services = new Services(loadData());
        File dir = Files.createTempDirectory("standin-tls").toFile();
        File keyStore = makeCertificate(dir);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, STORE_PASSWORD.toCharArray());
        keyManagers = kmf.getKeyManagers();
        trustStore = makeTrustStore(dir, keys.getCertificate("standin"));
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "stand-in-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the stand-in on a free port (once per JVM) and points this JVM's http(s) traffic at it. */
    public static synchronized ServerStandIn start() {
        return start(0);
    }

    public static synchronized ServerStandIn start(int port) {
        if (running == null) {
            try {
                running = new ServerStandIn(port);
                running.applyJvmSettings();
            } catch (Exception e) {
                throw new IllegalStateException("server stand-in failed to start", e);
            }
            System.out.println("[stand-in] listening on 127.0.0.1:" + running.getPort()
                    + ", trust store " + running.trustStore);
        }
        return running;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Forgets every change and reads the data file again, as a freshly started server. */
    public ServerStandIn reset() {
        try {
            services = new Services(loadData());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** The content and seed records it answers from; a change shows in its next replies. */
    public JsonObject data() {
        return services.data;
    }

    /** The orders placed so far, as it keeps them. */
    public List<JsonObject> orders() {
        return services.orders();
    }

    /** The SMS code last sent to this phone and not used yet, or null. */
    public String smsCode(String phone) {
        return services.smsCode(phone);
    }

    /** The tax questions asked so far (fwwb cszx), as kept. */
    public JsonArray questions() {
        return services.questions();
    }

    public static void main(String[] args) throws Exception {
        ServerStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stand-in] port " + s.getPort() + "; clients use it as their HTTP proxy and trust "
                + s.trustStore + " (password " + STORE_PASSWORD + ")");
        Thread.currentThread().join();
    }

    /**
     * Under Robolectric, Conscrypt serves the EC parameters that the JDK's own TLS needs, so the JDK's
     * TLS can't start there: Conscrypt's is used when it is installed (looked up per connection, as
     * Robolectric installs it only once a test runs).
     */
    private SSLContext tls() throws Exception {
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        SSLContext tls = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
        tls.init(keyManagers, null, null);
        return tls;
    }

    private void applyJvmSettings() throws Exception {
        String port = String.valueOf(getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The default context may already exist and would not read the properties again.
        KeyStore ts = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(trustStore)) {
            ts.load(in, STORE_PASSWORD.toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    // ------------------------------------------------------------------ certificate

    private static File makeCertificate(File dir) throws Exception {
        File store = new File(dir, "standin.p12");
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : TLS_HOSTS) {
            san.append(",dns:").append(h);
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + TLS_HOSTS[0] + ", O=stand-in", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", store.getAbsolutePath(), "-storepass", STORE_PASSWORD,
                "-keypass", STORE_PASSWORD, "-noprompt").redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
        return store;
    }

    /** The JDK's own CA certificates plus the stand-in's, so other TLS keeps working. */
    private static File makeTrustStore(File dir, Certificate mine) throws Exception {
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        for (String type : new String[]{"JKS", "PKCS12"}) {
            try (InputStream in = new FileInputStream(cacerts)) {
                KeyStore ca = KeyStore.getInstance(type);
                ca.load(in, STORE_PASSWORD.toCharArray());
                for (Enumeration<String> e = ca.aliases(); e.hasMoreElements(); ) {
                    String alias = e.nextElement();
                    if (ca.isCertificateEntry(alias)) {
                        ts.setCertificateEntry(alias, ca.getCertificate(alias));
                    }
                }
                break;
            } catch (Exception ignored) {
                // try the other format; with neither, only the stand-in's certificate is trusted
            }
        }
        ts.setCertificateEntry("standin", mine);
        File file = new File(dir, "truststore.p12");
        try (OutputStream out = new FileOutputStream(file)) {
            ts.store(out, STORE_PASSWORD.toCharArray());
        }
        return file;
    }

    // ------------------------------------------------------------------ connections

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        serve(socket);
                    }
                }, "stand-in-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serve(Socket socket) {
        try {
            socket.setSoTimeout(120000);
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            Request first = Request.read(in);
            if (first == null) {
                return;
            }
            if ("CONNECT".equals(first.method)) {
                String host = first.target.contains(":") ? first.target.substring(0, first.target.lastIndexOf(':')) : first.target;
                int port = first.target.contains(":") ? Integer.parseInt(first.target.substring(first.target.lastIndexOf(':') + 1)) : 443;
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(socket, host, port, true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                exchange(Request.read(ssl.getInputStream()), ssl.getInputStream(), ssl.getOutputStream(),
                        "https://" + (port == 443 ? host : first.target));
            } else {
                exchange(first, in, out, "http://");
            }
        } catch (Exception e) {
            System.out.println("[stand-in] connection ended: " + e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    /** Answers requests on one connection until the client closes it or asks to. */
    private void exchange(Request req, InputStream in, OutputStream out, String origin) throws IOException {
        while (req != null) {
            String url = req.target.startsWith("http") ? req.target : origin.startsWith("https")
                    ? origin + req.target : "http://" + req.headers.get("host") + req.target;
            byte[][] reply = answer(req, url);
            boolean close = "close".equalsIgnoreCase(req.headers.get("connection"));
            String head = "HTTP/1.1 " + new String(reply[0], StandardCharsets.UTF_8) + "\r\n"
                    + "Content-Type: " + new String(reply[1], StandardCharsets.UTF_8) + "\r\n"
                    + "Content-Length: " + reply[2].length + "\r\n"
                    + "Connection: " + (close ? "close" : "keep-alive") + "\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply[2]);
            out.flush();
            if (close) {
                return;
            }
            req = Request.read(in);
        }
    }

    /** Returns {status line, content type, body}. */
    private byte[][] answer(Request req, String url) {
        String path = url.replaceFirst("^https?://[^/]*", "");
        int q = path.indexOf('?');
        path = q >= 0 ? path.substring(0, q) : path;
        String last = path.substring(path.lastIndexOf('/') + 1);
        try {
            if ("POST".equals(req.method) && path.endsWith("/upload/upload_sjp")) {
                return json(upload(req, url));
            }
            if ("GET".equals(req.method) && path.startsWith("/upload/sjp/") && services.uploaded(last) != null) {
                System.out.println("[stand-in] GET " + url);
                return new byte[][]{bytes("200 OK"), bytes("image/jpeg"), services.uploaded(last)};
            }
            String params = formField(req.body, "params");
            if (!"POST".equals(req.method) || params == null) {
                System.out.println("[stand-in] " + req.method + " " + url + " -> 404 (not an app call)");
                return new byte[][]{bytes("404 Not Found"), bytes("text/plain;charset=UTF-8"), bytes("not served by the stand-in")};
            }
            String plain = DesUtils.decryptDes(params);
            if (plain == null) {
                throw new IllegalArgumentException("params could not be decrypted");
            }
            JsonObject call = new JsonParser().parse(plain).getAsJsonObject();
            boolean api = false;
            for (String name : API_ENDPOINTS) {
                api |= name.equals(last);
            }
            String label = api ? "api " + last + " " + plain : Services.s(call, "mode") + "/" + Services.s(call, "service")
                    + " " + (call.has("content") ? call.get("content") : "");
            try {
                JsonElement result = api ? services.callApi(last, call) : services.call(call);
                System.out.println("[stand-in] " + label + " -> ok");
                return json(envelope(true, result, api));
            } catch (Services.Fail f) {
                System.out.println("[stand-in] " + label + " -> " + f.code + " " + f.getMessage());
                return json(envelope(false, Services.o("resultCode", f.code, "errorInfo", f.getMessage()), api));
            }
        } catch (Exception e) {
            System.out.println("[stand-in] " + req.method + " " + url + " -> 400 " + e);
            return new byte[][]{bytes("400 Bad Request"), bytes("text/plain;charset=UTF-8"), bytes(String.valueOf(e))};
        }
    }

    private JsonObject upload(Request req, String url) throws Exception {
        String type = req.headers.containsKey("content-type") ? req.headers.get("content-type") : "";
        int b = type.indexOf("boundary=");
        String field = "";
        byte[] file = null;
        if (b >= 0) {
            String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
            String body = new String(req.body, StandardCharsets.ISO_8859_1);
            int start = body.indexOf(boundary);
            int headEnd = start < 0 ? -1 : body.indexOf("\r\n\r\n", start);
            int end = headEnd < 0 ? -1 : body.indexOf("\r\n" + boundary, headEnd);
            if (end > 0) {
                String head = body.substring(start, headEnd);
                int n = head.indexOf("name=\"");
                field = n < 0 ? "" : head.substring(n + 6, head.indexOf('"', n + 6));
                file = body.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        String label = "upload " + url + " (" + field + ", " + (file == null ? 0 : file.length) + " bytes)";
        try {
            JsonElement r = services.upload(field, file);
            System.out.println("[stand-in] " + label + " -> ok " + r);
            return envelope(true, r, false);
        } catch (Services.Fail f) {
            System.out.println("[stand-in] " + label + " -> " + f.code + " " + f.getMessage());
            return envelope(false, Services.o("resultCode", f.code, "errorInfo", f.getMessage()), false);
        }
    }

    private JsonObject envelope(boolean ok, JsonElement message, boolean booleanSuccess) {
        JsonObject env = new JsonObject();
        if (booleanSuccess) {
            env.addProperty("success", ok);
        } else {
            env.addProperty("success", ok ? "true" : "false");
        }
        env.addProperty("message", DesUtils.encryptDes(gson.toJson(message)).replace("\r", "").replace("\n", ""));
        return env;
    }

    private byte[][] json(JsonObject body) {
        return new byte[][]{bytes("200 OK"), bytes("application/json;charset=UTF-8"), bytes(gson.toJson(body))};
    }

    private static String formField(byte[] body, String name) throws IOException {
        for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject loadData() throws IOException {
        String named = System.getProperty("standin.data");
        File file = named != null ? new File(named) : new File("stubs/server/data.json");
        InputStream in = file.isFile() ? new FileInputStream(file) : ServerStandIn.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new IOException("data.json not found (stubs/server/data.json, -Dstandin.data or class path)");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    /** One HTTP/1.1 request; headers are read byte by byte so nothing past the request is consumed. */
    static final class Request {
        String method;
        String target;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        static Request read(InputStream in) throws IOException {
            String line = line(in);
            while (line != null && line.isEmpty()) {
                line = line(in);
            }
            if (line == null) {
                return null;
            }
            String[] parts = line.split(" ");
            Request r = new Request();
            r.method = parts[0];
            r.target = parts.length > 1 ? parts[1] : "/";
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    r.headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
            }
            if ("chunked".equalsIgnoreCase(r.headers.get("transfer-encoding"))) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (int size; (size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) {
                    body.write(exactly(in, size));
                }
                for (String t = line(in); t != null && !t.isEmpty(); t = line(in)) {
                    r.headers.put("trailer", t);
                }
                r.body = body.toByteArray();
            } else if (r.headers.containsKey("content-length")) {
                r.body = exactly(in, Integer.parseInt(r.headers.get("content-length")));
            }
            return r;
        }

        private static byte[] exactly(InputStream in, int n) throws IOException {
            byte[] b = new byte[n];
            for (int off = 0, got; off < n; off += got) {
                got = in.read(b, off, n - off);
                if (got < 0) {
                    throw new IOException("request body cut short");
                }
            }
            return b;
        }

        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                if (c != '\r') {
                    buf.write(c);
                }
            }
            return c == -1 && buf.size() == 0 ? null : new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }
}

// Stand-in for the mall's own back end (api.shop.example, api.mall.example ...): HTTP frame, RSA param decryption, routing.
package mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

/**
 * The mall server: listens on 127.0.0.1 (port 0 = a free one), takes form POSTs and GET queries,
 * decrypts the RSA {@code data} field, and hands the merged params to the handler registered for
 * the path. Handlers live in the per-area route classes; the state lives in {@link Store}.
 * Responses are {@code {"code":1,"msg":"...","data":...}}; a broken rule answers another code.
 */
public class MallServer {
    /** System property the app's HTTP layer reads; its scheme and host replace those of the code's URLs. */
    public static final String URL_PROPERTY = "mall.server";

    /** The server's RSA private key (PKCS8, 1024 bit); the app encrypts with the matching public key. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBALnBFhBbFT6uEo1pVTLVOVLEF9092tLWMfXUa6mgD8nPtDfHihpfHq4zSxofU3iYybP8uqSWC2pnTRlyF131rICm1hgPGumrZ33lktBedWHqOSZKbhfVZvzOJSUOhuEhA6gH1kQ4ZzJGrOfWwg+dxjjsXc4B4DP9vt016oZR9nfxAgMBAAECgYAY+1zqSjWrPmIEXrw0n/Sbqv/Co4UAggoqE61/HKXC8Io+TjnGnjBUIVXiZ4AkYfgOmtjHNd7HKql12KBH5LiUQjPMSnF6itU8KfW++0EBf/gn1APOJ1RV4BN/pLD6aDEpO1p41UeuYdxZlCu3/Gg6Y+MEFb4UbRMtbfyyrrXhgQJBANr4eH1ZUKsT+tEby1i6mZPzVowGMPYloqvr4ru09z7XDI7fbcOb+iUpTBtP/vcsD5qv7O2KETuGb77x/zI9C6kCQQDZKqKy/XWOxJVJCdegIbHxut4WP2icYVMI6jUht2SXqHh83WOe5MnVGvKPjOXV0pnkmsTEky7Ox3y1WultqfcJAkB2ClXhtMEgyE+AZExVU5owwI/aQggo2Rb9ONbsO1zBemohpt5kAXRyjfWiD5ixpAXxbH77el9ZyFn7BDd+3JupAkAvD3g2hYqGJ7+aFlHt159yHOant5H54XVXBzoAVnesDcwecvN1qWq7jZ1m0ke0MHE9AvUFDEgmc0BpJIxVQXHRAkEAscA0Wu9bVZLZbGF941ginTOjmIw4DtYOu3qiayamh7GSvFjOR8F4OCb0s/CuJ2C2RkJ2MqK814fbT7ARL20B1w==";

    /** Page size the app sends as {@code total} (AppConfig.pageSize); used when a call leaves it out. */
    public static final int DEFAULT_PAGE_SIZE = 30;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** One endpoint. Throw {@link Fail} (or return {@link Reply#fail}) when a rule is broken. */
    public interface Handler {
        Reply handle(Call call);
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private final PrivateKey privateKey;
    private final String url;
    private final Store store;

    /** Starts a server with a fresh store on a free loopback port and points the app at it. */
    public static MallServer start() {
        return start(0);
    }

    public static MallServer start(int port) {
        try {
            MallServer server = new MallServer(port);
            System.setProperty(URL_PROPERTY, server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("mall server failed to start", e);
        }
    }

    /** README start command: runs until killed; optional argument = port. */
    public static void main(String[] args) throws InterruptedException {
        MallServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("mall server at " + server.url());
        Thread.currentThread().join();
    }

    private MallServer(int port) throws IOException {
        try {
            privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException("bad server key", e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(url);
        new AccountRoutes().register(this);
        new GoodsRoutes().register(this);
        new CartOrderRoutes().register(this);
        new WalletRoutes().register(this);
        new ShopRoutes().register(this);
        new MiscRoutes().register(this);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mall-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Base URL, e.g. http://127.0.0.1:PORT (no trailing slash). */
    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    /** The SMS code last sent to this phone and not yet used, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCode(phone);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (url.equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
    }

    /** Registers an endpoint by path, e.g. "api/member/login" (case and surrounding slashes ignored). */
    public void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    /** Registers a handler for every path that starts with the prefix, e.g. "img/". */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(normalize(prefix), handler);
    }

    private static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.toLowerCase();
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
            if (path.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        URI uri = exchange.getRequestURI();
        // a path starting "//" (the app has one such URL) is read by URI as an authority
        String path = normalize((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getAuthority() : "")
                + uri.getPath());
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String data = params.get("data");
            if (data != null) {
                Map<String, String> decrypted = decrypt(data);
                if (decrypted != null) {
                    params.remove("data");
                    params.putAll(decrypted);
                }
            }
            Handler handler = find(path);
            if (handler == null) {
                System.err.println("[mall server] unknown api: /" + path + " params " + params.keySet());
                reply = Reply.fail(0, "unknown api");
            } else {
                Call call = new Call(path, exchange.getRequestMethod(), params, store, exchange, body);
                synchronized (store) {
                    try {
                        reply = handler.handle(call);
                    } catch (Fail f) {
                        reply = Reply.fail(f.code, f.getMessage());
                    }
                }
            }
        } catch (RuntimeException e) {
            System.err.println("[mall server] error on /" + path);
            e.printStackTrace();
            reply = Reply.fail(0, "server error: " + e);
        }
        byte[] out;
        String contentType;
        if (reply.bytes != null) {
            out = reply.bytes;
            contentType = reply.contentType;
        } else {
            Object json = reply.raw != null ? reply.raw : envelope(reply);
            out = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Map<String, Object> envelope(Reply reply) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", reply.code);
        m.put("msg", reply.msg);
        m.put("data", reply.data);
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        try {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's RSA: Base64 of the params' JSON encrypted (PKCS1) in 117-byte blocks, each giving
     * one key-sized block of ciphertext. Returns null when the field is not such a text.
     */
    private Map<String, String> decrypt(String data) {
        byte[] enc;
        try {
            // a '+' sent unescaped arrives as a space
            enc = Base64.getMimeDecoder().decode(data.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return null;
        }
        int block = ((RSAKey) privateKey).getModulus().bitLength() / 8;
        if (enc.length == 0 || enc.length % block != 0) {
            return null;
        }
        String json;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < enc.length; off += block) {
                out.write(cipher.doFinal(enc, off, block));
            }
            json = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
        JsonElement parsed = new JsonParser().parse(json);
        if (!parsed.isJsonObject()) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : ((JsonObject) parsed).entrySet()) {
            JsonElement v = e.getValue();
            params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return params;
    }

    /** An ordered JSON object from key/value pairs: obj("a", 1, "b", "x"). */
    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** The slice of the list for the call's {@code page} (0-based, as the app counts) and {@code total}. */
    public static <T> List<T> page(List<T> all, Call call) {
        int page = Math.max(0, call.intParam("page", 0));
        int size = call.intParam("total", DEFAULT_PAGE_SIZE);
        if (size <= 0) {
            size = DEFAULT_PAGE_SIZE;
        }
        long from = (long) page * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** A request as the handlers see it: path (normalized), merged params, the store. */
    public static final class Call {
        public final String path;
        public final String method;
        public final Map<String, String> params;
        public final Store store;
        public final HttpExchange exchange;
        public final byte[] body;

        Call(String path, String method, Map<String, String> params, Store store, HttpExchange exchange, byte[] body) {
            this.path = path;
            this.method = method;
            this.params = params;
            this.store = store;
            this.exchange = exchange;
            this.body = body;
        }

        /** The param, or "" when absent. */
        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /** The param as a number; empty gives the default, anything else not a number fails. */
        public int intParam(String key, int def) {
            String v = param(key).trim();
            if (v.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Fail(0, "参数错误: " + key);
            }
        }

        /** The param; fails with the message when it is empty. */
        public String require(String key, String message) {
            String v = param(key).trim();
            if (v.isEmpty()) {
                throw new Fail(0, message);
            }
            return v;
        }

        /** The member whose userid + token the call carries; fails with code -1 otherwise. */
        public Store.Member member() {
            Store.Member m = store.auth(param("userid"), param("token"));
            if (m == null) {
                throw new Fail(-1, "请先登录");
            }
            return m;
        }
    }

    /** What a handler answers. */
    public static final class Reply {
        final int code;
        final String msg;
        final Object data;
        final Object raw;
        final byte[] bytes;
        final String contentType;

        private Reply(int code, String msg, Object data, Object raw, byte[] bytes, String contentType) {
            this.code = code;
            this.msg = msg;
            this.data = data;
            this.raw = raw;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        public static Reply ok(Object data) {
            return ok("success", data);
        }

        public static Reply ok(String msg, Object data) {
            return new Reply(1, msg, data, null, null, null);
        }

        public static Reply fail(int code, String msg) {
            return new Reply(code, msg, null, null, null, null);
        }

        /** Any code with data, e.g. a refusal that still hands back an id. */
        public static Reply of(int code, String msg, Object data) {
            return new Reply(code, msg, data, null, null, null);
        }

        /** JSON sent as is, without the code/msg/data envelope (e.g. upToken.html). */
        public static Reply raw(Object json) {
            return new Reply(1, null, null, json, null, null);
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(1, null, null, null, body, contentType);
        }
    }

    /** A broken rule: answered as {code, msg}. */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}

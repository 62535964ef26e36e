package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's business server, which can't be had: a plain HTTP server on loopback.
 * It answers both channels of the app (GuiderApi's JSON actions such as ShopSupport.GetNewGuiderHome
 * and the Retrofit REST paths under api/...) from the records of a data file, see Store.
 * Every reply carries both envelopes: {code,message,data,success} and {Code,Message,Result}.
 * Start from code with Backend.start(dataFile, port) and read url(); or run main [dataFile] [port], which
 * prints the address.
 */
public class Backend {

    public static final String DEFAULT_DATA = "stubs/backend/data.json";

    private final HttpServer server;
    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, Store.Reply> failures = new java.util.concurrent.ConcurrentHashMap<>();

    private Backend(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts on the given port of 127.0.0.1 (0 = a free one). A null file means DEFAULT_DATA. */
    public static Backend start(String dataFile, int port) throws IOException {
        Store store = new Store(dataFile == null ? DEFAULT_DATA : dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Backend backend = new Backend(server, store);
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        log("listening on " + backend.url() + " (data " + store.file + ")");
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The server address, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on, requests for this action or path get this error code and message. */
    public void fail(String key, String code, String message) {
        failures.put(key, new Store.Reply(code, message, null));
    }

    /** From now on, requests for this action or path are answered from the data again. */
    public void recover(String key) {
        failures.remove(key);
    }

    /** A collection or object of the data by name, live: what the app wrote, or a place to change. */
    public JsonElement data(String name) {
        return store.data(name);
    }

    public static void main(String[] args) throws IOException {
        String file = args.length > 0 ? args[0] : DEFAULT_DATA;
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        Backend backend = start(file, port);
        System.out.println(backend.url());
    }

    static void log(String line) {
        System.err.println("[backend] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, JsonElement> params = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            String bodyText = parseBody(type, body, params);
            String key = actionOf(path, params);
            log(method + " " + key + (bodyText.isEmpty() ? "" : " " + clip(bodyText))
                    + (ex.getRequestURI().getRawQuery() == null ? "" : " ?" + ex.getRequestURI().getRawQuery()));
            if (key.matches("(?i).*\\.(png|jpe?g|gif)(_\\w+)?$") || key.endsWith("api/wxapp/qrcodes")) {
                send(ex, 200, "image/png", image(key));
                return;
            }
            Store.Reply reply = failures.containsKey(key) ? failures.get(key) : store.handle(key, params);
            JsonObject env = new JsonObject();
            env.addProperty("code", reply.code);
            env.addProperty("message", reply.message);
            env.addProperty("success", "0".equals(reply.code));
            env.add("data", reply.data);
            env.addProperty("Code", "0".equals(reply.code) ? "000" : "001");
            env.addProperty("Message", reply.message);
            env.add("Result", reply.data);
            String json = gson.toJson(env).replace("{base}", url());
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("error " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The action name: in the query or the body as method/action, else the path itself (without the
     * leading slash). A path whose last segment is an action like ShopSupport.X gives that action.
     */
    static String actionOf(String rawPath, Map<String, JsonElement> params) {
        for (String name : new String[]{"method", "Method", "action", "Action"}) {
            JsonElement v = params.get(name);
            if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
                return v.getAsString();
            }
        }
        String path = decode(rawPath);
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (last.matches("[A-Za-z]+\\.[A-Za-z]+")) {
            return last;
        }
        return path;
    }

    private static void parseQuery(String raw, Map<String, JsonElement> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            params.put(k, new JsonPrimitive(v));
        }
    }

    /** Puts the body's fields into params (JSON object, form or multipart text parts) and gives its text for the log. */
    private static String parseBody(String type, byte[] body, Map<String, JsonElement> params) {
        if (body.length == 0) {
            return "";
        }
        String ct = type == null ? "" : type.toLowerCase();
        if (ct.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            StringBuilder logged = new StringBuilder();
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!m.find()) {
                    continue;
                }
                String value = part.substring(head + 4).replaceAll("\r\n$", "");
                if (headers.contains("filename=")) {
                    params.put(m.group(1), new JsonPrimitive("(file " + value.length() + " bytes)"));
                } else {
                    params.put(m.group(1), new JsonPrimitive(
                            new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
                }
                logged.append(m.group(1)).append('=').append(params.get(m.group(1)).getAsString()).append(' ');
            }
            return logged.toString().trim();
        }
        String text = new String(body, StandardCharsets.UTF_8);
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(trimmed).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue());
                }
            } catch (RuntimeException e) {
                log("body is not JSON: " + e.getMessage());
            }
        } else if (trimmed.contains("=")) {
            parseQuery(trimmed, params);
        }
        return text;
    }

    /** A small plain PNG for image addresses in the data ({base}/img/...), uploads and QR codes. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (name.hashCode() & 0x7f7f7f);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String clip(String s) {
        s = s.replaceAll("\\s+", " ");
        return s.length() > 600 ? s.substring(0, 600) + "..." : s;
    }
}

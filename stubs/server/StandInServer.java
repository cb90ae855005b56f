// Part of the stand-in API server (stubs/server), written for this project: the app's maker's
// server can't be had.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small stand-in for the app's API and download servers, on this machine only. It speaks the
 * app's protocol: the API calls under {@link #getApiUrl()}
 * (ru, ghc, gsa, cv, gtl, gtd, snm, ua, cp, snt, sud) and the downloads under
 * {@link #getDownloadUrl()} (book databases, backups, sound, picture and unit packs). Requests and
 * replies are encrypted with the app's own Crypto, so the app's key must be loaded in this JVM
 * (the app's start does that).
 *
 * <pre>
 * StandInServer server = StandInServer.start();   // a free port, a new folder
 * System.setProperty("eew.api.url", server.getApiUrl());
 * ...
 * server.stop();
 * </pre>
 */
public final class StandInServer {
    /** The path of the API under the server, as the app's own address has it. */
    public static final String API_PATH = "/app-4000/api/v3/";
    public static final String DOWNLOAD_PATH = "/dl/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final File dir;
    private final JsonObject data;
    final ServerStore store;
    final ContentPack content;
    private final Gson gson = new Gson();

    private StandInServer(int port, File dir) throws IOException {
        this.dir = dir;
        File home = home();
        data = JsonParser.parseString(read(new File(home, "data/server.json"))).getAsJsonObject();
        store = new ServerStore(dir);
        content = new ContentPack(new File(home, "data/content.json"), new File(home, "../../src/main/assets/book1.json"),
                new File(dir, "content"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext(API_PATH, exchange -> handle(exchange, true));
        http.createContext(DOWNLOAD_PATH, exchange -> handle(exchange, false));
        http.start();
    }

    /** Starts a server on a free port with its records in a new temporary folder. */
    public static StandInServer start() throws IOException {
        return start(0, Files.createTempDirectory("eew-server").toFile());
    }

    /**
     * Starts a server on the port (0: a free one) keeping its records and content in dir, where a
     * server started before on the same folder left them.
     */
    public static StandInServer start(int port, File dir) throws IOException {
        dir.mkdirs();
        return new StandInServer(port, dir);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The API's base URL, the value for the app's setting eew.api.url. */
    public String getApiUrl() {
        return "http://127.0.0.1:" + getPort() + API_PATH;
    }

    /** The download server's base URL, the one entry of the download list the server sends. */
    public String getDownloadUrl() {
        return "http://127.0.0.1:" + getPort() + DOWNLOAD_PATH;
    }

    public ServerStore getStore() {
        return store;
    }

    public ContentPack getContent() {
        return content;
    }

    /** Answers a ticket as support: the ticket shows as answered and unread. */
    public ServerStore.Ticket answerTicket(int ticketId, String text) {
        synchronized (store) {
            ServerStore.Ticket t = store.ticket(ticketId);
            if (t != null) {
                ServerStore.Message m = new ServerStore.Message();
                m.timestamp = System.currentTimeMillis();
                m.senderName = "Support";
                m.message = text;
                m.admin = true;
                for (ServerStore.Message earlier : t.messages) {
                    if (!earlier.admin) {
                        earlier.statusId = 1; // read by support
                    }
                }
                t.messages.add(m);
                t.state = 2;
                t.last = m.timestamp;
                t.read = false;
                store.save();
            }
            return t;
        }
    }

    /**
     * Start command: {@code StandInServer [port [folder]]}. Prints the API and download URLs and
     * serves until the process ends.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File folder = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("eew-server").toFile();
        StandInServer server = start(port, folder);
        System.out.println("eew.api.url=" + server.getApiUrl());
        System.out.println("download=" + server.getDownloadUrl());
        System.out.println("folder=" + folder);
    }

    /** The folder stubs/server, found from eew.server.home or upward from the working folder. */
    static File home() {
        String set = System.getProperty("eew.server.home");
        if (set != null) {
            return new File(set);
        }
        for (File f = new File(System.getProperty("user.dir")).getAbsoluteFile(); f != null; f = f.getParentFile()) {
            File candidate = new File(f, "stubs/server");
            if (new File(candidate, "data/server.json").isFile()) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/server/data not found; set eew.server.home");
    }

    // ---- dispatch

    private void handle(HttpExchange exchange, boolean api) throws IOException {
        try {
            String base = api ? API_PATH : DOWNLOAD_PATH;
            String path = exchange.getRequestURI().getRawPath().substring(base.length());
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (api) {
                new ApiCalls(this).handle(exchange, path, query);
            } else {
                new Downloads(this).handle(exchange, path, query);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sendText(exchange, 500, "text/plain", String.valueOf(t));
        } finally {
            exchange.close();
        }
    }

    // ---- data and helpers shared by the handlers

    JsonObject data() {
        return data;
    }

    Gson gson() {
        return gson;
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The JSON object of a request body, or an empty one. */
    static JsonObject jsonBody(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Decrypts text under the native key and reads it as a JSON object; null if it is not one. */
    static JsonObject decryptObject(String cipherText) {
        if (cipherText == null) {
            return null;
        }
        String json = AppCrypto.decrypt(cipherText);
        try {
            JsonElement e = json == null ? null : JsonParser.parseString(json);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static void sendText(HttpExchange exchange, int code, String type, String text) throws IOException {
        sendBytes(exchange, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void sendBytes(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // the headers only: the length that the GET sends, and no body
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static void sendFile(HttpExchange exchange, String type, File file) throws IOException {
        sendBytes(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /** The reply shape of every call but ru and sud: {"response": encrypted JSON}. */
    void sendEncrypted(HttpExchange exchange, JsonElement reply) throws IOException {
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("response", AppCrypto.encrypt(gson.toJson(reply)));
        sendText(exchange, 200, "application/json; charset=utf-8", gson.toJson(wrapper));
    }

    void sendJson(HttpExchange exchange, JsonElement reply) throws IOException {
        sendText(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply));
    }

    static JsonArray intArray(List<Integer> values) {
        JsonArray array = new JsonArray();
        for (Integer v : values) {
            array.add(v);
        }
        return array;
    }

    /** The parts of a multipart/form-data body, by name. */
    static Map<String, Part> multipart(HttpExchange exchange, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundaryText = type.substring(at + 9).replace("\"", "");
        int semicolon = boundaryText.indexOf(';');
        if (semicolon >= 0) {
            boundaryText = boundaryText.substring(0, semicolon);
        }
        byte[] boundary = ("--" + boundaryText).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = indexOf(body, boundary, 0); i >= 0; i = indexOf(body, boundary, i + boundary.length)) {
            marks.add(i);
        }
        for (int k = 0; k + 1 < marks.size(); k++) {
            int start = marks.get(k) + boundary.length + 2; // boundary, CRLF
            int end = marks.get(k + 1) - 2;                 // CRLF before the next boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                continue;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = headerValue(headers, "name");
            part.fileName = headerValue(headers, "filename");
            int from = headerEnd + 4;
            part.content = java.util.Arrays.copyOfRange(body, from, Math.max(from, end));
            if (part.name != null) {
                parts.put(part.name, part);
            }
        }
        return parts;
    }

    static final class Part {
        String name;
        String fileName;
        byte[] content;
    }

    private static String headerValue(String headers, String key) {
        String token = " " + key + "=\"";
        int at = headers.indexOf(token);
        if (at < 0) {
            token = ";" + key + "=\"";
            at = headers.indexOf(token);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + token.length());
        return end < 0 ? null : headers.substring(at + token.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

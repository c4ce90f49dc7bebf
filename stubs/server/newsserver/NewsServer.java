/*
 * Stand-in for the news server: pages through dataDir/news.json and serves the other files of
 * dataDir. The app reaches it as an HTTP proxy, so request lines carry absolute URIs.
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class NewsServer {

    private static final String NEWS_LIST_PATH = "/public/getNewsList.do";
    private static final int PAGE_SIZE = 5;
    private static final int DATA_VERSION = 1;

    private final File mDataDir;
    private volatile Headers mLastHeaders;

    public NewsServer(File dataDir) {
        mDataDir = dataDir;
    }

    /** Starts listening on 127.0.0.1, on daemon threads that end with the JVM, and returns the port. */
    public int start() {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "news-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    /** The named header of the last news-list request, or null. */
    public String lastHeader(String name) {
        Headers headers = mLastHeaders;
        return headers == null ? null : headers.getFirst(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path != null && path.endsWith(NEWS_LIST_PATH)) {
                handleNewsList(exchange);
            } else {
                handleFile(exchange, path);
            }
        } finally {
            exchange.close();
        }
    }

    private void handleNewsList(HttpExchange exchange) throws IOException {
        Headers copy = new Headers();
        copy.putAll(exchange.getRequestHeaders());
        mLastHeaders = copy;

        if (copy.getFirst("u-key") == null || copy.getFirst("v-key") == null) {
            sendText(exchange, 400, "missing u-key or v-key");
            return;
        }
        String request = param(exchange.getRequestURI().getRawQuery(), "request");
        JsonObject query;
        try {
            query = request == null ? null : JsonParser.parseString(request).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            query = null;
        }
        if (query == null) {
            sendText(exchange, 400, "request is missing or not JSON");
            return;
        }

        JsonArray all = JsonParser.parseString(new String(
                Files.readAllBytes(new File(mDataDir, "news.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
        int idx = 0;
        JsonElement idxElement = query.get("idx");
        if (idxElement != null && idxElement.isJsonPrimitive()) {
            try {
                idx = idxElement.getAsInt();
            } catch (NumberFormatException e) {
                sendText(exchange, 400, "idx is not a number");
                return;
            }
        }
        idx = Math.max(0, Math.min(idx, all.size()));
        int end = Math.min(idx + PAGE_SIZE, all.size());
        JsonArray page = new JsonArray();
        for (int i = idx; i < end; i++) {
            page.add(all.get(i));
        }

        JsonObject result = new JsonObject();
        result.addProperty("status", 1);
        result.addProperty("version", DATA_VERSION);
        result.addProperty("idx", end);
        result.add("newsList", page);
        send(exchange, 200, "application/json; charset=utf-8",
                new Gson().toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private void handleFile(HttpExchange exchange, String path) throws IOException {
        File root = mDataDir.getCanonicalFile();
        File file = path == null ? root : new File(root, path).getCanonicalFile();
        if (!file.isFile() || !file.toPath().startsWith(root.toPath())) {
            sendText(exchange, 404, "not found");
            return;
        }
        String type = file.getName().endsWith(".png") ? "image/png" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static String param(String rawQuery, String name) throws UnsupportedEncodingException {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(key, "UTF-8").equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void sendText(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

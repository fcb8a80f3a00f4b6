package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the app's API calls (POST /api/<code>, a JSON body) with {"pub", "pri"} computed from
 * the request and from the files in stubs/server/data, and serves those files under /files/.
 */
public class StubServer {

    /** One API call: the request's JSON in, the answer's "pri" out. */
    public interface Api {
        JSONObject answer(JSONObject request) throws Exception;
    }

    /** A refusal: answered with this status and message in "pub". */
    public static class ApiException extends Exception {
        final String status;

        public ApiException(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final File DATA_DIR = new File("stubs/server/data");
    private final HttpServer server;
    private final Map<String, Api> apis = new HashMap<>();
    /** The orders this server holds. */
    public final PayApis pay = new PayApis();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handleApi);
        server.createContext("/files/", this::handleFile);
        StartApis.register(this);
        PayApis.register(this);
        AccountApis.register(this);
        VideoApis.register(this);
        VipApis.register(this);
        UpdateApis.register(this);
        RechargeApis.register(this);
    }

    public void register(String code, Api api) {
        apis.put(code, api);
    }

    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        stub.server.start();
        return stub;
    }

    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA_DIR, name).toPath()), StandardCharsets.UTF_8);
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestURI().getPath().substring("/api/".length());
        Api api = apis.get(code);
        if (api == null) {
            send(exchange, 404, ("no such api: " + code).getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            answer = answer(api, body.isEmpty() ? new JSONObject() : new JSONObject(body));
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static String answer(Api api, JSONObject request) throws Exception {
        JSONObject answer = new JSONObject();
        try {
            answer.put("pri", api.answer(request));
            answer.put("pub", new JSONObject().put("status", "0").put("desc", "成功"));
        } catch (ApiException e) {
            answer.put("pub", new JSONObject().put("status", e.status).put("desc", e.getMessage()));
        }
        return answer.toString();
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        File file = new File(DATA_DIR, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!file.isFile() || !file.getCanonicalPath().startsWith(DATA_DIR.getCanonicalPath())) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        String type = file.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(exchange, 200, Files.readAllBytes(file.toPath()), type);
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Blocking HTTP over HttpURLConnection. call builds the URL from HostManager's base and the API
 * code, posts the JSON as UTF-8 through request, and parses the answer. execute runs call on a
 * DelayUtils background task and posts the outcome back.
 */
package net;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import bind.BindRequest;
import task.DelayUtils;

/**
 * The app's requests: each API call posts its parameters as JSON to {@code <base>/api/<code>} and
 * gets back {"pub": {"status", "desc"}, "pri": {...}}.
 */
public class HttpClient {

    private static final int TIMEOUT_MS = 15000;

    public static JSONObject call(String code, JSONObject params) throws IOException {
        // The base URL is read on every call, so a changed address takes effect on the next
        // request.
        String answer = new String(request(HostManager.getBaseUrl() + "/api/" + code,
                params.toString().getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        try {
            return new JSONObject(answer);
        } catch (JSONException e) {
            // A body that is not JSON becomes an IOException, so callers handle one exception type
            // for both transport and format errors.
            throw new IOException("not a JSON answer: " + answer, e);
        }
    }

    /**
     * Sends the body with POST (GET when it is null) and returns the answer's bytes; an HTTP error
     * status is an IOException.
     */
    public static byte[] request(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            // Without a body the connection keeps HttpURLConnection's default GET, and no output
            // stream is opened.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // Any status other than 200 fails, including other 2xx codes such as 204; the error
            // body is not read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                // Reads in 8 KB chunks until the end of the stream, holding the whole answer in
                // memory.
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                return bytes.toByteArray();
            }
        } finally {
            // disconnect runs on success and on every exception, after try-with-resources has
            // closed the streams.
            connection.disconnect();
        }
    }

    /**
     * Sends the bind request on a background thread and hands its answer to it on the main thread.
     */
    public static void execute(final BindRequest request) {
        // onStart runs on the calling thread before the background work begins, so it always comes
        // before onAnswer or onFailure.
        request.onStart();
        DelayUtils.execute(() -> {
            try {
                JSONObject answer = call(BindRequest.API_CODE, request.getParams());
                DelayUtils.post(() -> request.onAnswer(answer));
            } catch (IOException e) {
                // Only IOException is routed to onFailure, and that call is posted to the main
                // thread like the answer.
                DelayUtils.post(() -> request.onFailure(e));
            }
        });
    }
}

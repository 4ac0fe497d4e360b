// Stands in for the account-link SDK's servers (the environment's API: /link/client/get and
// /link/channel/fetch, the Link page, the analytics and crash endpoints). A local HTTP server on
// 127.0.0.1 that knows one public key; point com.pelleza.networking.HostSettings.baseUrl at baseUrl().
package com.pelleza.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LocalLinkServer {
    private final HttpServer server;
    private final String publicKey;
    private final Gson gson = new Gson();
    /** The paths of the analytics and crash reports received, in order. */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    public LocalLinkServer(String publicKey) throws IOException {
        this.publicKey = publicKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/link/client/get", this::clientGet);
        server.createContext("/link/channel/fetch", this::channelFetch);
        server.createContext("/link/v2/stable/link.html", this::linkPage);
        server.createContext("/v1/", this::report);
        server.createContext("/api/", this::report);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers the configuration for a known public key, an INVALID_PUBLIC_KEY error otherwise. */
    private void clientGet(HttpExchange exchange) throws IOException {
        JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String key = request != null && request.has("public_key") ? request.get("public_key").getAsString() : "";
        if (!publicKey.equals(key)) {
            Map<String, String> error = new HashMap<>();
            error.put("display_message", "This app's public key is not valid.");
            error.put("error_code", "INVALID_PUBLIC_KEY");
            error.put("error_message", "invalid public_key provided");
            error.put("error_type", "INVALID_INPUT");
            send(exchange, 400, "application/json", gson.toJson(error));
            return;
        }
        Map<String, Object> item = new HashMap<>();
        item.put("index", 0);
        item.put("correlation_id", UUID.randomUUID().toString());
        Map<String, Object> body = new HashMap<>();
        body.put("flags", Collections.singletonMap("read_sms", "off"));
        body.put("items", Collections.singletonList(item));
        body.put("has_valid_institution", true);
        send(exchange, 200, "application/json", gson.toJson(body));
    }

    /** No channel carries messages here: every fetch answers an empty list and a new fetch id. */
    private void channelFetch(HttpExchange exchange) throws IOException {
        Map<String, Object> body = new HashMap<>();
        body.put("messages", Collections.emptyList());
        body.put("fetch_id", UUID.randomUUID().toString());
        send(exchange, 200, "application/json", gson.toJson(body));
    }

    /**
     * A plain Link page for the session's key: on load it reports the OPEN event; its buttons
     * connect a local bank (a new public token) or exit.
     */
    private void linkPage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null || !query.contains("key=" + URLEncoder.encode(publicKey, "UTF-8"))) {
            send(exchange, 403, "text/plain", "unknown key");
            return;
        }
        String session = "&link_session_id=" + UUID.randomUUID() + "&institution_id=ins_local&institution_name=Local%20Bank";
        String accounts = URLEncoder.encode("[{\"id\":\"acc_1\",\"name\":\"Checking\",\"mask\":\"0000\",\"type\":\"depository\",\"subtype\":\"checking\"}]", "UTF-8");
        String html = "<!DOCTYPE html>\n<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Link</title></head>\n"
                + "<body onload=\"location.href='plaidlink://event?event_name=OPEN&view_name=SELECT_INSTITUTION" + session + "'\">\n"
                + "<h1>Link your bank account</h1>\n"
                + "<p><a class=\"Button\" href=\"plaidlink://connected?public_token=public-sandbox-" + UUID.randomUUID()
                + session + "&accounts=" + accounts + "\">Connect Local Bank</a></p>\n"
                + "<p><a class=\"Button\" href=\"plaidlink://exit?status=institution_not_found" + session + "\">Exit</a></p>\n"
                + "</body></html>\n";
        send(exchange, 200, "text/html; charset=utf-8", html);
    }

    /** Takes analytics and crash reports: records the path and answers an empty object. */
    private void report(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        reports.add(exchange.getRequestURI().getPath());
        send(exchange, 200, "application/json", "{}");
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// Stand-in for the house-ad server (MainApp.getServerUrl) and the two IP-country lookup hosts
// (LocationFinder): a small HTTP server on 127.0.0.1 that serves the house-ad list from a file,
// answers the caller's address, and looks a country up in a table file.
package com.dalrezo.richads.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class LocalAdServer {
    private final HttpServer server;

    /**
     * dir holds houseads.json (answered to GET /houseads) and countries.properties (ip=country
     * code, answered to GET /geo?ip=...). GET /ip answers the caller's address.
     */
    public static LocalAdServer start(File dir) throws IOException {
        return new LocalAdServer(dir);
    }

    private LocalAdServer(File dir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/houseads", exchange ->
                reply(exchange, 200, new String(Files.readAllBytes(new File(dir, "houseads.json").toPath()), StandardCharsets.UTF_8)));
        server.createContext("/ip", exchange ->
                reply(exchange, 200, exchange.getRemoteAddress().getAddress().getHostAddress() + "\n"));
        server.createContext("/geo", exchange -> {
            String ip = "";
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.startsWith("ip=")) ip = URLDecoder.decode(pair.substring(3), "UTF-8");
                }
            }
            Properties countries = new Properties();
            try (FileReader reader = new FileReader(new File(dir, "countries.properties"))) {
                countries.load(reader);
            }
            String code = countries.getProperty(ip);
            if (code == null) {
                reply(exchange, 404, "{\"ip\":\"" + ip + "\"}");
            } else {
                reply(exchange, 200, "{\"ip\":\"" + ip + "\",\"country_code2\":\"" + code + "\"}");
            }
        });
        server.start();
    }

    /** The server's base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

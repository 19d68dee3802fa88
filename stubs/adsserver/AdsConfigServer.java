// Stand-in for the ads config server the app asks at start (a small local HTTP server, JDK HttpServer).
package adsserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Answers the app's ads config request (AdsApi: GET ads-config?package=...) with the config stored
 * for that package in a JSON data file (an object keyed by package name); 404 for an unknown package.
 */
public class AdsConfigServer {

    /** Arguments: the port (0 picks a free one) and the data file. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Ads config server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on the loopback address; the data file is read once. */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        JsonObject configs = new Gson().fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ads-config", exchange -> answer(exchange, configs));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, JsonObject configs) throws IOException {
        JsonElement config = configs.get(packageOf(exchange.getRequestURI().getRawQuery()));
        byte[] body = (config == null ? "{\"error\":\"unknown package\"}" : config.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(config == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String packageOf(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("package=")) {
                    return URLDecoder.decode(pair.substring("package=".length()), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }
}

/*
 * Stand-in for the game's web portal (www.portal.example): a small HTTP server on loopback. start()
 * points the JVM's standard proxy settings at it, so the app's URLs reach it unchanged.
 * UcAuthor.aspx accepts a session id that the store SDK handed out; MobileInterface.ashx records
 * WeChat share rewards.
 */
package portal;

import cn.uc.gamesdk.UCGameSdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Portal {

    private final Map<String, Integer> rewards = new HashMap<String, Integer>();

    public static Portal start() throws IOException {
        Portal portal = new Portal();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/Pay/UC/UcAuthor.aspx", portal::author);
        server.createContext("/WS/MobileInterface.ashx", portal::mobile);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        return portal;
    }

    /** How many share rewards the user has been given. */
    public synchronized int rewards(String userId) {
        return rewards.getOrDefault(userId, 0);
    }

    private void author(HttpExchange exchange) throws IOException {
        String token = query(exchange).getOrDefault("token", "");
        if (token.isEmpty() || !UCGameSdk.defaultSdk().isSession(token)) {
            answer(exchange, "{\"code\":0}");
            return;
        }
        int id = token.hashCode() & 0x7fffffff;
        answer(exchange, "{\"code\":1,\"accountId\":\"uc" + Integer.toHexString(id) + "\",\"id\":" + id + "}");
    }

    private void mobile(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        if (!"WeiXinShare".equals(query.get("action"))) {
            answer(exchange, "{\"code\":0}");
            return;
        }
        synchronized (this) {
            rewards.merge(query.getOrDefault("UserID", ""), 1, Integer::sum);
        }
        answer(exchange, "{\"code\":1}");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

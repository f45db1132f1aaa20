/*
 * Stand-in for the game's online ranking server, which can't be had: it keeps, per hill, the
 * results that webranking2/update.html receives and answers webranking2/hits.html from them.
 * Start: java -cp target/classes ranking.RankingServer [port]  (127.0.0.1, default 18095)
 */
package ranking;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingServer {
    /** hill -> nick -> best distance */
    private final Map<Integer, Map<String, Float>> results = new HashMap<Integer, Map<String, Float>>();

    public static HttpServer start(int port) throws IOException {
        final RankingServer ranking = new RankingServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/webranking2/update.html", exchange -> {
            String posted = ranking.form(exchange).get("localBestResults");
            ranking.update(posted == null ? "" : posted);
            reply(exchange, "OK");
        });
        server.createContext("/webranking2/hits.html", exchange -> {
            String hill = ranking.form(exchange).get("hillID");
            reply(exchange, ranking.hits(hill == null ? -1 : Integer.parseInt(hill.trim())));
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18095;
        start(port);
        System.out.println("ranking stand-in on 127.0.0.1:" + port);
    }

    /** "name$distance$" once per hill, hill 0 first; keeps each nick's best per hill. */
    synchronized void update(String scores) {
        String[] parts = scores.split("\\$");
        for (int i = 0; i + 1 < parts.length; i += 2) {
            Map<String, Float> hill = results.computeIfAbsent(i / 2, k -> new HashMap<String, Float>());
            float distance = Float.parseFloat(parts[i + 1]);
            Float best = hill.get(parts[i]);
            if (best == null || best < distance) {
                hill.put(parts[i], distance);
            }
        }
    }

    /** The hill's results, best first, as "name$distance$name$distance$...". */
    synchronized String hits(int hill) {
        List<Map.Entry<String, Float>> rows = new ArrayList<Map.Entry<String, Float>>();
        if (results.containsKey(hill)) {
            rows.addAll(results.get(hill).entrySet());
        }
        rows.sort((a, b) -> Float.compare(b.getValue(), a.getValue()));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Float> row : rows) {
            body.append(row.getKey()).append('$').append(row.getValue()).append('$');
        }
        return body.toString();
    }

    private Map<String, String> form(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            raw.write(buffer, 0, n);
        }
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : raw.toString("ISO-8859-1").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** text/plain with a Content-Length, which the game reads the body by. */
    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

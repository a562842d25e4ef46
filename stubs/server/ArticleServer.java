/*
 * Stand-in for the app's server (the PHP scripts behind https://articles.example/, which can't be had here).
 * Run with the JDK alone from the project's root: java stubs/server/ArticleServer.java PORT
 * It answers getCategories.php and getArticles.php?catName=NAME with JSON arrays built from stubs/server/records.txt,
 * and serves stubs/server/placeholder.png for every image URL that it hands out.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class ArticleServer {
    static final Path DIR = Paths.get("stubs", "server");
    /** Each category is {id, name}; each article is {id, categoryName, title, downloadLink, content}. */
    static final List<String[]> categories = new ArrayList<>(), articles = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        // records.txt: "category<TAB>id<TAB>name" lines, and "article<TAB>id<TAB>category<TAB>title<TAB>link" lines,
        // each followed by the lines of its HTML content.
        for (String line : Files.readAllLines(DIR.resolve("records.txt"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("category")) {
                categories.add(new String[]{f[1], f[2]});
            } else if (f[0].equals("article")) {
                articles.add(new String[]{f[1], f[2], f[3], f[4], ""});
            } else if (!line.isEmpty()) {
                String[] last = articles.get(articles.size() - 1);
                last[4] += (last[4].isEmpty() ? "" : "\n") + line;
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/getCategories.php", exchange -> {
            StringJoiner json = new StringJoiner(",", "[", "]");
            for (String[] c : categories) {
                long count = articles.stream().filter(a -> a[1].equals(c[1])).count();
                json.add("{\"id\":" + c[0] + ",\"categoryName\":" + quote(c[1]) + ",\"categoryImg\":"
                        + quote(image(exchange)) + ",\"articleCount\":" + count + "}");
            }
            send(exchange, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/getArticles.php", exchange -> {
            String catName = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("catName=")) {
                    catName = URLDecoder.decode(pair.substring(8), "UTF-8");
                }
            }
            StringJoiner json = new StringJoiner(",", "[", "]");
            for (String[] a : articles) {
                if (a[1].equals(catName)) {
                    json.add("{\"id\":" + a[0] + ",\"categoryName\":" + quote(a[1]) + ",\"articleTitle\":" + quote(a[2])
                            + ",\"articleImg\":" + quote(image(exchange)) + ",\"articleContent\":" + quote(a[4])
                            + ",\"downloadLink\":" + quote(a[3]) + "}");
                }
            }
            send(exchange, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/placeholder.png",
                exchange -> send(exchange, "image/png", Files.readAllBytes(DIR.resolve("placeholder.png"))));
        server.start();
        System.out.println("Serving on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Image URLs point back at this server, at the address that the client used. */
    static String image(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/placeholder.png";
    }

    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the app's own ad server (not to be had here): answers POST
// /prank_adservice/getallads.php with the apps listed in apps.tsv beside this file, leaving out the
// posted packagename, and serves the icons that their app_icon URLs point at.
// Run: java stubs/adserver/AdServer.java [port]   (port 80 by default, as the app's URLs use)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdServer {
    static final Path DIR = Path.of("stubs/adserver");
    static final String BASE = "http://adservice.example/prank_adservice/";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/prank_adservice/getallads.php", AdServer::ads);
        server.createContext("/prank_adservice/icons/", AdServer::icon);
        server.start();
        System.out.println("ad server on 127.0.0.1:" + port);
    }

    static void ads(HttpExchange exchange) throws IOException {
        String posted = "";
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("packagename=")) {
                posted = URLDecoder.decode(pair.substring(12), StandardCharsets.UTF_8);
            }
        }
        StringBuilder data = new StringBuilder();
        for (String line : Files.readAllLines(DIR.resolve("apps.tsv"))) {
            String[] app = line.split("\t");
            if (app.length == 3 && !app[1].equals(posted)) {
                data.append(data.length() == 0 ? "" : ",")
                        .append("{\"app_name\":").append(quote(app[0]))
                        .append(",\"package_name\":").append(quote(app[1]))
                        .append(",\"app_icon\":").append(quote(BASE + "icons/" + app[2])).append('}');
            }
        }
        send(exchange, "application/json", ("{\"success\":1,\"data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8));
    }

    static void icon(HttpExchange exchange) throws IOException {
        Path file = DIR.resolve(Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, "image/png", Files.readAllBytes(file));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

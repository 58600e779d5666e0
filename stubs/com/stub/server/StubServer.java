// Stand-in for the maker's server (privacy policy, cross-promo list and files, stat pings).
package com.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

/**
 * Plain file server on 127.0.0.1:80 over a data folder (stubs/server-data/ by default). A directory
 * answers with its {@code <language lower-case>.json}, else {@code en.json}; GETs under /stat/
 * answer 200. Every request is logged on stdout.
 */
public class StubServer {

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "stubs/server-data");
    }

    public static HttpServer start(String dataDir) throws IOException {
        File root = new File(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> serve(root, exchange));
        server.start();
        System.out.println("[server] serving " + root.getAbsolutePath() + " on http://127.0.0.1:80");
        return server;
    }

    private static void serve(File root, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        File file = new File(root, path);
        if (file.isDirectory()) {
            String language = queryParameter(query, "language");
            File localized = new File(file, (language == null ? "en" : language.toLowerCase()) + ".json");
            file = localized.isFile() ? localized : new File(file, "en.json");
        }
        byte[] body = new byte[0];
        int status;
        if (path.startsWith("/stat/")) {
            status = 200;
        } else if (file.isFile()) {
            status = 200;
            body = Files.readAllBytes(file.toPath());
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (file.getName().endsWith(".json")) {
                type = "application/json";
            }
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        } else {
            status = 404;
        }
        System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status
                + (status == 200 && body.length > 0 ? " " + root.toPath().relativize(file.toPath()) : ""));
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String queryParameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }
}

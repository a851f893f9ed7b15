// Stand-in for the app's own server: the Zalnovel server (GET latest_zalnovel_os_version and
// latest_zalnovel_apps_version, read by network/api/ZalnovelServerApi) and the app wrapper server
// (GET apps and the APK files it lists, read by network/api/ZalnovelWrapperApi), which the app
// reaches at the base URLs zalnovel_server_url and zalnovel_wrapper_url (res/values/core.xml).
// It is an HTTP server on this machine that answers each GET under a base URL with the file of
// the same relative path in a data folder, or with that path plus ".json": for example
// "latest_zalnovel_os_version.json", "apps.json", "apks/notes.apk". Files are read on each
// request, so they may change while it runs. A missing file answers 404.
package com.pelriria.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ZalnovelServerStandIn implements Closeable {

    private final File data;
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<String> answered = new CopyOnWriteArrayList<>();

    private ZalnovelServerStandIn(File data) {
        this.data = data;
    }

    /**
     * Serves the data folder under each base URL (host, port and path taken from the URL); base
     * URLs on the same host and port share one listening socket.
     */
    public static ZalnovelServerStandIn start(File data, String... baseUrls) throws IOException {
        ZalnovelServerStandIn standIn = new ZalnovelServerStandIn(data);
        Map<String, HttpServer> byAddress = new LinkedHashMap<>();
        Set<String> contexts = new HashSet<>();
        try {
            for (String baseUrl : baseUrls) {
                URI uri = URI.create(baseUrl);
                int port = uri.getPort() != -1 ? uri.getPort() : 80;
                String address = uri.getHost() + ":" + port;
                HttpServer server = byAddress.get(address);
                if (server == null) {
                    server = HttpServer.create(new InetSocketAddress(uri.getHost(), port), 0);
                    server.setExecutor(standIn.executor);
                    byAddress.put(address, server);
                    standIn.servers.add(server);
                }
                String path = uri.getPath().endsWith("/") ? uri.getPath() : uri.getPath() + "/";
                if (contexts.add(address + path)) {
                    server.createContext(path, exchange -> standIn.answer(exchange, path));
                }
            }
        } catch (IOException e) {
            standIn.close();
            throw e;
        }
        for (HttpServer server : standIn.servers) {
            server.start();
        }
        return standIn;
    }

    /** The paths (relative to their base URL) of the requests answered so far, in order. */
    public List<String> answered() {
        return new ArrayList<>(answered);
    }

    @Override
    public void close() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        executor.shutdownNow();
    }

    private void answer(HttpExchange exchange, String basePath) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(basePath.length());
        int status = 404;
        try {
            File file = find(path);
            if (!"GET".equals(exchange.getRequestMethod())) {
                status = 405;
                exchange.sendResponseHeaders(status, -1);
            } else if (file == null) {
                exchange.sendResponseHeaders(status, -1);
            } else {
                status = 200;
                exchange.getResponseHeaders().set("Content-Type", contentType(file));
                exchange.sendResponseHeaders(status, file.length());
                try (OutputStream body = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), body);
                }
            }
        } finally {
            exchange.close();
            answered.add(path);
            System.out.println("server stand-in: " + exchange.getRequestMethod() + " " + basePath + path + " -> " + status);
        }
    }

    /** The file for the path, or its ".json" form; only files inside the data folder. */
    private File find(String path) throws IOException {
        if (path.isEmpty()) {
            return null;
        }
        String root = data.getCanonicalPath() + File.separator;
        for (File file : new File[]{new File(data, path), new File(data, path + ".json")}) {
            if (file.isFile() && file.getCanonicalPath().startsWith(root)) {
                return file;
            }
        }
        return null;
    }

    private static String contentType(File file) {
        String name = file.getName();
        if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return name.endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream";
    }
}

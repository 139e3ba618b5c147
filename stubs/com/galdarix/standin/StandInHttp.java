/*
 * Stand-in servers: one small HTTP server on localhost that plays the sign-in API and the app's cloud API, keeping its
 * state in memory. Each API registers its routes here (StandInServers wires them); the app is pointed at it by the
 * settings that EnvServiceUtil reads.
 */
package com.galdarix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class StandInHttp {

    /** One request as a route sees it. */
    public static class Req {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        /** Form fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form = new LinkedHashMap<>();
        public Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public String body = "";
        /** The body's bytes as sent (a binary upload). */
        public byte[] raw = new byte[0];

        /** A query or form parameter. */
        public String param(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }
    }

    /** A route's answer. */
    public static class Resp {
        public final int status;
        public final String contentType;
        public final String body;
        /** A binary body, sent in place of body when set. */
        public byte[] bytes;

        public Resp(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public Resp(int status, String contentType, byte[] bytes) {
            this(status, contentType, "");
            this.bytes = bytes;
        }

        public static Resp json(int status, String body) {
            return new Resp(status, "application/json;charset=UTF-8", body);
        }
    }

    public interface Route {
        Resp handle(Req req) throws Exception;
    }

    private final HttpServer server;
    /** Longest prefix wins. */
    private final Map<String, Route> routes = new TreeMap<>((a, b) -> b.length() != a.length() ? b.length() - a.length() : a.compareTo(b));

    public StandInHttp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::dispatch);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers a route for a path prefix, e.g. "/oauth/token". */
    public synchronized void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    public void stop() {
        server.stop(0);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        parse(ex.getRequestURI().getRawQuery(), req.query);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) req.headers.put(h.getKey(), h.getValue().get(0));
        }
        req.raw = read(ex.getRequestBody());
        req.body = new String(req.raw, StandardCharsets.UTF_8);
        String type = req.headers.get("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(req.body, req.form);
        Resp resp;
        try {
            Route route = null;
            synchronized (this) {
                for (Map.Entry<String, Route> e : routes.entrySet()) {
                    if (req.path.startsWith(e.getKey())) {
                        route = e.getValue();
                        break;
                    }
                }
            }
            resp = route == null ? Resp.json(404, "{\"error\":\"not_found\",\"path\":\"" + req.path + "\"}") : route.handle(req);
        } catch (Exception e) {
            resp = Resp.json(500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
        byte[] out = resp.bytes != null ? resp.bytes : resp.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        ex.sendResponseHeaders(resp.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    private static void parse(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }
}

/*
 * Stand-in server: takes the place of the app's unreachable back-end servers (every HostModule
 * host, the tracker and the log upload host point at http://localhost:10018/ here). Plain JDK
 * HttpServer; state in memory, seeded from stubs/standin-seed.json; every reply is computed from
 * that state and the request. Each group of paths registers itself in its own *Routes class.
 */
package com.melnovex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {
    public static final int PORT = 10018;
    public static final String SEED = "stubs/standin-seed.json";
    public static final String SESSION_COOKIE = "GSESSIONID";

    /** A path's handler: returns a JSONObject/String (sent as JSON) or byte[] (sent as is). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler when the request carries no live session: answered with code 1. */
    public static final class Expired extends RuntimeException {
        public Expired() {
            super("session expired");
        }
    }

    private static StandInServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    /** The last SMS code "sent" to each phone; the server stands in for the SMS gateway. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The whole state, as loaded from the seed file and changed by requests since. */
    public JSONObject data;

    private StandInServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        // each group of paths: one line here
        AuthRoutes.register(this);
        UserRoutes.register(this);
        TrackerRoutes.register(this);
        CarRoutes.register(this);
        MainRoutes.register(this);
    }

    /** Starts the server once per process; later calls return the running one. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
                running.http.start();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server can't listen on " + PORT, e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** Reloads the seed data and drops all sessions and SMS codes. */
    public synchronized void reset() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(new File(SEED).toPath()), StandardCharsets.UTF_8));
        sessions.clear();
        smsCodes.clear();
    }

    /** Registers a handler for a path given without its leading slash, e.g. "truck/index.html". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public String openSession(int userId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, userId);
        return id;
    }

    public void endSession(String id) {
        if (id != null) {
            sessions.remove(id);
        }
    }

    /**
     * Signs an account out everywhere: its sessions end and its auto-login token is dropped. A token
     * login that is being answered finishes first (AuthRoutes holds the same lock).
     */
    public synchronized void endSessions(int userId) {
        sessions.values().removeIf(id -> id == userId);
        AuthRoutes.tokens(this).remove(String.valueOf(userId));
    }

    /** The account of a live session, or null. */
    public JSONObject sessionAccount(String id) {
        Integer userId = id == null ? null : sessions.get(id);
        return userId == null ? null : account(userId);
    }

    public JSONObject account(int userId) {
        for (Object o : data.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            if (a.getIntValue("userId") == userId) {
                return a;
            }
        }
        return null;
    }

    public JSONObject accountByPhone(String phone) {
        for (Object o : data.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("mobileNumber").equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** Page pageNo (from 1) of pageSize rows (at least 1) of a list. */
    public static <T> java.util.List<T> page(java.util.List<T> all, int pageNo, int pageSize) {
        int size = Math.max(pageSize, 1);
        int from = Math.min((Math.max(pageNo, 1) - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    public static JSONObject ok(Object payload) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 0);
        reply.put("message", "ok");
        reply.put("data", payload);
        return reply;
    }

    public static JSONObject fail(int code, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Route route = routes.get(path);
        int status = 200;
        Object reply;
        try {
            if (route == null) {
                status = 404;
                reply = fail(404, "no such path: " + path);
            } else {
                reply = route.handle(new Call(this, exchange));
            }
        } catch (Expired e) {
            reply = fail(1, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = fail(500, String.valueOf(e));
        }
        byte[] bytes;
        if (reply instanceof byte[]) {
            bytes = (byte[]) reply;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            bytes = (reply instanceof String ? (String) reply : JSON.toJSONString(reply)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Stand-in server: one request as the route handlers see it (query, JSON body, multipart parts,
 * the GSESSIONID session).
 */
package com.melnovex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Call {
    public final StandInServer server;
    public final String method;
    public final Map<String, String> query = new HashMap<>();
    public final byte[] raw;
    /** Multipart parts by field name: {"filename": ..., "bytes": byte[]}. */
    public final Map<String, Map<String, Object>> parts = new HashMap<>();
    public final String sessionId;
    private final String contentType;

    Call(StandInServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        method = exchange.getRequestMethod();
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = type == null ? "" : type;
        if (contentType.startsWith("multipart/")) {
            parseMultipart();
        }
        sessionId = cookie(exchange, StandInServer.SESSION_COOKIE);
    }

    private static String cookie(HttpExchange exchange, String name) {
        String found = null;
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty() && !"null".equals(kv[1])) {
                    found = kv[1];
                }
            }
        }
        return found;
    }

    /** The request body as a JSON object (an empty one when there is none). */
    public JSONObject body() {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
    }

    /** The signed-in account of this request's session; a missing or ended session answers code 1. */
    public JSONObject user() {
        JSONObject account = server.sessionAccount(sessionId);
        if (account == null) {
            throw new StandInServer.Expired();
        }
        return account;
    }

    private void parseMultipart() {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, boundary, 0);
        while (pos >= 0) {
            int headStart = pos + boundary.length + 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(raw, boundary, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Map<String, Object> part = new HashMap<>();
            part.put("bytes", Arrays.copyOfRange(raw, headEnd + 4, next - 2));
            part.put("filename", attribute(head, "filename"));
            String name = attribute(head, "name");
            if (name != null) {
                parts.put(name, part);
            }
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

// Stand-in of the shop's backend (the real one can't be had): one request as the handlers see it.
package com.lanroro.shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次请求：表单字段（x-www-form-urlencoded、查询串或 multipart 的文本部分）、上传的文件、请求头 token。
 */
public class Request {
    public final Map<String, String> form = new LinkedHashMap<>();
    /** multipart 文件部分：部分名 -> 内容；同名的第二、三个文件记为 名#1、名#2 */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** 与 files 同键：上传时带的文件名 */
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public final String token;
    public final String method;
    public final String path;
    private final ShopServer server;

    private Request(ShopServer server, String method, String path, String token) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.token = token;
    }

    static Request read(ShopServer server, HttpExchange ex, byte[] body) {
        String path = ex.getRequestURI().getPath().trim().replaceFirst("^/+", "");
        Request r = new Request(server, ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst("token"));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            r.parseUrlEncoded(query);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            String boundary = null;
            for (String p : type.split(";")) {
                p = p.trim();
                if (p.startsWith("boundary=")) {
                    boundary = p.substring(9).replace("\"", "");
                }
            }
            if (boundary != null) {
                r.parseMultipart(body, boundary);
            }
        } else if (body.length > 0) {
            r.parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private void parseUrlEncoded(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF 之前
            byte[] sep = {'\r', '\n', '\r', '\n'};
            int headEnd = indexOf(body, sep, start);
            if (headEnd > 0 && headEnd < end) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = new byte[end - headEnd - 4];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                String name = null;
                String filename = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-disposition")) {
                        name = param(line, "name");
                        filename = param(line, "filename");
                    }
                }
                if (name != null) {
                    if (filename != null) {
                        String key = name;
                        for (int i = 1; files.containsKey(key); i++) {
                            key = name + "#" + i;
                        }
                        files.put(key, data);
                        fileNames.put(key, filename);
                    } else {
                        form.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String param(String line, String key) {
        int i = line.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 4;
        int e = line.indexOf('"', s);
        return e < 0 ? line.substring(s) : line.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** 字段值，没有时为 null */
    public String get(String name) {
        return form.get(name);
    }

    /** 字段值，没有或为空时给 def */
    public String get(String name, String def) {
        String v = form.get(name);
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    public int getInt(String name, int def) {
        try {
            return Integer.parseInt(get(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 按请求头 token 找到的已登录会员记录（db 的 members 中），未登录为 null */
    public JsonObject member() {
        if (token == null || token.trim().isEmpty()) {
            return null;
        }
        for (JsonElement e : server.db().getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("token") && token.trim().equals(Json.str(m, "token"))) {
                return m;
            }
        }
        return null;
    }

    /** 已登录的会员；未登录时这次处理到此为止，ShopServer 回答"请先登录" */
    public JsonObject loggedIn() {
        JsonObject m = member();
        if (m == null) {
            throw new NotLoggedIn();
        }
        return m;
    }

    /** 请求没有带已登录会员的 token */
    static class NotLoggedIn extends RuntimeException {
    }

    public ShopServer server() {
        return server;
    }
}

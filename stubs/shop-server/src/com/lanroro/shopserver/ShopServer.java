// Stand-in of the shop's backend (the real one can't be had): a small working replacement on the JDK's
// HTTP server, state in memory, seeded from one data file, answering the paths NetAPI posts to.
package com.lanroro.shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * 商城后台替身：路由表 + 内存数据（由种子文件载入）。
 */
public class ShopServer {

    /** 一个路径的处理者；返回值用 Gson 序列化（JsonElement、Map、List），Html 按网页返回 */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** 处理者返回它时按 text/html 输出 */
    public static final class Html {
        public final String body;

        public Html(String body) {
            this.body = body;
        }
    }

    private static ShopServer shared;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final File seedFile;
    private final File uploadDir;
    private HttpServer http;
    private JsonObject db;

    ShopServer() throws IOException {
        seedFile = new File(System.getProperty("shop.server.seed", "stubs/shop-server/seed.json"));
        uploadDir = Files.createTempDirectory("shop-upload").toFile();
        reset();
        AccountApi.register(this);
        ShopApi.register(this);
        MoreApi.register(this);
    }

    /** 在 127.0.0.1 的端口上启动（0 = 任一空闲端口） */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::serve);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("shop server can't start", e);
        }
    }

    /** 每个 JVM 一个共用的服务，首次调用时启动，并把地址写入系统属性 shop.server.url */
    public static synchronized ShopServer shared() {
        if (shared == null) {
            shared = start(0);
            System.setProperty("shop.server.url", shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** 重新载入种子数据（全新状态） */
    public synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
            db = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("can't read seed " + seedFile.getAbsolutePath(), e);
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        synchronized (ShopServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    /** 整个内存状态（测试读取它） */
    public synchronized JsonObject db() {
        return db;
    }

    /** 注册路径（不带开头的斜杠，如 "loginapi/login"）；以 "*" 结尾的路径匹配该前缀下的所有路径（如 "m/goods/*"） */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String k : routes.keySet()) {
            if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1)) && (best == null || k.length() > best.length())) {
                best = k;
            }
        }
        return best == null ? null : routes.get(best);
    }

    /** 保存上传的文件，返回可取回它的路径（"/upload/名字"） */
    String saveUpload(String name, byte[] data) throws IOException {
        String safe = System.currentTimeMillis() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(uploadDir, safe).toPath(), data);
        return "/upload/" + safe;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.startsWith("upload/") && !path.contains("..")) {
                File f = new File(uploadDir, path.substring("upload/".length()));
                if (f.isFile()) {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Handler h = find(path);
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request req = Request.read(this, ex, readAll(ex.getRequestBody()));
            Object out;
            synchronized (this) {
                try {
                    out = h.handle(req);
                } catch (Request.NotLoggedIn e) {
                    out = Json.needLogin();
                }
            }
            if (out instanceof Html) {
                send(ex, 200, "text/html; charset=utf-8", ((Html) out).body.getBytes(StandardCharsets.UTF_8));
            } else {
                String json = out instanceof JsonElement ? gson.toJson((JsonElement) out) : gson.toJson(out);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** 在端口 args[0]（默认 8080）上运行，直到进程被结束 */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer s = start(port);
        System.out.println("shop server at " + s.url());
    }
}

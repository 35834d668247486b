// 替身：本文件是 app 后台服务器（ICanDoItMyself 接口、图片上传、聊天文件）的替身，在内存里运行于 127.0.0.1。
package com.teltenex.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 后台服务器替身：路由表 + 回复信封 */
public class StubServer {

    /** 一个接口：返回整个回复（通常用 ok/fail/html 生成） */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** 原样回复（网页等） */
    public static class Raw {
        public final String type;
        public final byte[] data;

        public Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** 信封 {"success":..,"message":..,"object":..} */
    static class Reply {
        boolean success;
        String message;
        Object object;
    }

    public static final String API = "/ICanDoItMyself";
    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(API, ex -> serve(ex, routes.get(ex.getRequestURI().getPath().substring(API.length()).replaceAll("/+", "/"))));
        http.createContext("/upload", ex -> serve(ex, StubServer::upload));
        http.createContext("/files/", ex -> sendFile(ex, Store.files.get(ex.getRequestURI().getPath().substring(7))));
        http.createContext("/chatfiles/", this::chatFile);
        on("/attachmentController/fileUpload.do", StubServer::upload);
        AccountApi.register(this);
        GoodsApi.register(this);
        SellApi.register(this);
        OrderApi.register(this);
        SellerApi.register(this);
        SunApi.register(this);
        MessageApi.register(this);
        MineApi.register(this);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            Store.base = s.base();
            return s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** path 是 /ICanDoItMyself 之后的部分，例如 "/clientUserMobileController/login.do" */
    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    public static Reply ok(Object obj) {
        return ok(obj, "操作成功");
    }

    public static Reply ok(Object obj, String msg) {
        Reply r = new Reply();
        r.success = true;
        r.message = msg;
        r.object = obj;
        return r;
    }

    public static Reply fail(String msg) {
        Reply r = new Reply();
        r.success = false;
        r.message = msg;
        return r;
    }

    public static Raw html(String page) {
        return new Raw("text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** 分页：page 从 1 开始，每页 rows 条（默认 10）；没有 page 参数时返回全部 */
    public static <T> List<T> page(List<T> all, Req r) {
        if (r.p("page") == null) {
            return new ArrayList<T>(all);
        }
        int rows = r.i("rows", 10);
        int from = Math.max(0, (r.i("page", 1) - 1) * rows);
        return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size())));
    }

    /** 图片上传：参数 files（文件）、bigpath/path（用途）；回复附件 {id, path} */
    static Object upload(Req r) {
        if (r.files.isEmpty()) {
            return fail("没有收到文件");
        }
        Map<String, Object> att = null;
        for (Req.Upload f : r.files.values()) {
            String name = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : ".jpg";
            String url = Store.saveFile(r.p("bigpath", r.p("path", "pic")) + name, f.data);
            long id = Store.nextId();
            Store.attachments.put(id, url);
            if (att == null) {
                att = new HashMap<String, Object>();
                att.put("id", id);
                att.put("path", url);
            }
        }
        return ok(att, "上传成功");
    }

    private void serve(HttpExchange ex, Handler h) {
        Object out;
        int code = 200;
        try {
            if (h == null) {
                code = 404;
                out = fail("没有这个接口: " + ex.getRequestURI().getPath());
            } else {
                out = h.handle(new Req(ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = fail("服务器错误: " + e);
        }
        if (out instanceof Raw) {
            send(ex, code, ((Raw) out).type, ((Raw) out).data);
        } else {
            send(ex, code, "application/json; charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** 聊天文件：POST/PUT 存入，GET 取回 */
    private void chatFile(HttpExchange ex) {
        String name = ex.getRequestURI().getPath().substring("/chatfiles/".length());
        byte[] data = readAll(ex.getRequestBody());
        if ("GET".equals(ex.getRequestMethod())) {
            sendFile(ex, Store.chatFiles.get(name));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            data = new Req(null, type, data).files.values().iterator().next().data;
        }
        Store.chatFiles.put(name, data);
        send(ex, 200, "application/json; charset=UTF-8",
                GSON.toJson(ok(Store.base + "/chatfiles/" + name)).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange ex, byte[] data) {
        readAll(ex.getRequestBody());
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath());
        send(ex, 200, type == null ? "application/octet-stream" : type, data);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
            ex.getResponseBody().write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("后台替身已启动: " + s.base());
        System.out.println("-Dicdms.ip=" + s.base() + API);
        System.out.println("-Dicdms.upload=" + s.base() + "/upload");
        System.out.println("-Dicdms.chatfiles=" + s.base() + "/chatfiles/");
    }
}

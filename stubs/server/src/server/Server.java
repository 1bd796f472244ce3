// Stand-in for the app's backend (/v1), its passport sign-in service (/passport/account/...) and its
// picture upload (/mgr/picture/upload), which can't be had here. One JDK-only process answering for
// www.portal.example on HTTPS and HTTP; every reply is computed from in-memory state and the request.
// This file: startup, HTTP plumbing (query, form-urlencoded and multipart parsing), routing, picture
// upload and serving, upgrade package download, the admin hook and the plain HTML pages.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Server {
    static final String HOST = "www.portal.example";

    /** One parsed request: query and form fields merged in {@link #params}, file parts in {@link #files}. */
    static final class Req {
        String method, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();

        String p(String k) { return params.get(k); }

        String p(String k, String def) {
            String v = params.get(k);
            return v == null ? def : v;
        }

        int i(String k, int def) {
            String v = params.get(k);
            if (v == null) return def;
            try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return def; }
        }
    }

    static final class Part {
        String name, filename, contentType;
        byte[] data;
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object o) {
            return new Reply(200, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int status, String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                    + "</title></head><body>" + body + "</body></html>";
            return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    final Store store;
    final Backend backend;
    final Passport passport;

    Server(Store store, Path outbox) {
        this.store = store;
        this.backend = new Backend(store);
        this.passport = new Passport(store, outbox);
    }

    public static void main(String[] args) throws Exception {
        int httpPort = Integer.getInteger("http.port", 80);
        int httpsPort = Integer.getInteger("https.port", 443);
        if (args.length > 0) httpsPort = Integer.parseInt(args[0]);
        if (args.length > 1) httpPort = Integer.parseInt(args[1]);
        String bind = System.getProperty("bind", "127.0.0.1");
        Path seed = Path.of(System.getProperty("seed", "stubs/server/seed.json"));
        Path outbox = Path.of(System.getProperty("sms.outbox", "target/sms-outbox.txt"));
        String keystore = System.getProperty("server.keystore", "target/server-keystore.jks");
        char[] ksPass = System.getProperty("server.keystore.password", "changeit").toCharArray();

        String httpsBase = "https://" + HOST + (httpsPort == 443 ? "" : ":" + httpsPort);
        String httpBase = "http://" + HOST + (httpPort == 80 ? "" : ":" + httpPort);
        Store store = new Store(httpsBase, httpBase);
        store.loadSeed(seed);
        Integer upgradeOverride = Integer.getInteger("upgrade.version");
        if (upgradeOverride != null) store.upgradeVersion = upgradeOverride;
        Server server = new Server(store, outbox);

        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, ksPass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, ksPass);
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, httpsPort), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", server::handle);
        https.setExecutor(Executors.newFixedThreadPool(8));
        HttpServer http = HttpServer.create(new InetSocketAddress(bind, httpPort), 64);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(8));
        https.start();
        http.start();
        log("listening on " + bind + " https:" + httpsPort + " http:" + httpPort + " (" + store.users.size()
                + " users, " + store.topics.size() + " topics, " + store.questions.size() + " questions, "
                + store.answers.size() + " answers); sms outbox " + outbox.toAbsolutePath());
    }

    static void log(String s) {
        System.out.println(LocalDateTime.now() + " " + s);
        System.out.flush();
    }

    // ------------------------------------------------------------------ HTTP plumbing
    void handle(HttpExchange ex) {
        Reply reply;
        String path = ex.getRequestURI().getRawPath();
        try {
            Req req = parse(ex);
            synchronized (store) {
                reply = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(Json.obj("code", 0, "msg", "服务器错误: " + e, "data", null));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            log("write failed for " + path + ": " + e);
        } finally {
            ex.close();
        }
        String note = reply.type.startsWith("application/json") && reply.body.length < 4096
                ? " " + abbreviate(new String(reply.body, StandardCharsets.UTF_8)) : "";
        log(ex.getRequestMethod() + " " + path + " -> " + reply.status + note);
    }

    private static String abbreviate(String s) {
        return s.length() > 160 ? s.substring(0, 160) + "..." : s;
    }

    static Req parse(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) decodeForm(rawQuery, r.query);
        r.params.putAll(r.query);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null) ct = "";
        String lct = ct.toLowerCase();
        if (lct.startsWith("multipart/form-data")) {
            parseMultipart(body, ct, r);
        } else if (body.length > 0) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    static void decodeForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become params, parts with a filename become files. */
    static void parseMultipart(byte[] body, String contentType, Req r) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                boundary = piece.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
            }
        }
        if (boundary == null) return;
        // ISO-8859-1 maps bytes 1:1 to chars, so we can search as text and cut the bytes back out.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break; // closing delimiter
            if (all.startsWith("\r\n", start)) start += 2;
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                byte[] data = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                Part p = new Part();
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        String utf = new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                        p.name = attr(utf, "name");
                        p.filename = attr(utf, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring(13).trim();
                    }
                }
                p.data = data;
                if (p.name != null) {
                    if (p.filename != null) r.files.add(p);
                    else r.params.put(p.name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String header, String name) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(name + "=")) {
                String v = piece.substring(name.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ routing
    Reply route(Req req) throws Exception {
        String p = req.path;
        if (p.startsWith("/v1/")) return backend.handle(req);
        if (p.startsWith("/passport/account/")) return passport.handle(req);
        if (p.equals("/mgr/picture/upload") || p.equals("/mgr/picture/upload/")) return upload(req);
        if (p.startsWith("/mgr/picture/files/")) return serveUpload(p.substring("/mgr/picture/files/".length()));
        if (p.startsWith("/download/")) return download(p.substring("/download/".length()));
        if (p.equals("/admin/upgrade")) return adminUpgrade(req);
        if (p.equals("/protocol") || p.equals("/protocol/")) return protocol();
        if (p.equals("/report") || p.equals("/report/")) return report(req);
        if (p.startsWith("/question/")) return questionPage(p.substring("/question/".length()));
        if (p.startsWith("/answer/")) return answerPage(p.substring("/answer/".length()));
        return Reply.html(404, "Not found", "<p>Not found: " + esc(p) + "</p>");
    }

    // ------------------------------------------------------------------ picture upload
    /**
     * POST multipart, file part "uploadFile", fields type ("bbs" | "user"), for "user" also data =
     * {"passportid":..,"token":..}: when those credentials are valid the picture becomes the avatar.
     */
    Reply upload(Req req) {
        Part file = null;
        for (Part f : req.files) if ("uploadFile".equals(f.name)) file = f;
        if (file == null && !req.files.isEmpty()) file = req.files.get(0);
        if (file == null || file.data.length == 0)
            return Reply.json(Json.obj("code", 0, "msg", "没有收到图片", "obj", ""));
        String ext = "";
        String fn = file.filename == null ? "" : file.filename;
        int dot = fn.lastIndexOf('.');
        if (dot >= 0 && dot < fn.length() - 1) ext = fn.substring(dot + 1).toLowerCase().replaceAll("[^a-z0-9]", "");
        if (ext.isEmpty()) ext = "jpg";
        Store.Upload u = new Store.Upload();
        u.name = (store.nextUpload++) + "." + ext;
        u.bytes = file.data;
        u.contentType = switch (ext) {
            case "png" -> "image/png";
            case "gif" -> "image/gif";
            case "webp" -> "image/webp";
            case "jpg", "jpeg" -> "image/jpeg";
            default -> "application/octet-stream";
        };
        store.uploads.put(u.name, u);
        String url = store.httpBase + "/mgr/picture/files/" + u.name;
        if ("user".equals(req.p("type")) && req.p("data") != null) {
            try {
                Map<String, Object> d = Json.map(Json.parse(req.p("data")));
                Store.User owner = store.userByPassport(Json.s(d.get("passportid"), null), Json.s(d.get("token"), null));
                if (owner != null) owner.iconUrl = url;
            } catch (IllegalArgumentException ignored) {
                // a malformed data field only means no avatar update
            }
        }
        return Reply.json(Json.obj("code", 1, "msg", "上传成功", "obj", url));
    }

    Reply serveUpload(String name) {
        Store.Upload u = store.uploads.get(name);
        if (u == null) return Reply.html(404, "Not found", "<p>No such picture.</p>");
        return new Reply(200, u.contentType, u.bytes);
    }

    // ------------------------------------------------------------------ upgrade package and admin hook
    String upgradePackageName() {
        return "marscommunity_" + store.upgradeVersion + ".apk";
    }

    Reply download(String name) {
        if (store.upgradeVersion <= 0 || !name.equals(upgradePackageName()))
            return Reply.html(404, "Not found", "<p>No such package.</p>");
        byte[] bytes = store.upgradePackage != null ? store.upgradePackage
                : ("upgrade package, version " + store.upgradeVersion + "\n").getBytes(StandardCharsets.UTF_8);
        return new Reply(200, "application/vnd.android.package-archive", bytes);
    }

    /**
     * Test hook (not called by the app): GET shows the upgrade record; POST with version (int), tips
     * (one per line, optional) and optionally a multipart file part "package" replaces it.
     */
    Reply adminUpgrade(Req req) {
        if (req.method.equals("POST")) {
            int v = req.i("version", -1);
            if (v < 0) return Reply.json(Json.obj("code", 0, "msg", "version required"));
            store.upgradeVersion = v;
            if (req.p("tips") != null) {
                store.upgradeTips = new ArrayList<>();
                for (String t : req.p("tips").split("\n")) if (!t.isBlank()) store.upgradeTips.add(t.trim());
            }
            store.upgradePackage = null;
            for (Part f : req.files) if ("package".equals(f.name)) store.upgradePackage = f.data;
        }
        return Reply.json(Json.obj("code", 1, "msg", "", "data", backend.upgradeView()));
    }

    // ------------------------------------------------------------------ HTML pages
    Reply protocol() {
        return Reply.html(200, "用户服务协议", "<h1>用户服务协议</h1><p>This is the user agreement page of the "
                + "local stand-in server. Registered users: " + store.users.size() + ".</p>");
    }

    Reply report(Req req) {
        String type = req.p("type", "");
        int id = req.i("reportid", 0);
        String what;
        if ("question".equals(type) && store.questions.containsKey(id)) what = "问题: " + store.questions.get(id).title;
        else if ("answer".equals(type) && store.answers.containsKey(id)) what = "回答: " + Store.strip(store.answers.get(id).contentHtml);
        else return Reply.html(404, "举报", "<p>要举报的内容不存在。</p>");
        if (req.method.equals("POST")) {
            store.reports.add(Json.obj("type", type, "id", id, "uid", req.i("uid", 0), "reason", req.p("reason", ""), "time", Store.now()));
            return Reply.html(200, "举报", "<p>已收到举报 (#" + store.reports.size() + ")，谢谢。</p>");
        }
        String hidden = "";
        for (String k : new String[]{"uid", "token", "reportid", "type", "platform"})
            hidden += "<input type=\"hidden\" name=\"" + k + "\" value=\"" + esc(req.p(k, "")) + "\">";
        return Reply.html(200, "举报", "<h1>举报</h1><p>" + esc(what) + "</p><form method=\"post\" action=\"/report\">"
                + hidden + "<textarea name=\"reason\"></textarea><button type=\"submit\">提交</button></form>");
    }

    Reply questionPage(String idText) {
        Store.Question q = store.questions.get(parseId(idText));
        if (q == null) return Reply.html(404, "Not found", "<p>问题不存在</p>");
        return Reply.html(200, q.title, "<h1>" + esc(q.title) + "</h1>" + q.detailHtml + "<p>" + store.answersOf(q.id).size() + " 个回答</p>");
    }

    Reply answerPage(String idText) {
        Store.Answer a = store.answers.get(parseId(idText));
        if (a == null) return Reply.html(404, "Not found", "<p>回答不存在</p>");
        Store.Question q = store.questions.get(a.questionId);
        return Reply.html(200, q == null ? "回答" : q.title, "<h1>" + esc(q == null ? "" : q.title) + "</h1>" + a.contentHtml);
    }

    private static int parseId(String s) {
        try { return Integer.parseInt(s.replace("/", "")); } catch (NumberFormatException e) { return -1; }
    }
}

// Stand-in for the app's HTTP server: serves every NetDataManager call from stubs/server/data.json
// (or the file named by -Dexamserver.data), the web pages, file downloads and uploads, on 127.0.0.1.
package com.zentatra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * API calls are POSTs whose body is a JSON object of the call's arguments; each answer is
 * {code, msg, data} (code "1000" = success) sent as Base64 of its UTF-8 JSON text. The two
 * multipart endpoints answer plain JSON, as MultipartRequest parses it unencoded.
 */
public class ExamServer {
    public static final int DEFAULT_PORT = 8089;
    private static final int PAGE_SIZE = 10;
    private static final List<String> FEEDBACK = Collections.synchronizedList(new ArrayList<>());
    private static final List<Upload> UPLOADS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, JsonObject> USERS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static ExecutorService executor;
    private static JsonObject data;
    private static File filesDir;
    private static int articleBatch;

    /** A multipart request as received: its path, text fields, and files (by field name). */
    public static class Upload {
        public final String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Upload(String path) {
            this.path = path;
        }
    }

    private interface Api {
        JsonObject call(JsonObject req, String token);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("ExamServer on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts with fresh state from the data file; does nothing while already running. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        File dataFile = new File(System.getProperty("examserver.data", "stubs/server/data.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("${server}", base)).getAsJsonObject();
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        FEEDBACK.clear();
        UPLOADS.clear();
        USERS.clear();
        TOKENS.clear();
        FILES.clear();
        articleBatch = 0;
        for (JsonElement u : data.getAsJsonArray("users")) {
            USERS.put(str(u.getAsJsonObject(), "phoneNum"), u.getAsJsonObject());
        }
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject subject = find(data.getAsJsonArray("subjects"), str(c.getAsJsonObject(), "subjectId"));
            c.getAsJsonObject().addProperty("categoryParentName", subject == null ? "" : str(subject, "subjectName"));
        }
        FILES.put("tone.wav", wav());
        FILES.put("banner1.png", png(0x3F7EE8));
        FILES.put("banner2.png", png(0xE8A33F));

        api("/api/version/check", (req, token) -> ok(data.get("version")));
        api("/api/user/login", ExamServer::login);
        api("/api/user/register", ExamServer::register);
        api("/api/feedback/add", ExamServer::feedback);
        api("/api/home/index", ExamServer::home);
        api("/api/home/next-articles", (req, token) -> ok(batch(++articleBatch)));
        api("/api/subject/all", (req, token) -> ok(list(data.getAsJsonArray("subjects"))));
        api("/api/subject/categories", (req, token) -> ok(list(categories("subjectId", Collections.singleton(str(req, "subjectId"))))));
        api("/api/collect/exams", (req, token) -> ok(list(categories("id", strings(req, "categoryIds")))));
        api("/api/problem/topics", ExamServer::topics);
        api("/api/problem/list", ExamServer::problems);
        api("/api/problem/collect", ExamServer::collectProblems);
        server.createContext("/privacy.html", ExamServer::page);
        server.createContext("/agreement.html", ExamServer::page);
        server.createContext("/files/", ExamServer::file);
        server.createContext("/api/upload", ExamServer::upload);
        server.createContext("/api/multipart", ExamServer::upload);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** Feedback texts received, oldest first. */
    public static List<String> feedback() {
        return new ArrayList<>(FEEDBACK);
    }

    /** Multipart requests received on /api/upload and /api/multipart, oldest first. */
    public static List<Upload> uploads() {
        return new ArrayList<>(UPLOADS);
    }

    private static JsonObject login(JsonObject req, String token) {
        JsonObject user = USERS.get(String.valueOf(str(req, "phone")));
        if (user == null || !str(user, "password").equals(str(req, "password"))) return answer("1003", "手机号或密码错误");
        return signIn(user);
    }

    private static JsonObject register(JsonObject req, String token) {
        String phone = str(req, "phone"), password = str(req, "password");
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) return answer("1001", "请求参数错误");
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(USERS.size() + 1));
        user.addProperty("userName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("phoneNum", phone);
        user.addProperty("password", password);
        if (USERS.putIfAbsent(phone, user) != null) return answer("1002", "该手机号已注册");
        return signIn(user);
    }

    private static JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, user);
        JsonObject d = new JsonObject();
        for (String key : new String[]{"userId", "userName", "phoneNum"}) d.add(key, user.get(key));
        d.addProperty("token", token);
        return ok(d);
    }

    private static JsonObject feedback(JsonObject req, String token) {
        if (token == null || !TOKENS.containsKey(token)) return answer("1004", "登录已失效，请重新登录");
        String content = str(req, "content");
        if (content == null || content.trim().isEmpty()) return answer("1001", "请求参数错误");
        FEEDBACK.add(content);
        return ok(null);
    }

    private static JsonObject home(JsonObject req, String token) {
        JsonObject d = new JsonObject();
        d.add("banners", data.get("banners"));
        d.add("subjects", data.get("subjects"));
        JsonArray hot = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("hot").getAsBoolean()) hot.add(c);
        }
        d.add("questionBank", hot);
        d.add("suggestArticles", batch(articleBatch));
        return ok(d);
    }

    private static JsonArray batch(int n) {
        JsonArray batches = data.getAsJsonArray("articleBatches");
        return batches.get(n % batches.size()).getAsJsonArray();
    }

    private static JsonArray categories(String key, Set<String> values) {
        JsonArray out = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (values.contains(str(c.getAsJsonObject(), key))) out.add(c);
        }
        return out;
    }

    private static JsonObject topics(JsonObject req, String token) {
        Set<String> used = new HashSet<>();
        for (JsonObject q : questions(str(req, "categoryId"), null, null)) used.add(str(q, "topicTypeId"));
        JsonArray out = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("topics")) {
            if (used.contains(str(t.getAsJsonObject(), "id"))) out.add(t);
        }
        return ok(list(out));
    }

    private static JsonObject problems(JsonObject req, String token) {
        List<JsonObject> all = questions(str(req, "categoryId"), str(req, "topicTypeId"), null);
        Set<String> uninterested = strings(req, "uninterestedIds");
        all.removeIf(q -> uninterested.contains(str(q, "id")));
        long lastId = req.has("lastId") ? req.get("lastId").getAsLong() : 0;
        JsonArray page = new JsonArray();
        for (JsonObject q : all) {
            if (q.get("id").getAsLong() > lastId && page.size() < PAGE_SIZE) page.add(q);
        }
        return ok(questionPage(page, all.size()));
    }

    private static JsonObject collectProblems(JsonObject req, String token) {
        JsonArray out = new JsonArray();
        for (JsonObject q : questions(str(req, "categoryId"), str(req, "topicTypeId"), strings(req, "ids"))) out.add(q);
        return ok(questionPage(out, out.size()));
    }

    /** The questions of a category (any when null and ids are given), of a topic (any when null/empty), among ids (any when null), by id. */
    private static List<JsonObject> questions(String categoryId, String topicTypeId, Set<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if ((categoryId == null && ids != null || String.valueOf(categoryId).equals(str(q, "categoryId")))
                    && (topicTypeId == null || topicTypeId.isEmpty() || topicTypeId.equals(str(q, "topicTypeId")))
                    && (ids == null || ids.contains(str(q, "id")))) {
                JsonObject copy = q.deepCopy();
                copy.addProperty("topicTypeName", str(find(data.getAsJsonArray("topics"), str(q, "topicTypeId")), "typeName"));
                out.add(copy);
            }
        }
        out.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
        return out;
    }

    private static JsonObject questionPage(JsonArray list, int total) {
        JsonObject d = list(list);
        d.addProperty("total", total);
        return d;
    }

    private static void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(1);
        JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(name);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(page, "title")).append("</title></head><body><h1>").append(str(page, "title")).append("</h1>");
        for (JsonElement p : page.getAsJsonArray("body")) html.append("<p>").append(p.getAsString()).append("</p>");
        send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes = FILES.get(name);
        File f = new File(filesDir, name);
        if (bytes == null && f.isFile()) bytes = Files.readAllBytes(f.toPath());
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, name.endsWith(".wav") ? "audio/wav" : name.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
        }
    }

    /** Stores a multipart/form-data request (its files become downloadable under /files/) and answers plain JSON. */
    private static void upload(HttpExchange ex) throws IOException {
        Upload up = new Upload(ex.getRequestURI().getPath());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        int b = type.indexOf("boundary=");
        String boundary = "--" + (b < 0 ? "" : type.substring(b + 9).split(";")[0].replace("\"", "").trim());
        for (String part : b < 0 ? new String[0] : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName == null) {
                up.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                up.fileNames.put(name, fileName);
                up.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                FILES.put(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        UPLOADS.add(up);
        JsonArray urls = new JsonArray();
        for (String f : up.fileNames.values()) urls.add("http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + f);
        JsonObject d = new JsonObject();
        d.add("urls", urls);
        JsonObject reply = ok(d);
        reply.addProperty("msg", "上传成功");
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    private static void api(String path, Api api) {
        server.createContext(path, ex -> {
            JsonObject reply;
            try {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
                JsonElement req = body.isEmpty() ? null : JsonParser.parseString(body);
                reply = api.call(req != null && req.isJsonObject() ? req.getAsJsonObject() : new JsonObject(),
                        ex.getRequestHeaders().getFirst("token"));
            } catch (RuntimeException e) {
                reply = answer("1005", "服务器繁忙，请稍后再试");
            }
            byte[] json = reply.toString().getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "text/plain; charset=utf-8", Base64.getEncoder().encode(json));
        });
    }

    private static JsonObject ok(JsonElement d) {
        JsonObject o = answer("1000", "success");
        if (d != null) o.add("data", d);
        return o;
    }

    private static JsonObject answer(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Set<String> strings(JsonObject o, String key) {
        Set<String> out = new HashSet<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A quarter second of a 440 Hz tone: 8 kHz, 8-bit mono PCM. */
    private static byte[] wav() {
        int n = 2000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        le(out, 36 + n, 4);
        for (char c : "WAVEfmt ".toCharArray()) out.write(c);
        le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, 8000, 4); le(out, 8000, 4); le(out, 1, 2); le(out, 8, 2);
        for (char c : "data".toCharArray()) out.write(c);
        le(out, n, 4);
        for (int i = 0; i < n; i++) out.write((int) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(v >> (8 * i) & 0xFF);
    }

    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

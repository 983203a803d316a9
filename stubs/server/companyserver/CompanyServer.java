// Stand-in for the company's catalogue server: serves login, menus, product sync, version, registration and files from a JSON data file.
package companyserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Data file (UTF-8 JSON): users (username, password, l2Password, l3Password, company, phone,
 * inviteCode), menus (MenuBen fields), products (GoodsBen fields plus "updated" and
 * "imageUpdated" times "yyyy-MM-dd HH:mm:ss"), deleted (productId, time), minVersion,
 * newVersion. Files are served from the "files" folder beside the data file. The data file is
 * read again whenever its modification time or size changes.
 */
public class CompanyServer {
    private static final int OK = 2000;
    private static final int AUTH_FAILED = 2001;
    private static final int REGIST_FAILED = 2002;

    static class User {
        String username;
        String password;
        String l2Password;
        String l3Password;
        String company;
        String phone;
        String inviteCode;
    }

    static class Deleted {
        int productId;
        String time;
    }

    static class Data {
        List<User> users = new ArrayList<>();
        List<JsonObject> menus = new ArrayList<>();
        List<JsonObject> products = new ArrayList<>();
        List<Deleted> deleted = new ArrayList<>();
        String minVersion;
        String newVersion;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Gson fileGson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final File dataFile;
    private final File filesDir;
    private final Map<String, String> tokens = new HashMap<>();
    private Data data;
    private String loadedStamp = "";
    private HttpServer server;
    private int port;

    public CompanyServer(File dataFile) {
        this.dataFile = dataFile.getAbsoluteFile();
        this.filesDir = new File(this.dataFile.getParentFile(), "files");
    }

    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleApi(exchange);
            }
        });
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleFile(exchange);
            }
        });
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + port + "/api";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            synchronized (this) {
                loadIfChanged();
                if (name.equals("Login.ashx")) {
                    answer = login(form);
                } else if (name.equals("GetMenu.ashx")) {
                    answer = getMenu(form);
                } else if (name.equals("GetUpdatedProduct.ashx")) {
                    answer = getUpdatedProduct(form);
                } else if (name.equals("VersionAndroid.ashx")) {
                    answer = version();
                } else if (name.equals("Regist.ashx")) {
                    answer = regist(form);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
            }
        } catch (RuntimeException e) {
            answer = answer(5000, "服务器错误：" + e);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonObject login(Map<String, String> form) {
        User user = null;
        for (User u : data.users) {
            if (u.username != null && u.username.equals(form.get("username"))
                    && u.password != null && u.password.equals(form.get("password"))) {
                user = u;
            }
        }
        if (user == null) {
            return answer(AUTH_FAILED, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.username);
        JsonObject info = new JsonObject();
        info.addProperty("Token", token);
        info.addProperty("CompanyName", user.company);
        info.addProperty("Phone", user.phone);
        info.addProperty("UpdateTime", latestTime());
        info.addProperty("InviteCode", user.inviteCode);
        info.addProperty("ImageServer", "http://127.0.0.1:" + port + "/files/");
        info.addProperty("L2Password", user.l2Password);
        info.addProperty("L3Password", user.l3Password);
        JsonObject answer = answer(OK, "登录成功");
        answer.add("data", info);
        return answer;
    }

    private JsonObject getMenu(Map<String, String> form) {
        if (!tokens.containsKey(form.get("token"))) {
            return answer(AUTH_FAILED, "登录已失效，请重新登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject menu : data.menus) {
            list.add(menu);
        }
        JsonObject answer = answer(OK, "获取成功");
        answer.add("list", list);
        return answer;
    }

    private JsonObject getUpdatedProduct(Map<String, String> form) {
        if (!tokens.containsKey(form.get("token"))) {
            return answer(AUTH_FAILED, "登录已失效，请重新登录");
        }
        String since = form.get("LocalUpdateTime") == null ? "" : form.get("LocalUpdateTime");
        JsonArray list = new JsonArray();
        for (JsonObject product : data.products) {
            String updated = text(product, "updated");
            String imageUpdated = product.has("imageUpdated") ? text(product, "imageUpdated") : updated;
            if (since.isEmpty() || updated.compareTo(since) > 0 || imageUpdated.compareTo(since) > 0) {
                JsonObject ben = product.deepCopy();
                ben.remove("updated");
                ben.remove("imageUpdated");
                ben.addProperty("ImageUpdated", since.isEmpty() || imageUpdated.compareTo(since) > 0);
                list.add(ben);
            }
        }
        JsonArray delIds = new JsonArray();
        for (Deleted d : data.deleted) {
            if (d.time == null || d.time.compareTo(since) > 0) {
                delIds.add(d.productId);
            }
        }
        JsonObject answer = answer(OK, "获取成功");
        answer.add("list", list);
        answer.add("delIds", delIds);
        return answer;
    }

    private JsonObject version() {
        JsonObject info = new JsonObject();
        info.addProperty("MinVersion", data.minVersion);
        info.addProperty("NewVersion", data.newVersion);
        JsonObject answer = answer(OK, "获取成功");
        answer.add("data", info);
        return answer;
    }

    private JsonObject regist(Map<String, String> form) {
        String username = form.get("username");
        String password = form.get("password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return answer(REGIST_FAILED, "用户名和密码不能为空");
        }
        User inviter = null;
        for (User u : data.users) {
            if (username.equals(u.username)) {
                return answer(REGIST_FAILED, "用户名已存在");
            }
            if (u.inviteCode != null && u.inviteCode.equals(form.get("Invitor"))) {
                inviter = u;
            }
        }
        if (inviter == null) {
            return answer(REGIST_FAILED, "邀请码无效");
        }
        User user = new User();
        user.username = username;
        user.password = password;
        user.l2Password = inviter.l2Password;
        user.l3Password = inviter.l3Password;
        user.company = inviter.company;
        user.phone = inviter.phone;
        user.inviteCode = newInviteCode();
        data.users.add(user);
        try {
            Files.write(dataFile.toPath(), fileGson.toJson(data).getBytes(StandardCharsets.UTF_8));
            loadedStamp = stamp();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return answer(OK, "注册成功");
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(filesDir, path);
        if (!file.isFile() || !file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private void loadIfChanged() {
        String stamp = stamp();
        if (data != null && stamp.equals(loadedStamp)) {
            return;
        }
        try {
            String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            Data read = fileGson.fromJson(json, Data.class);
            if (read.users == null) read.users = new ArrayList<>();
            if (read.menus == null) read.menus = new ArrayList<>();
            if (read.products == null) read.products = new ArrayList<>();
            if (read.deleted == null) read.deleted = new ArrayList<>();
            data = read;
            loadedStamp = stamp;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private String stamp() {
        try {
            Path path = dataFile.toPath();
            return Files.getLastModifiedTime(path).toString() + "/" + Files.size(path);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private String latestTime() {
        String latest = "";
        for (JsonObject product : data.products) {
            latest = max(latest, text(product, "updated"));
            latest = max(latest, text(product, "imageUpdated"));
        }
        for (Deleted d : data.deleted) {
            latest = max(latest, d.time == null ? "" : d.time);
        }
        return latest;
    }

    private String newInviteCode() {
        for (int i = data.users.size() + 1; ; i++) {
            String code = String.format("YJJ%03d", i);
            boolean used = false;
            for (User u : data.users) {
                used |= code.equals(u.inviteCode);
            }
            if (!used) {
                return code;
            }
        }
    }

    private static String max(String a, String b) {
        return b.compareTo(a) > 0 ? b : a;
    }

    private static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject answer(int code, String info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("info", info);
        return answer;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static String readAll(InputStream in) throws IOException {
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: CompanyServer dataFile [port]");
            System.exit(1);
        }
        CompanyServer server = new CompanyServer(new File(args[0]));
        server.start(args.length > 1 ? Integer.parseInt(args[1]) : 8000);
        System.out.println(server.apiUrl());
    }
}

package backend;

import com.google.gson.*;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

/**
 * A stand-in for the app's backend, which can't be had, and for the horoscope API host.
 * Sessions live in memory; all data comes from backend.json.
 */
public final class BackendServer {

    private static final Gson GSON = new Gson();
    private static final String[] PERIODS = {"day", "tomorrow", "week", "month", "year"};
    private static final String[] RATINGS = {"summary_star", "work_star", "love_star", "money_star"};

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, User> sessions = new HashMap<>();
    private final Data data;

    private BackendServer() throws IOException {
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("backend.json"), "UTF-8")) {
            data = GSON.fromJson(in, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Stops at once. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        parse(body.hasNext() ? body.next() : null, params);
        JsonObject reply = answer(ex.getRequestURI().getPath(), params);
        if (reply == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = GSON.toJson(reply).getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
        }
    }

    /** The reply for a path, or null when the path is unknown. */
    private synchronized JsonObject answer(String path, Map<String, String> p) {
        String token = p.get("token");
        User user = token == null ? null : sessions.get(token);
        JsonObject d = new JsonObject();
        switch (path) {
            case "/word":
                d.add("banners", data.banners);
                d.add("categorys", data.categorys);
                return reply(200, null, d);
            case "/user/login":
                for (User u : data.users) {
                    if (u.phone.equals(p.get("phone")) && u.password.equals(p.get("password"))) {
                        sessions.put(token = UUID.randomUUID().toString(), u);
                        d = profile(u);
                        d.addProperty("token", token);
                        return reply(200, "登录成功", d);
                    }
                }
                return reply(400, "手机号或密码错误", null);
            case "/user/info":
                return user == null ? reply(401, "登录已过期，请重新登录", null) : reply(200, null, profile(user));
            case "/user/login/out":
                if (token != null) sessions.remove(token);
                return reply(200, "退出成功", null);
            case "/user/login/del":
                if (user == null) return reply(401, "登录已过期，请重新登录", null);
                data.users.remove(user);
                sessions.values().removeAll(Collections.singleton(user));
                return reply(200, "注销成功", null);
            case "/word/check":
                String code = p.get("code");
                if (code != null && !code.isEmpty()) {
                    if (!data.codes.contains(code)) return reply(400, "激活码无效", null);
                    if (user != null) user.activated = true;
                    return reply(200, "激活成功", null);
                }
                return user != null && user.activated ? reply(200, null, null) : reply(400, "未激活", null);
            case "/rights/words/switch":
                d.addProperty("words", user == null ? "0" : user.words);
                d.addProperty("switch", data.switchOn);
                return reply(200, null, d);
            case "/rights/words/list":
                return reply(200, null, data.rights);
            case "/872-1":
                return horoscope(p.get("star"));
            default:
                return null;
        }
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        if (message != null) reply.addProperty("message", message);
        if (data != null) reply.add("data", data);
        return reply;
    }

    private static JsonObject profile(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("name", u.name);
        o.addProperty("vip", u.vip);
        o.addProperty("vipTime", u.vipTime);
        return o;
    }

    /** Every period of one sign, derived from the sign's and period's indexes. */
    private JsonObject horoscope(String star) {
        int i = data.stars.indexOf(star);
        JsonObject reply = new JsonObject(), body = new JsonObject();
        reply.addProperty("showapi_res_code", i < 0 ? -1 : 0);
        if (i < 0) {
            reply.addProperty("showapi_res_error", "未知星座: " + star);
            return reply;
        }
        body.addProperty("star", star);
        for (int p = 0; p < PERIODS.length; p++) {
            JsonObject o = new JsonObject();
            for (int k = 0; k < 4; k++) o.addProperty(RATINGS[k], (i + (k + 1) * p + k) % 5 + 1);
            o.addProperty("lucky_color", pick(data.colors, i + p));
            o.addProperty("lucky_direction", pick(data.directions, i + 2 * p));
            o.addProperty("grxz", pick(data.names, i + p + 4));
            o.addProperty("lucky_num", String.valueOf(i + p + 1));
            String who = data.names.get(i) + data.periods.get(p);
            o.addProperty("love_txt", who + pick(data.loves, i + p));
            o.addProperty("general_txt", who + pick(data.texts, 2 * i + p));
            body.add(PERIODS[p], o);
        }
        reply.add("showapi_res_body", body);
        return reply;
    }

    private static String pick(List<String> pool, int n) {
        return pool.get(n % pool.size());
    }

    /** The content of backend.json. */
    private static final class Data {
        List<User> users;
        JsonElement banners, categorys, rights;
        List<String> codes, stars, names, periods, colors, directions, texts, loves;
        @SerializedName("switch") String switchOn;
    }

    private static final class User {
        String phone, password, name, vipTime, words;
        int vip;
        boolean activated;
    }
}

// Stand-in for the app's API server (not the real one): localhost:8089, data from
// stubs/server/api.json; billing never paid.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private static final AtomicLong COUNTER = new AtomicLong();
    private static HttpServer server;
    private static JSONObject data;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            data = new JSONObject(Files.readString(Paths.get("stubs/server/api.json")));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        HttpServer s = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        s.createContext("/", ApiServer::handle);
        s.setExecutor(Executors.newFixedThreadPool(4, ApiServer::daemon));
        // Started on a daemon thread so its dispatcher is a daemon; the socket is bound already.
        daemon(s::start).start();
        server = s;
    }

    /** Stops it, so that requests meet no server (the apps' "no answer" case). */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath());
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString().getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex, String m, String path) throws Exception {
        JSONObject r = new JSONObject();
        Path f;
        if (m.equals("GET") && path.startsWith("/pay/")) {
            String no = path.substring(5).replaceAll("[<&>]", "");
            send(ex, 200, "text/html; charset=utf-8",
                    ("<p>此处无法支付（替身服务器）：" + no + "</p>").getBytes("UTF-8"));
        } else if (m.equals("GET") && path.startsWith("/media/") && !path.contains("..")
                && Files.isRegularFile(f = Paths.get("stubs/server", path))) {
            send(ex, 200, path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream",
                    Files.readAllBytes(f));
        } else if (!m.equals("POST")) {
            json(ex, 404, r.put("msg", "not found"));
        } else if (path.equals("/api/prices/pricing")) {
            for (String k : "prices pay_channels buy_logs notes".split(" ")) r.put(k, data.get(k));
            r.put("is_out_trade_nos_paid", false).put("is_non_member_paid", false);
            json(ex, 200, r.put("vip_expired_at", JSONObject.NULL));
        } else if (path.equals("/api/orders/create")) {
            JSONObject req = body(ex);
            JSONObject price = find("prices", req.optInt("price_id", -1));
            JSONObject ch = find("pay_channels", req.optInt("pay_channel_id", -1));
            if (price == null || ch == null) {
                json(ex, 400, r.put("msg", "商品或支付方式不存在"));
                return;
            }
            String no = "T" + System.currentTimeMillis() + COUNTER.incrementAndGet();
            String code = ch.getString("code");
            r.put("out_trade_no", no).put("pay_channel_code", code);
            if (code.equals("alipay")) {
                r.put("pay_params", "out_trade_no=" + no + "&total_amount=" + price.get("amount"));
            } else {
                r.put("pay_url", "http://localhost:8089/pay/" + no);
            }
            json(ex, 200, r);
        } else if (path.equals("/api/videos/online")) {
            json(ex, 200, r.put("items", data.get("items")));
        } else if (path.equals("/api/users/login")) {
            String mobile = body(ex).optString("mobile", "").trim();
            if (mobile.isEmpty()) json(ex, 400, r.put("msg", "请输入手机号"));
            else json(ex, 200, r.put("mobile", mobile).put("vip_expired_at", JSONObject.NULL));
        } else {
            json(ex, 404, r.put("msg", "not found"));
        }
    }

    private static JSONObject find(String list, int id) throws JSONException {
        var a = data.getJSONArray(list);
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).getInt("id") == id) return a.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject body(HttpExchange ex) throws IOException {
        try {
            return new JSONObject(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
        } catch (JSONException e) {
            return new JSONObject(); // empty or malformed body
        }
    }

    private static void json(HttpExchange ex, int code, JSONObject o) throws IOException {
        send(ex, code, "application/json; charset=utf-8", o.toString().getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}

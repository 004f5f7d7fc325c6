// Stand-in for the app's API server (not the real one): localhost:8089, data from
// stubs/server/api.json, media from stubs/server/media; billing is never paid.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private static final AtomicLong orders = new AtomicLong();
    private static HttpServer server;
    private static JSONObject data;

    /** Starts it once per JVM, on daemon threads. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            data = new JSONObject(Files.readString(Paths.get("stubs/server/api.json")));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", ApiServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(ApiServer::daemon));
        daemon(server::start).start();
    }

    /** Stops it, so that requests meet no server (the app's "no answer" case). */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            route(ex, ex.getRequestURI().getPath());
        } catch (JSONException e) {
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex, String path) throws IOException, JSONException {
        JSONObject r = new JSONObject();
        Path file = Paths.get("stubs/server", path);
        if (path.startsWith("/pay/")) {
            String page = "<p>此处无法支付（替身服务器）：" + path.substring(5).replaceAll("[<&>]", "") + "</p>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/") && !path.contains("..") && Files.isRegularFile(file)) {
            send(ex, 200, "video/mp4", Files.readAllBytes(file));
        } else if (path.equals("/api/prices/pricing")) {
            for (String key : new String[]{"prices", "pay_channels", "buy_logs", "notes"}) r.put(key, data.get(key));
            json(ex, 200, r.put("is_out_trade_nos_paid", false).put("is_non_member_paid", false)
                    .put("vip_expired_at", JSONObject.NULL));
        } else if (path.equals("/api/orders/create")) {
            JSONObject req = body(ex);
            JSONObject price = find("prices", req.optInt("price_id", -1));
            JSONObject channel = find("pay_channels", req.optInt("pay_channel_id", -1));
            if (price == null || channel == null) {
                json(ex, 400, r.put("msg", "商品或支付方式不存在"));
                return;
            }
            String no = "T" + System.currentTimeMillis() + orders.incrementAndGet();
            String code = channel.getString("code");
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
            String mobile = body(ex).optString("mobile").trim();
            if (mobile.isEmpty()) json(ex, 400, r.put("msg", "请输入手机号"));
            else json(ex, 200, r.put("mobile", mobile).put("vip_expired_at", JSONObject.NULL));
        } else {
            json(ex, 404, r.put("msg", "not found"));
        }
    }

    private static JSONObject find(String list, int id) throws JSONException {
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getInt("id") == id) return items.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject body(HttpExchange ex) throws IOException {
        try {
            return new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void json(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}

// Stand-in for the SDK's backend (the maker's server); its arguments are in the README.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

/**
 * Serves HTTP on the port in args[0]: /init issues a random token kept in memory, and requests to
 * other paths with an unknown token get an error; otherwise it lists the pay types from args[4],
 * records order events in EVENTS, or builds an Alipay order string or a signed WeChat request from
 * later arguments.
 */
public class Backend {

    public static final List<String> EVENTS = new Vector<>();

    public static void main(String[] args) throws Exception {
        start(args);
    }

    public static HttpServer start(String... args) throws Exception {
        Set<String> tokens = new HashSet<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Map<String, String> p = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                p.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            }
            String path = exchange.getRequestURI().getPath(), type = p.get("pay_type"), order = "BR" + System.nanoTime(), data = null, error = null;
            if (path.equals("/init")) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                data = json("token", token, "sdk_flag", args[1], "ad_params", json("topon_placementId", args[2]), "is_silence_login", args[3]);
            } else if (!tokens.contains(p.get("token"))) {
                error = "token无效，请先初始化";
            } else if (path.equals("/pay/list")) {
                data = args[4].isEmpty() ? "[]" : "[\"" + args[4].replace(",", "\",\"") + "\"]";
            } else if (path.equals("/pay/event")) {
                EVENTS.add(p.get("order_id") + " " + p.get("price"));
                data = "{}";
            } else if (!Arrays.asList(args[4].split(",")).contains(type)) {
                error = "支付方式未开放";
            } else if (type.equals("alipay")) {
                data = json("orderInfo", "out_trade_no=" + order + "&cp_order_id=" + p.get("order_id") + "&subject="
                        + p.get("product_name") + "&total_amount=" + String.format("%.2f", Integer.parseInt(p.get("price")) / 100.0));
            } else {
                data = json("appid", args[5], "noncestr", UUID.randomUUID().toString().replace("-", ""), "package", "Sign=WXPay",
                        "partnerid", args[6], "prepayid", "wx" + order, "timestamp", "" + System.currentTimeMillis() / 1000);
                data = data.replace("}", ",\"sign\":\"" + Integer.toHexString(data.hashCode()) + "\"}");
            }
            byte[] body = (error == null ? "{\"code\":0,\"msg\":\"\",\"data\":" + data + "}"
                    : "{\"code\":1,\"msg\":\"" + error + "\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String json(String... pairs) {
        StringJoiner json = new StringJoiner(",", "{", "}");
        for (int i = 0; i < pairs.length; i += 2) {
            json.add("\"" + pairs[i] + "\":\"" + pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return json.toString();
    }
}

/*
 * Replacement of the app's backend for this machine (stand-in, not the real service): an in-memory
 * HTTP server on 127.0.0.1. /api/... is the app's API (Api), /oss/<key> stores and serves the
 * uploaded images (the object storage stand-in), /sns/... answers the WeChat sign-in calls with
 * plain stand-in accounts, /works/<id> is the public page of a work.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubServer implements HttpHandler {

    private static HttpServer server;

    private final Api api = new Api();
    private final Map<String, byte[]> objects = new HashMap<String, byte[]>();
    private final Map<String, String> objectTypes = new HashMap<String, String>();
    /** WeChat stand-in: access token to openid. */
    private final Map<String, String> wechatTokens = new HashMap<String, String>();
    /** WeChat stand-in: the codes already exchanged; as with WeChat, a code is good once. */
    private final Set<String> wechatCodes = new HashSet<String>();

    /** Starts the server once per JVM (port 0 = a free one) and returns its port. */
    public static synchronized int start(int port) {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                s.createContext("/", new StubServer());
                s.start();
                server = s;
            } catch (IOException e) {
                throw new IllegalStateException("stub server: " + e, e);
            }
        }
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("weview.server.port", "8080"));
        System.out.println("WeView stub server at http://127.0.0.1:" + start(port));
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery(), new HashMap<String, String>());
            if (path.startsWith("/oss/")) {
                oss(ex, path.substring(5));
            } else if (path.startsWith("/sns/")) {
                send(ex, 200, Api.JSON, wechat(path, query).toString().getBytes("UTF-8"), null);
            } else {
                Api.Call c = new Api.Call();
                c.method = ex.getRequestMethod();
                c.path = path;
                String host = ex.getRequestHeaders().getFirst("Host");
                c.root = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
                c.p = form(new String(read(ex.getRequestBody()), "UTF-8"), query);
                List<String> cookies = ex.getRequestHeaders().get("Cookie");
                if (cookies != null) {
                    for (String line : cookies) {
                        for (String part : line.split(";")) {
                            if (part.trim().startsWith("_we_server_session=")) c.session = part.trim().substring(19);
                        }
                    }
                }
                byte[] body = api.handle(c).getBytes("UTF-8");
                send(ex, c.status, c.type, body, c.cookie == null ? null : "_we_server_session=" + c.cookie + "; Path=/; HttpOnly");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Api.JSON, "{\"code\":1,\"result\":\"error\",\"msg\":\"服务器错误\"}".getBytes("UTF-8"), null);
        } finally {
            ex.close();
        }
    }

    /** PUT stores the raw bytes under the key; GET returns them, ignoring an image-service suffix from '@'. */
    private void oss(HttpExchange ex, String key) throws IOException {
        if (key.indexOf('@') >= 0) key = key.substring(0, key.indexOf('@'));
        // Every method other than PUT, including DELETE, is answered as a read here, whereas
        // object storage services delete the object on DELETE; a PUT is also stored with no
        // signature or authorization check.
        if (ex.getRequestMethod().equals("PUT")) {
            objects.put(key, read(ex.getRequestBody()));
            objectTypes.put(key, ex.getRequestHeaders().getFirst("Content-Type"));
            send(ex, 200, "text/plain", new byte[0], null);
        } else if (objects.containsKey(key)) {
            String type = objectTypes.get(key) != null ? objectTypes.get(key) : URLConnection.guessContentTypeFromName(key);
            send(ex, 200, type != null ? type : "application/octet-stream", objects.get(key), null);
        } else {
            send(ex, 404, "text/plain", "no such object".getBytes("UTF-8"), null);
        }
    }

    /** WeChat OAuth stand-in: a code gives the account "o" + code, once; its token then gives the user info. */
    private JSONObject wechat(String path, Map<String, String> q) throws Exception {
        // Codes here never expire, while WeChat accepts a code only for a few minutes; a used or
        // unknown code falls through to the invalid-credential answer below.
        if (path.equals("/sns/oauth2/access_token") && q.get("code") != null && !q.get("code").isEmpty() && wechatCodes.add(q.get("code"))) {
            String token = UUID.randomUUID().toString().replace("-", "");
            String openid = "o" + q.get("code");
            wechatTokens.put(token, openid);
            // The refresh_token is random and is not kept, and no refresh path is answered, so
            // refreshing always gets the invalid-credential error, unlike WeChat, where a refresh
            // token renews the access token.
            return new JSONObject().put("access_token", token).put("expires_in", 7200).put("refresh_token", UUID.randomUUID().toString())
                    .put("openid", openid).put("scope", "snsapi_userinfo").put("unionid", "u" + q.get("code"));
        }
        // Tokens are never removed from wechatTokens, so one stays good for the life of the JVM,
        // although WeChat enforces the expires_in of 7200 seconds that this stub reports.
        String openid = wechatTokens.get(q.get("access_token"));
        if (path.equals("/sns/userinfo") && openid != null && openid.equals(q.get("openid"))) {
            return new JSONObject().put("openid", openid).put("nickname", "微信用户" + openid.substring(Math.max(1, openid.length() - 4)))
                    .put("sex", 0).put("province", "").put("city", "").put("country", "CN").put("headimgurl", "")
                    .put("privilege", new JSONArray()).put("unionid", "u" + openid.substring(1));
        }
        return new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential");
    }

    private static Map<String, String> form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return into;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty() || i == 0) continue;
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return into;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String cookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        if (cookie != null) ex.getResponseHeaders().set("Set-Cookie", cookie);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}

/*
 * Stand-in for the app's backend (the maker's server, which can't be had): a small HTTP server on
 * this machine's loopback answering the nine calls of com.sdk.network.ApiService. The six reads
 * answer from the data file beside it (backend-data.txt); loginByWeiXin is a plain sign-in
 * stand-in, updateUser stores what it is sent, cashout is a plain payout stand-in; /files/ serves
 * the placeholder downloads and the signed-in user's avatar in files/.
 * Start: java stubs/server/BackendServer.java [port] [data file]  (8765, stubs/server/backend-data.txt)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {
    private static final Set<String> READS =
            Set.of("adSource", "getAdstrategy", "paster", "getDaoLiuList", "update", "getchannelInfo");

    /** "call" or "call:parameter value" to the JSON reply, from the data file. */
    private final Map<String, String> replies = new HashMap<>();
    private final Path files;
    private final Map<String, String> userByCode = new HashMap<>();
    private final Map<String, Map<String, String>> users = new HashMap<>();
    private HttpServer server;

    public BackendServer(Path dataFile) throws IOException {
        files = dataFile.toAbsolutePath().getParent().resolve("files");
        for (String line : Files.readAllLines(dataFile, UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                int space = line.indexOf(' ');
                replies.put(line.substring(0, space), line.substring(space + 1).trim());
            }
        }
    }

    /** Starts on the loopback at port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/files/", this::file);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets the reply to "call" or "call:value", as a data file line does. */
    public synchronized void put(String key, String json) {
        replies.put(key, json);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/backend-data.txt");
        port = new BackendServer(data).start(port);
        System.out.println("backend listening on http://127.0.0.1:" + port + "/");
    }

    private synchronized void api(HttpExchange ex) throws IOException {
        String call = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        p.putAll(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
        String body;
        try {
            if ("loginByWeiXin".equals(call)) {
                body = login(p);
            } else if ("updateUser".equals(call)) {
                body = updateUser(p);
            } else if ("cashout".equals(call)) {
                body = cashout(p);
            } else {
                body = READS.contains(call) ? reply(call, p) : null;
            }
        } catch (RuntimeException e) {
            send(ex, 400, result(400, "bad request: " + e.getMessage()));
            return;
        }
        if (body == null) {
            send(ex, 404, result(404, "no reply for " + call));
        } else {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            send(ex, 200, body.replace("{base}", base));
        }
    }

    /** The data file's reply for "call:value" of one of the request's parameters, else for "call". */
    private String reply(String call, Map<String, String> p) {
        for (String value : p.values()) {
            String r = replies.get(call + ":" + value);
            if (r != null) {
                return r;
            }
        }
        return replies.get(call);
    }

    /**
     * Signs in with a WeChat auth code: the same code gives the same user (a name and the avatar
     * in files/); an empty code is refused.
     */
    private String login(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        if (code.isEmpty()) {
            return result(1, "授权码为空");
        }
        String userId = userByCode.computeIfAbsent(code, c -> "u" + (10001 + userByCode.size()));
        Map<String, String> user = users.computeIfAbsent(userId, id -> new HashMap<>());
        user.putAll(p);
        user.remove("code");
        return "{\"code\":0,\"msg\":\"ok\",\"userId\":\"" + userId + "\",\"nickName\":\"微信用户"
                + userId.substring(1) + "\",\"headimgurl\":\"{base}files/avatar.png\"}";
    }

    private String updateUser(Map<String, String> p) {
        Map<String, String> user = users.get(p.getOrDefault("userId", ""));
        if (user == null) {
            return result(1, "用户不存在");
        }
        user.putAll(p);
        return result(0, "ok");
    }

    /** Pays out when the user signed in here and the amount (yuan) is within totalGold (10000 = 1 yuan). */
    private String cashout(Map<String, String> p) {
        String userId = decryptUserId(p.getOrDefault("userId", ""));
        Map<String, String> user = users.get(userId);
        if (user == null) {
            return result(1, "用户不存在");
        }
        float amount = Float.parseFloat(p.get("amount"));
        int totalGold = Integer.parseInt(p.get("totalGold"));
        if (amount <= 0 || Math.round(amount * 10000) > totalGold) {
            return result(2, "余额不足");
        }
        float paid = Float.parseFloat(user.getOrDefault("paid", "0")) + amount;
        user.put("paid", String.valueOf(paid));
        System.out.println("cashout " + amount + " yuan to " + userId + " (paid in all " + paid + ")");
        return result(0, "提现成功");
    }

    /**
     * The app sends the user id 3DES-encrypted (DESede/ECB/PKCS5Padding, key = the data file's
     * des3key, which is the app's des3key string, Base64 text), or plain when it could not encrypt.
     */
    private String decryptUserId(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(replies.get("des3key").getBytes(UTF_8))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return text;
        }
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Path path = files.resolve(name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !Files.isRegularFile(path)) {
            send(ex, 404, result(404, "no file " + name));
            return;
        }
        byte[] bytes = Files.readAllBytes(path);
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String result(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    private static Map<String, String> params(String text) {
        Map<String, String> p = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                p.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

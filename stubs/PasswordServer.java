// Stand-in for the app's password web service (GET /androidpassword/password.cshtml).
// Run: java stubs/PasswordServer.java [port] [outboxDir]. Mail goes into the outbox folder as text files.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class PasswordServer {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    // Key: app_id + "\n" + lower-cased e-mail.
    private static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final AtomicInteger mailCount = new AtomicInteger();
    private static Path outbox;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        outbox = Paths.get(args.length > 1 ? args[1] : "outbox").toAbsolutePath();
        Files.createDirectories(outbox);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/androidpassword/password.cshtml", PasswordServer::handle);
        server.start();
        System.out.println("Password server listening on http://127.0.0.1:" + port
                + "/androidpassword/password.cshtml, outbox " + outbox);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            answer = answer(parseQuery(exchange.getRequestURI().getRawQuery()));
        } catch (IllegalArgumentException e) {
            answer = "3";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String answer(Map<String, String> params) throws IOException {
        String mode = params.getOrDefault("mode", "");
        String email = params.getOrDefault("email", "").trim();
        String key = params.getOrDefault("app_id", "") + "\n" + email.toLowerCase();
        if (mode.equals("0")) {
            String password = params.getOrDefault("password", "");
            if (!EMAIL.matcher(email).matches()) {
                return "1";
            }
            if (password.isEmpty()) {
                return "2";
            }
            passwords.put(key, password);
            return "0";
        } else if (mode.equals("1")) {
            String password = passwords.get(key);
            if (password == null) {
                return "1";
            }
            String mail = "To: " + email + "\nSubject: Your password\n\nYour password is: " + password + "\n";
            Path file = outbox.resolve("mail-" + System.currentTimeMillis() + "-" + mailCount.incrementAndGet() + ".txt");
            Files.write(file, mail.getBytes(StandardCharsets.UTF_8));
            return "0";
        }
        return "3";
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}

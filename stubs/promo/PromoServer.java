/*
 * Stand-in for the maker's promo/ad server (the promo_base_url string of the app points at it).
 * It serves the data files kept beside this source in stubs/promo/ on http://127.0.0.1:8089/:
 * a GET of "app_link/creative_tech_team_splash" answers app_link/creative_tech_team_splash.json,
 * "ads/creative_tech_team" answers ads/creative_tech_team.json, "images/x.png" the icon file,
 * "privacy.html" the privacy page that the app lists' privacy_link names.
 * A POST to "app_install" (the install report of SplashLinkTask) is counted, logged and answered
 * {"status":true}. Files are read relative to the working directory, the project root.
 */
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PromoServer {

    public static final int PORT = 8089;
    private static final File DATA_DIR = new File("stubs/promo");

    private static HttpServer server;
    private static final List<String> installReports = new ArrayList<String>();

    /** Starts the server on 127.0.0.1:8089 unless it is already running in this JVM. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        System.out.println("promo server: serving " + DATA_DIR.getAbsolutePath() + " on http://127.0.0.1:" + PORT + "/");
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The bodies of the install reports received since the JVM started. */
    public static synchronized List<String> installReports() {
        return new ArrayList<String>(installReports);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("/app_install")) {
            String report = new String(readAll(exchange.getRequestBody()), "UTF-8");
            int count;
            synchronized (PromoServer.class) {
                installReports.add(report);
                count = installReports.size();
            }
            System.out.println("promo server: install report " + count + ": " + report);
            send(exchange, 200, "application/json", "{\"status\":true}".getBytes("UTF-8"));
            return;
        }
        File file = new File(DATA_DIR, path);
        if (!file.isFile()) {
            file = new File(DATA_DIR, path + ".json");
        }
        // Only files under the data folder, and not the server's own source.
        boolean inside = file.getCanonicalPath().startsWith(DATA_DIR.getCanonicalPath() + File.separator);
        if (!"GET".equals(exchange.getRequestMethod()) || !inside || !file.isFile()
                || file.getName().endsWith(".java")) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        String type = file.getName().endsWith(".png") ? "image/png"
                : file.getName().endsWith(".html") ? "text/html" : "application/json";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}

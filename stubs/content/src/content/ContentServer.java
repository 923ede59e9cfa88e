// Stand-in for the app's content server, which can't be had here: JDK's HTTP server on 127.0.0.1
// and a free port. POST /entertainment/api/menuCategoryNew answers the categories of the posted
// menu_id from data/menus.txt (menu, id, name, logo; tab-separated) with ad fields that point back
// here; GET /entertainment/files/... serves data/files/, 404 for anything absent.
package content;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ContentServer {

    private static final Path DATA = Path.of("stubs/content/data");
    private final HttpServer server;

    public ContentServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/entertainment/api/menuCategoryNew", this::categories);
        server.createContext("/entertainment/files/", this::file);
        server.start();
    }

    /** The base that APIPath and IMAGEPath start with. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/entertainment/";
    }

    public void stop() {
        server.stop(0);
    }

    private void categories(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, new byte[0]);
            return;
        }
        String menu = "";
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : form.split("&")) {
            if (field.startsWith("menu_id=")) menu = URLDecoder.decode(field.substring(8), StandardCharsets.UTF_8);
        }
        StringBuilder data = new StringBuilder();
        for (String line : Files.readAllLines(DATA.resolve("menus.txt"))) {
            String[] f = line.split("\t");
            if (!f[0].equals(menu)) continue;
            if (data.length() > 0) data.append(',');
            data.append(String.format("{\"id\":\"%s\",\"name\":\"%s\",\"logo\":\"%s\"}", f[1], f[2], f[3]));
        }
        String json = String.format("{\"status\":\"1\",\"banner\":\"%1$sfiles/banner.png\",\"full\":\"%1$sfiles/full.png\","
                + "\"link\":\"%1$sads/banner\",\"link1\":\"%1$sads/full\",\"data\":[%2$s]}", base(), data);
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        Path path = DATA.resolve(exchange.getRequestURI().getPath().substring("/entertainment/".length()));
        if (Files.isRegularFile(path)) {
            send(exchange, 200, Files.readAllBytes(path));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

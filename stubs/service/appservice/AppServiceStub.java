package appservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app-list service and the video host, which can't be reached here. It listens
 * on 127.0.0.1 at a free port and answers GET /app_link/unique_splash/ID and
 * /app_link/unique_exit/ID from stubs/service/apps.json, and GET /files/NAME from the folder it
 * is given. Anything else is 404.
 */
public class AppServiceStub {
    private final HttpServer server;
    private final JSONObject apps;
    private final File folder;

    public AppServiceStub(File folder) throws IOException, JSONException {
        this.folder = folder;
        apps = new JSONObject(new String(Files.readAllBytes(new File("stubs/service/apps.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, for Utils.strURL and the video URLs. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        byte[] body = null;
        if (parts.length == 4 && parts[1].equals("app_link")) {
            JSONObject app = apps.optJSONObject(parts[3]);
            JSONArray data = app == null ? null : app.optJSONArray(parts[2]);
            if (data != null) {
                try {
                    body = new JSONObject().put("privacy_link", app.getString("privacy_link"))
                            .put("ac_link", app.getString("ac_link")).put("data", data)
                            .toString().getBytes(StandardCharsets.UTF_8);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
        } else if (parts.length == 3 && parts[1].equals("files") && new File(folder, parts[2]).isFile()) {
            body = Files.readAllBytes(new File(folder, parts[2]).toPath());
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}

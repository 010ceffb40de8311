package loopback;

import com.example.feedback_client.GetFeedBackService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liveeffectlib.wallpaper.WallpaperCatalogue;
import com.model.s.launcher.LauncherWidgets;
import com.model.s.launcher.folder.FolderSuperConfigActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.config.WpaperConfigService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.theme.ThemeUtils;
import app.ui.ShapeUtils;
import recommend.RecentAppsStore;

/**
 * Stand-in for the app's online services, which these machines can't reach: the theme and
 * wallpaper stores, the live-wallpaper catalogue, the weather service, feedback, app
 * recommendations, theme votes, folder backgrounds and the frame widget's frames. A JDK HttpServer on the loopback address that answers from the
 * data files under stubs/server-data ("{base}" in a JSON file becomes this server's address).
 * It is not the real services: votes and feedback live in memory for as long as it runs.
 *
 * <ul>
 * <li>GET any path: the data file it names (a ".zres" file is marked "Za-Res-Type: zip").</li>
 * <li>GET /forecastrss?location=CITY: the forecast of that city from weather/forecasts.json.</li>
 * <li>POST /vote.php (name, vote): adds vote to the name's count and answers {"name", "count"};
 * counts start from votes.json.</li>
 * <li>POST /feedback.php: keeps the form.</li>
 * </ul>
 */
public final class StubServer {
    public final String base;
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final File root;
    private final JsonObject votes;

    private StubServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        File voteFile = new File(root, "votes.json");
        votes = voteFile.exists() ? JsonParser.parseString(read(voteFile)).getAsJsonObject() : new JsonObject();
        server.createContext("/", this::handle);
        // One thread per exchange, so that a client that reads slowly holds up no other request.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts the server on a free loopback port and points every URL setting of the app at it. */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer(new File(System.getProperty("stub.data", "stubs/server-data")));
        ThemeConfigService.configUrl = stub.base + "/theme/theme_config.json";
        WpaperConfigService.configUrl = stub.base + "/wallpaper/wallpaper_config.json";
        WallpaperCatalogue.catalogueUrl = stub.base + "/live_wallpaper/list.json";
        ShapeUtils.weatherBaseUrl = stub.base + "/forecastrss";
        GetFeedBackService.feedbackUrl = stub.base + "/feedback.php";
        RecentAppsStore.feedUrl = stub.base + "/recommend/recents.json";
        ThemeUtils.voteUrl = stub.base + "/vote.php";
        FolderSuperConfigActivity.bgListUrl = stub.base + "/folder_bg/list.json";
        LauncherWidgets.framesUrl = stub.base + "/frame_widget/list.json";
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            boolean post = "POST".equals(exchange.getRequestMethod());
            Map<String, String> form = post ? parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : query;
            if (path.equals("/vote.php") && post) {
                vote(exchange, form);
            } else if (path.equals("/feedback.php") && post) {
                feedback.add(form);
                send(exchange, 200, "{\"ok\":true}");
            } else if (path.equals("/forecastrss")) {
                forecast(exchange, query.getOrDefault("location", ""));
            } else {
                file(exchange, path);
            }
        } finally {
            exchange.close();
        }
    }

    private void vote(HttpExchange exchange, Map<String, String> form) throws IOException {
        String name = form.get("name");
        int change;
        try {
            change = Integer.parseInt(form.getOrDefault("vote", ""));
        } catch (NumberFormatException e) {
            send(exchange, 400, "{\"error\":\"vote\"}");
            return;
        }
        if (name == null || name.isEmpty()) {
            send(exchange, 400, "{\"error\":\"name\"}");
            return;
        }
        int count;
        synchronized (votes) {
            count = (votes.has(name) ? votes.get(name).getAsInt() : 0) + change;
            votes.addProperty(name, count);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("name", name);
        answer.addProperty("count", count);
        send(exchange, 200, answer.toString());
    }

    private void forecast(HttpExchange exchange, String location) throws IOException {
        JsonObject cities = JsonParser.parseString(read(new File(root, "weather/forecasts.json"))).getAsJsonObject();
        String[] parts = location.split(",");
        String city = parts[0].trim();
        double[] point = parts.length == 2 ? coordinates(parts[0], parts[1]) : null;
        JsonElement nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Map.Entry<String, JsonElement> entry : cities.entrySet()) {
            if (point == null && entry.getKey().equalsIgnoreCase(city)) {
                send(exchange, 200, entry.getValue().toString());
                return;
            }
            JsonObject place = entry.getValue().getAsJsonObject().getAsJsonObject("location");
            if (point != null && place.has("lat") && place.has("long")) {
                // "lat,lon": the city of the data nearest by great-circle distance.
                double distance = distance(point[0], point[1], place.get("lat").getAsDouble(), place.get("long").getAsDouble());
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = entry.getValue();
                }
            }
        }
        if (nearest != null) {
            send(exchange, 200, nearest.toString());
            return;
        }
        send(exchange, 404, "{\"error\":\"unknown location\"}");
    }

    /** Latitude and longitude from a "lat,lon" location, or null when it is no such pair. */
    private static double[] coordinates(String lat, String lon) {
        try {
            return new double[] {Double.parseDouble(lat.trim()), Double.parseDouble(lon.trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The central angle between two points (haversine), which orders places as their distance does. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private void file(HttpExchange exchange, String path) throws IOException {
        File file = new File(root, path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "not found");
            return;
        }
        if (!file.getName().endsWith(".json")) {
            byte[] data = Files.readAllBytes(file.toPath());
            String type = Files.probeContentType(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            if (file.getName().endsWith(".zres")) { // a zipped answer, as the request layer's servers mark it
                exchange.getResponseHeaders().set("Za-Res-Type", "zip");
            }
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
            return;
        }
        send(exchange, 200, read(file).replace("{base}", base));
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}

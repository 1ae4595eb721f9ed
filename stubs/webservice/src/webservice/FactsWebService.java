/*
 * Stand-in for the app's web service (fetch_*.php under <server_url>1_factsdiary/), which can't be
 * had here. It serves every answer on 127.0.0.1, computed from its own data file data/data.json
 * (menus, videos, notifications, policy, latest version), and answers every images/ path with
 * data/thumbnail.png. A list with rows answers "scode" "200", one with none "404".
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FactsWebService {

    final JSONObject data;
    final byte[] thumbnail;
    final String base;

    FactsWebService(String base) throws IOException, JSONException {
        this.base = base;
        data = new JSONObject(new String(read("data.json"), StandardCharsets.UTF_8));
        thumbnail = read("thumbnail.png");
    }

    /**
     * Starts the stand-in once per JVM on a free port (or the system property server_port) and
     * points the app's server_url setting at it; the app's Config reads that setting when it loads.
     */
    public static synchronized void startOnce() throws IOException, JSONException {
        if (System.getProperty("server_url") != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("server_port", 0)), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/webservice/";
        final FactsWebService service = new FactsWebService(base);
        server.createContext("/", exchange -> service.handle(exchange));
        server.start();
        System.setProperty("server_url", base);
    }

    static byte[] read(String name) throws IOException {
        try (InputStream in = FactsWebService.class.getResourceAsStream("/webservice/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        int status = 200;
        try {
            if (path.contains("/images/")) {
                body = thumbnail;
                type = "image/png";
            } else {
                JSONObject answer = answer(path.substring(path.lastIndexOf('/') + 1), query(exchange.getRequestURI().getRawQuery()));
                if (answer == null) {
                    status = 404;
                    answer = new JSONObject().put("scode", "404");
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) throws java.io.UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    JSONObject answer(String service, Map<String, String> q) throws JSONException {
        switch (service) {
            case "fetch_video_home.php": {
                JSONArray categories = new JSONArray();
                for (JSONObject menu : list(data.getJSONArray("menus"))) {
                    List<JSONObject> videos = videos(v -> v.getString("menu").equals(menu.getString("id")), newest());
                    if (!videos.isEmpty()) {
                        categories.put(new JSONObject().put("app_menu_id", menu.getString("id"))
                                .put("app_menu_name", menu.getString("name"))
                                .put("video", json(videos.subList(0, Math.min(6, videos.size())))));
                    }
                }
                return listAnswer("app_category", categories);
            }
            case "fetch_video_slider.php": {
                return listAnswer("slider_video", json(limited(videos(v -> true, newest()), q)));
            }
            case "fetch_menu_video.php": {
                JSONArray menus = new JSONArray();
                for (JSONObject menu : list(data.getJSONArray("menus"))) {
                    menus.put(new JSONObject().put("app_menu_id", menu.getString("id"))
                            .put("app_menu_name", menu.getString("name"))
                            .put("app_menu_color", menu.getString("color"))
                            .put("total_video", String.valueOf(videos(v -> v.getString("menu").equals(menu.getString("id")), newest()).size()))
                            .put("app_menu_image", base + "images/menu_" + menu.getString("id") + ".png")
                            .put("sub_menu", new JSONArray()));
                }
                return listAnswer("all_menu", menus);
            }
            case "fetch_video.php": {
                String menu = q.get("app_menu_id");
                Comparator<JSONObject> order = "ASC".equals(q.get("video_order")) ? newest().reversed() : newest();
                List<JSONObject> videos = videos(v -> v.getString("menu").equals(menu), order);
                JSONObject answer = page("app_video", videos, q);
                List<JSONObject> byDate = videos(v -> v.getString("menu").equals(menu), newest());
                return answer.put("single_video", json(byDate.subList(0, Math.min(1, byDate.size()))))
                        .put("video_total", String.valueOf(videos.size()));
            }
            case "fetch_video_trending.php":
                return page("app_video", videos(v -> true, Comparator.comparingInt((JSONObject v) -> v.optInt("views")).reversed()), q);
            case "fetch_video_search.php": {
                String text = q.getOrDefault("search_text", "").toLowerCase();
                return page("app_video", videos(v -> v.getString("name").toLowerCase().contains(text), newest()), q);
            }
            case "fetch_video_notification.php": {
                String id = q.get("app_video_id");
                String date = q.getOrDefault("app_notification_date", "");
                String menu = q.get("app_menu_id");
                return page("app_video", videos(v -> id != null ? v.getString("id").equals(id)
                        : v.getString("date").equals(date) && (menu == null || v.getString("menu").equals(menu)), newest()), q);
            }
            case "fetch_video_related.php": {
                String menu = q.get("app_menu_id");
                String id = q.get("app_video_id");
                return listAnswer("app_video", json(limited(videos(v -> v.getString("menu").equals(menu) && !v.getString("id").equals(id), newest()), q)));
            }
            case "fetch_notification.php": {
                List<JSONObject> notifications = list(data.getJSONArray("notifications"));
                notifications.sort(Comparator.comparing((JSONObject n) -> n.optString("time")).reversed());
                JSONArray rows = new JSONArray();
                for (JSONObject n : notifications) {
                    rows.put(new JSONObject().put("app_notification_id", n.getString("id"))
                            .put("app_notification_desc", n.getString("desc"))
                            .put("app_video_id", n.getString("video"))
                            .put("app_menu_id", n.getString("menu"))
                            .put("app_notification_date", n.getString("date"))
                            .put("app_notification_image", base + "images/notification_" + n.getString("id") + ".png")
                            .put("app_notification_add_time", ago(Instant.parse(n.getString("time")))));
                }
                return listAnswer("app_notification", rows);
            }
            case "fetch_privacypolicy.php":
                return new JSONObject().put("scode", "200").put("app_privacy_policy", data.getString("policy"));
            case "fetch_version.php": {
                boolean newer = data.getInt("latest_version") > Integer.parseInt(q.getOrDefault("app_version", "0"));
                JSONArray versions = new JSONArray();
                if (newer) {
                    versions.put(new JSONObject().put("app_update_desc", data.getString("update_desc"))
                            .put("app_update_skip", data.getString("update_skip")));
                }
                return new JSONObject().put("scode", newer ? "200" : "100").put("app_version", versions);
            }
            default:
                return null;
        }
    }

    /** Newest first: by date, then by id. */
    static Comparator<JSONObject> newest() {
        return Comparator.comparing((JSONObject v) -> v.optString("date") + v.optString("id")).reversed();
    }

    interface Filter {
        boolean test(JSONObject video) throws JSONException;
    }

    List<JSONObject> videos(Filter filter, Comparator<JSONObject> order) throws JSONException {
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject video : list(data.getJSONArray("videos"))) {
            if (filter.test(video)) {
                videos.add(video);
            }
        }
        videos.sort(order);
        return videos;
    }

    /** The first video_limit videos, or all when no limit is given. */
    static List<JSONObject> limited(List<JSONObject> videos, Map<String, String> q) {
        int limit = q.containsKey("video_limit") ? Integer.parseInt(q.get("video_limit")) : videos.size();
        return videos.subList(0, Math.min(limit, videos.size()));
    }

    /** One page of rows (page from 1, perpage rows); a page past the end answers "404". */
    JSONObject page(String key, List<JSONObject> videos, Map<String, String> q) throws JSONException {
        int perPage = Integer.parseInt(q.getOrDefault("perpage", "20"));
        int from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * perPage;
        List<JSONObject> rows = from < videos.size() ? videos.subList(from, Math.min(from + perPage, videos.size())) : new ArrayList<>();
        return listAnswer(key, json(rows));
    }

    static JSONObject listAnswer(String key, JSONArray rows) throws JSONException {
        return new JSONObject().put("scode", rows.length() > 0 ? "200" : "404").put(key, rows);
    }

    JSONArray json(List<JSONObject> videos) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject v : videos) {
            String menuName = "";
            for (JSONObject menu : list(data.getJSONArray("menus"))) {
                if (menu.getString("id").equals(v.getString("menu"))) {
                    menuName = menu.getString("name");
                }
            }
            rows.put(new JSONObject().put("app_video_id", v.getString("id"))
                    .put("app_video_name", v.getString("name"))
                    .put("app_video_path", base + "videos/" + v.getString("id") + ".mp4")
                    .put("app_video_image_path", base + "images/video_" + v.getString("id") + ".png")
                    .put("app_menu_id", v.getString("menu"))
                    .put("app_sub_menu_id", "0")
                    .put("app_video_like", String.valueOf(v.getInt("likes")))
                    .put("app_video_view", String.valueOf(v.getInt("views")))
                    .put("app_video_duration", v.getString("duration"))
                    .put("app_menu_name", menuName));
        }
        return rows;
    }

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    static String ago(Instant time) {
        long minutes = Math.max(0, Duration.between(time, Instant.now()).toMinutes());
        if (minutes < 60) {
            return minutes + " minutes ago";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + " hours ago";
        }
        return minutes / (60 * 24) + " days ago";
    }
}

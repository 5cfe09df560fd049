package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's content server ("https://api.example/api" with its /v2/... endpoints,
 * and the picture files under the resource_base_url its list answers give), which can't be had
 * here. A small HTTP server on 127.0.0.1 built on the JDK's com.sun.net.httpserver; it answers
 * from the data folder stubs/server/data (pictures.json, lists.json, pictures/, music/), in the
 * shapes the app's parsers read, filtering by tag, group, card type and paging for real. Likes,
 * comments and user preferences posted to it are kept in memory.
 * Start: {@code java stubs/server/ContentServer.java [port]} from the project root prints the base
 * url; the app goes to it when the system property paintist.api.base holds that url.
 */
public class ContentServer {
    public final File dataDir;
    public HttpServer http;
    public List<Object> pictures;
    public Map<String, Object> lists;
    // Kept in memory: like/dislike counts by picture id, comments by picture id, profiles by user
    public final Map<String, Long> likes = new HashMap<>();
    public final Map<String, Long> dislikes = new HashMap<>();
    public final Map<String, List<Object>> comments = new HashMap<>();
    public final Map<String, Map<String, Object>> users = new HashMap<>();
    // Prints each request when set
    public boolean log;

    public ContentServer() {
        this(new File(System.getProperty("paintist.server.data", "stubs/server/data")));
    }

    public ContentServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer();
        server.log = true;
        String base = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(base);
        System.out.println("point the app at it with -Dpaintist.api.base=" + base);
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and returns the base url for paintist.api.base. */
    @SuppressWarnings("unchecked")
    public String start(int port) throws IOException {
        Map<String, Object> picturesFile = (Map<String, Object>) readJson("pictures.json");
        pictures = (List<Object>) picturesFile.get("pictures");
        lists = (Map<String, Object>) readJson("lists.json");
        Map<String, Object> likeCounts = (Map<String, Object>) picturesFile.get("likes");
        for (Map.Entry<String, Object> e : likeCounts.entrySet()) {
            likes.put(e.getKey(), ((Number) e.getValue()).longValue());
        }
        for (Map.Entry<String, Object> e : ((Map<String, Object>) lists.get("comments")).entrySet()) {
            comments.put(e.getKey(), new ArrayList<>((List<Object>) e.getValue()));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public Object readJson(String name) throws IOException {
        return new Json(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)).value();
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (log) {
                System.out.println("content server: " + ex.getRequestMethod() + " " + ex.getRequestURI());
            }
            if (path.startsWith("/res/")) {
                sendFile(ex, new File(dataDir, "pictures"), path.substring(5));
            } else if (path.startsWith("/music/")) {
                sendFile(ex, new File(dataDir, "music"), path.substring(7));
            } else if (path.startsWith("/api/v2/")) {
                Map<String, String> q = params(ex.getRequestURI().getRawQuery());
                if ("POST".equals(ex.getRequestMethod())) {
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    byte[] body = readAll(ex.getRequestBody());
                    if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                        q.putAll(params(new String(body, StandardCharsets.UTF_8)));
                    }
                    post(ex, path.substring(4), q, type, body);
                } else {
                    get(ex, path.substring(4), q);
                }
            } else {
                sendJson(ex, 404, error(404));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, error(500));
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized void get(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        String res = host + "/res";
        Map<String, Object> answer = new LinkedHashMap<>();
        switch (path) {
            case "/v2/pictures": {
                // One tag's pictures, a page at a time
                String tag = q.getOrDefault("tag", "");
                List<Object> items = new ArrayList<>();
                for (Object p : pictures) {
                    if (((List<Object>) ((Map<String, Object>) p).get("tags")).contains(tag)) {
                        items.add(p);
                    }
                }
                answer = page(items, q, res);
                if (!items.isEmpty()) {
                    answer.put("tag_cover_image_url", thumb(res, items.get(0)));
                }
                break;
            }
            case "/v2/pictures/feeds": {
                // Every picture, newest first
                List<Object> items = new ArrayList<>(pictures);
                items.sort((a, b) -> str(b, "publish_time").compareTo(str(a, "publish_time")));
                answer = page(items, q, res);
                break;
            }
            case "/v2/pictures/tags": {
                Map<String, Object> tags = (Map<String, Object>) lists.get("tags");
                if (tags.get("version_tag").equals(q.get("last_version_tag"))) {
                    ex.sendResponseHeaders(304, -1);
                    return;
                }
                List<Object> out = new ArrayList<>();
                for (Object t : (List<Object>) tags.get("items")) {
                    Map<String, Object> tag = new LinkedHashMap<>((Map<String, Object>) t);
                    // A tag's thumbnail is its first picture; tags without pictures are left out
                    for (Object p : pictures) {
                        if (((List<Object>) ((Map<String, Object>) p).get("tags")).contains(tag.get("tag_id"))) {
                            tag.put("thumbnail_url", thumb(res, p));
                            tag.put("cover_image_url", thumb(res, p));
                            out.add(tag);
                            break;
                        }
                    }
                }
                answer.put("version_tag", tags.get("version_tag"));
                answer.put("region", q.getOrDefault("region", ""));
                answer.put("tags", out);
                break;
            }
            case "/v2/pictures/groups": {
                Map<String, Object> groups = (Map<String, Object>) lists.get("groups");
                List<Object> out = new ArrayList<>();
                for (Object g : (List<Object>) groups.get("items")) {
                    out.add(group(res, (Map<String, Object>) g));
                }
                answer.put("resource_base_url", res);
                answer.put("top_group_id", groups.get("top_group_id"));
                answer.put("item_groups", out);
                break;
            }
            case "/v2/pictures/group": {
                for (Object g : (List<Object>) ((Map<String, Object>) lists.get("groups")).get("items")) {
                    if (String.valueOf(((Map<String, Object>) g).get("group_id")).equals(q.get("group_id"))) {
                        answer = group(res, (Map<String, Object>) g);
                        answer.put("resource_base_url", res);
                    }
                }
                if (answer.isEmpty()) {
                    sendJson(ex, 404, error(404));
                    return;
                }
                break;
            }
            case "/v2/pictures/daily": {
                answer.put("resource_base_url", res);
                answer.put("items", daily());
                break;
            }
            case "/v2/pictures/daily_recommend": {
                // With exclude_today the picture of the day is left out
                List<Object> items = pictureList((List<Object>) lists.get("recommend"));
                if ("true".equals(q.get("exclude_today"))) {
                    items.removeIf(p -> str(p, "id").equals(str(daily().get(0), "id")));
                }
                answer.put("resource_base_url", res);
                answer.put("next_update_wait_time", LocalDateTime.now().until(LocalDate.now().plusDays(1).atStartOfDay(), ChronoUnit.SECONDS));
                answer.put("items", items);
                break;
            }
            case "/v2/pictures/base_url":
                answer.put("base_url", res);
                break;
            case "/v2/pictures/time":
                answer.put("server_time", System.currentTimeMillis() / 1000);
                break;
            case "/v2/pictures/pic": {
                // A picture by the uuid its id gives (UuidUtils) or by its id as pic_code
                for (Object p : pictures) {
                    String id = str(p, "id");
                    if (id.equals(q.get("pic_code")) || UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString().equals(q.get("uuid"))) {
                        Map<String, Object> info = new LinkedHashMap<>((Map<String, Object>) p);
                        info.put("like_count", likes.getOrDefault(id, 0L));
                        answer.put("resource_base_url", res);
                        answer.put("item_info", info);
                    }
                }
                if (answer.isEmpty()) {
                    sendJson(ex, 404, error(404));
                    return;
                }
                break;
            }
            case "/v2/pictures/similar": {
                // The other pictures that share a tag with the picture of the uuid its id gives
                List<Object> items = new ArrayList<>();
                for (Object p : pictures) {
                    if (UUID.nameUUIDFromBytes(str(p, "id").getBytes(StandardCharsets.UTF_8)).toString().equals(q.get("uuid"))) {
                        for (Object other : pictures) {
                            List<Object> shared = new ArrayList<>((List<Object>) ((Map<String, Object>) other).get("tags"));
                            shared.retainAll((List<Object>) ((Map<String, Object>) p).get("tags"));
                            if (other != p && !shared.isEmpty()) {
                                items.add(other);
                            }
                        }
                    }
                }
                answer.put("resource_base_url", res);
                answer.put("items", items);
                break;
            }
            case "/v2/pictures/jigsaws": {
                List<Object> out = new ArrayList<>();
                for (Object j : (List<Object>) lists.get("jigsaws")) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    List<Object> items = pictureList((List<Object>) ((Map<String, Object>) j).get("pictures"));
                    group.put("jigsaw_group_id", ((Map<String, Object>) j).get("jigsaw_group_id"));
                    group.put("jigsaw_pic_count", items.size());
                    group.put("pic_items", items);
                    out.add(group);
                }
                answer.put("resource_base_url", res);
                answer.put("jigsaw_groups", out);
                break;
            }
            case "/v2/pictures/greeting_cards": {
                List<Object> out = new ArrayList<>();
                for (Object g : (List<Object>) lists.get("greeting_cards")) {
                    Map<String, Object> card = (Map<String, Object>) g;
                    if (!q.containsKey("card_type") || card.get("card_type").equals(q.get("card_type"))) {
                        Map<String, Object> group = new LinkedHashMap<>(card);
                        group.remove("cover");
                        group.remove("pictures");
                        group.put("group_cover_image_url", res + "/" + card.get("cover") + "_color_thumb.png");
                        group.put("group_items", pictureList((List<Object>) card.get("pictures")));
                        out.add(group);
                    }
                }
                answer.put("version_tag", ((Map<String, Object>) lists.get("tags")).get("version_tag"));
                answer.put("resource_base_url", res);
                answer.put("item_groups", out);
                break;
            }
            case "/v2/challenges": {
                List<Object> out = new ArrayList<>();
                for (Object c : (List<Object>) lists.get("challenges")) {
                    Map<String, Object> challenge = challenge(res, (Map<String, Object>) c);
                    challenge.put("session_count", ((List<Object>) challenge.remove("session_items")).size());
                    challenge.remove("resource_base_url");
                    out.add(challenge);
                }
                answer.put("challenge_list", out);
                break;
            }
            case "/v2/pictures/challenge": {
                for (Object c : (List<Object>) lists.get("challenges")) {
                    if (((Map<String, Object>) c).get("challenge_id").equals(q.get("challenge_id"))) {
                        answer = challenge(res, (Map<String, Object>) c);
                    }
                }
                if (answer.isEmpty()) {
                    sendJson(ex, 404, error(404));
                    return;
                }
                break;
            }
            case "/v2/config/top_img_banners": {
                List<Object> out = new ArrayList<>();
                for (Object b : (List<Object>) lists.get("banners")) {
                    Map<String, Object> banner = new LinkedHashMap<>((Map<String, Object>) b);
                    banner.put("image_bg_url", res + "/" + banner.remove("image"));
                    out.add(banner);
                }
                answer.put("banners", out);
                break;
            }
            case "/v2/activity/news": {
                List<Object> out = new ArrayList<>();
                for (Object n : (List<Object>) lists.get("news")) {
                    Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) n);
                    item.put("picture_url", res + "/" + item.remove("picture"));
                    out.add(item);
                }
                answer.put("activity_items", out);
                break;
            }
            case "/v2/local_push": {
                Map<String, Object> push = (Map<String, Object>) lists.get("local_push");
                List<Object> out = new ArrayList<>();
                for (Object i : (List<Object>) push.get("items")) {
                    Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) i);
                    Map<String, Object> info = new LinkedHashMap<>((Map<String, Object>) item.get("action_info"));
                    // The push loads <source_url_base>/<source_id>_draft.png: source_id names the files
                    if (info.containsKey("source_id")) {
                        info.put("source_id", str(pictureList(List.of(info.get("source_id"))).get(0), "resource_identifier"));
                        info.put("source_url_base", res);
                    }
                    if (info.containsKey("banner_background_img")) {
                        info.put("banner_background_img_url", res + "/" + info.remove("banner_background_img"));
                    }
                    item.put("action_info", info);
                    out.add(item);
                }
                answer.put("version", push.get("version"));
                answer.put("items", out);
                break;
            }
            case "/v2/music/music_list": {
                List<Object> out = new ArrayList<>();
                for (Object m : (List<Object>) lists.get("music")) {
                    Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) m);
                    item.put("url", host + "/music/" + item.remove("file"));
                    out.add(item);
                }
                answer.put("music_items", out);
                break;
            }
            case "/v2/user_profile": {
                // The user's cursor is the highest day range seen; the order plan is kept once given
                Map<String, Object> user = user(q.getOrDefault("track_uid", ""));
                String cursor = q.getOrDefault("cursor", "");
                long days = cursor.startsWith("day-range-") ? Long.parseLong(cursor.substring(10)) : 1;
                user.put("cursor", Math.max(days, (Long) user.getOrDefault("cursor", 1L)));
                String plan = q.getOrDefault("pic_order_plan", "");
                if (!plan.isEmpty()) {
                    user.putIfAbsent("pic_order_plan", plan);
                }
                user.putIfAbsent("pic_order_plan", (q.getOrDefault("track_uid", "").hashCode() & 1) == 0 ? "plan_a" : "plan_b");
                answer.put("cursor", user.get("cursor"));
                answer.put("pic_order_plan", user.get("pic_order_plan"));
                break;
            }
            case "/v2/picture/comments": {
                // Newest first, a page at a time
                List<Object> all = new ArrayList<>(comments.getOrDefault(q.getOrDefault("item_id", ""), new ArrayList<>()));
                all.sort((a, b) -> str(b, "record_time").compareTo(str(a, "record_time")));
                answer = page(all, q, null);
                answer.remove("resource_base_url");
                answer.put("total_num", all.size());
                break;
            }
            default:
                sendJson(ex, 404, error(404));
                return;
        }
        sendJson(ex, 200, answer);
    }

    public synchronized void post(HttpExchange ex, String path, Map<String, String> form, String type, byte[] body) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        String itemId = form.getOrDefault("item_id", "");
        if (path.equals("/v2/comment/update")) {
            String text = form.getOrDefault("comment", "").trim();
            if (itemId.isEmpty() || text.isEmpty()) {
                answer.put("status", "failure");
                sendJson(ex, 400, answer);
                return;
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("comment", text);
            comment.put("nick_name", form.getOrDefault("nick_name", ""));
            comment.put("region", form.getOrDefault("region", ""));
            comment.put("record_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            comments.computeIfAbsent(itemId, k -> new ArrayList<>()).add(comment);
        } else if (path.equals("/v2/pictures/like_pic") || path.equals("/v2/pictures/dislike_pic")) {
            // action "add" counts one more, "remove" takes one back
            Map<String, Long> counts = path.endsWith("/like_pic") ? likes : dislikes;
            long change = "add".equals(form.get("action")) ? 1 : "remove".equals(form.get("action")) ? -1 : 0;
            counts.put(itemId, Math.max(0, counts.getOrDefault(itemId, 0L) + change));
        } else if (path.equals("/v2/user_preference")) {
            user(form.getOrDefault("track_uid", "")).put("tag_list", form.getOrDefault("tag_list", ""));
        } else if (path.equals("/v2/feedback")) {
            // A feedback ticket: a multipart form with at least a description
            if (type == null || !type.startsWith("multipart/form-data")
                    || !new String(body, StandardCharsets.ISO_8859_1).contains("name=\"description\"")) {
                answer.put("status", "failure");
                sendJson(ex, 400, answer);
                return;
            }
        } else if (!path.startsWith("/v2/track/") && !path.equals("/v2/pictures/track_paint")) {
            sendJson(ex, 404, error(404));
            return;
        }
        answer.put("status", "success");
        sendJson(ex, 200, answer);
    }

    /** One page of items: page_num from 1, page_size 60 unless asked; total_pages tells the last page. */
    public Map<String, Object> page(List<Object> items, Map<String, String> q, String res) {
        int size = Math.max(1, intParam(q, "page_size", 60));
        int num = Math.max(1, intParam(q, "page_num", 1));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("resource_base_url", res);
        answer.put("page_num", num);
        answer.put("page_size", size);
        answer.put("total_pages", (items.size() + size - 1) / size);
        int from = Math.min(items.size(), (num - 1) * size);
        answer.put("items", new ArrayList<>(items.subList(from, Math.min(items.size(), from + size))));
        return answer;
    }

    /** The daily pictures, one a day: the first is today's. */
    @SuppressWarnings("unchecked")
    public List<Object> daily() {
        List<Object> items = pictureList((List<Object>) lists.get("daily"));
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) items.get(i));
            item.put("publish_time", today.minusDays(i).toString());
            items.set(i, item);
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> group(String res, Map<String, Object> g) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("group_id", g.get("group_id"));
        group.put("group_title", g.get("group_title"));
        group.put("group_subtitle", g.get("group_subtitle"));
        group.put("group_cover_image_url", res + "/" + g.get("cover") + "_color_thumb.png");
        group.put("group_items", pictureList((List<Object>) g.get("pictures")));
        return group;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> challenge(String res, Map<String, Object> c) {
        Map<String, Object> challenge = new LinkedHashMap<>();
        challenge.put("challenge_id", c.get("challenge_id"));
        challenge.put("challenge_title", c.get("challenge_title"));
        challenge.put("challenge_subtitle", c.get("challenge_subtitle"));
        challenge.put("challenge_cover_image_url", res + "/" + c.get("cover") + "_color_thumb.png");
        challenge.put("resource_base_url", res);
        Map<String, Object> style = new LinkedHashMap<>((Map<String, Object>) c.get("style_info"));
        for (String key : new String[]{"bg_layer_bottom", "bg_layer_top", "box_picture"}) {
            style.put(key, res + "/" + style.get(key));
        }
        challenge.put("style_info", style);
        List<Object> sessions = new ArrayList<>();
        for (Object s : (List<Object>) c.get("sessions")) {
            Map<String, Object> session = new LinkedHashMap<>((Map<String, Object>) s);
            session.put("session_pic_item", pictureList(List.of(session.remove("picture"))).get(0));
            sessions.add(session);
        }
        challenge.put("session_items", sessions);
        return challenge;
    }

    /** The pictures of the given ids, in that order. */
    public List<Object> pictureList(List<Object> ids) {
        List<Object> out = new ArrayList<>();
        for (Object id : ids) {
            for (Object p : pictures) {
                if (str(p, "id").equals(id)) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    public Map<String, Object> user(String trackUid) {
        return users.computeIfAbsent(trackUid, k -> new HashMap<>());
    }

    public static String thumb(String res, Object picture) {
        return res + "/" + str(picture, "resource_identifier") + "_color_thumb.png";
    }

    @SuppressWarnings("unchecked")
    public static String str(Object map, String key) {
        Object value = ((Map<String, Object>) map).get(key);
        return value == null ? "" : value.toString();
    }

    public static Map<String, Object> error(int code) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error_code", code);
        return answer;
    }

    public static int intParam(Map<String, String> q, String key, int fallback) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static Map<String, String> params(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void sendFile(HttpExchange ex, File dir, String name) throws IOException {
        File file = new File(dir, name);
        if (name.contains("..") || !file.isFile()) {
            sendJson(ex, 404, error(404));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".svg") ? "image/svg+xml"
                : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    public static void sendJson(HttpExchange ex, int code, Object answer) throws IOException {
        StringBuilder sb = new StringBuilder();
        Json.write(answer, sb);
        send(ex, code, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small JSON reader and writer: objects are LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
    public static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                for (skip(); s.charAt(i) != '}'; skip()) {
                    String key = (String) value();
                    skip();
                    i++; // ':'
                    map.put(key, value());
                    skip();
                    if (s.charAt(i) == ',') {
                        i++;
                    }
                }
                i++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                for (skip(); s.charAt(i) != ']'; skip()) {
                    list.add(value());
                    skip();
                    if (s.charAt(i) == ',') {
                        i++;
                    }
                }
                i++;
                return list;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else {
                            ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch;
                        }
                    }
                    sb.append(ch);
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            if (word.equals("true") || word.equals("false")) {
                return Boolean.valueOf(word);
            }
            if (word.equals("null")) {
                return null;
            }
            return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
        }

        void skip() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        @SuppressWarnings("unchecked")
        static void write(Object v, StringBuilder sb) {
            if (v instanceof Map) {
                sb.append('{');
                String sep = "";
                for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                    sb.append(sep);
                    write(e.getKey(), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                    sep = ",";
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                String sep = "";
                for (Object o : (List<Object>) v) {
                    sb.append(sep);
                    write(o, sb);
                    sep = ",";
                }
                sb.append(']');
            } else if (v instanceof String) {
                sb.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        sb.append('\\').append(c);
                    } else if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
                sb.append('"');
            } else {
                sb.append(v);
            }
        }
    }
}

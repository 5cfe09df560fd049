package com.rennonix.paintist.main.ui.activity;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/**
 * A local HTTP server for tests that keeps the body of each POST by path and answers
 * {"status":"success"}; a GET gets the bytes put in files under its path, other requests 404. start() points the app at it through the
 * "paintist.api.base" property, stop() clears it.
 */
public class PostRecorder {
    public final Map<String, String> posts = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;

    public PostRecorder start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            byte[] file = files.get(exchange.getRequestURI().getPath());
            if (file != null) {
                exchange.sendResponseHeaders(200, file.length);
                exchange.getResponseBody().write(file);
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                posts.put(exchange.getRequestURI().getPath(), body.toString(StandardCharsets.UTF_8));
                byte[] answer = "{\"status\":\"success\"}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("paintist.api.base", url() + "/api");
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("paintist.api.base");
        server.stop(0);
    }

    /** Runs the main looper for up to 5 s until a POST to the path has arrived, then 1 s more for its answer. */
    public String await(String path) throws InterruptedException {
        for (int i = 0; i < 50 && !posts.containsKey(path); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        return posts.get(path);
    }
}

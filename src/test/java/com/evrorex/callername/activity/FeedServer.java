/*
 * Runs one HTTP server, from the JDK, for the whole test JVM. It maps request paths onto files,
 * records every path, and answers 404 when a file is missing. start only builds the server on its
 * first call, but it resets backXmlUrl every time, so each test can call it. waitFor connects the
 * server's replies to the Robolectric main looper by alternating sleeps with idle calls.
 */
package com.evrorex.callername.activity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Serves the stand-in more-apps feed in stubs/feed on 127.0.0.1, with this server's address in
 * place of http://feed.stub, and points AnnouncerActivity.backXmlUrl at it.
 */
class FeedServer {

    /**
     * Synchronized because the handler adds to it on the server's threads while tests read it.
     * Nothing here clears it, so it grows across tests.
     */
    static final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
    private static String base;

    static synchronized String start() throws IOException {
        if (base == null) {
            // Port 0 lets the OS pick a free port, which base then records.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                requested.add(path);
                try {
                    byte[] body = Files.readAllBytes(Paths.get("stubs/feed", path));
                    // Only xml bodies are rewritten, so feed urls point back at this server.
                    // Images are sent byte for byte.
                    if (path.endsWith(".xml"))
                        body = new String(body, StandardCharsets.UTF_8).replace("http://feed.stub", base).getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } catch (NoSuchFileException e) {
                    // A length of -1 sends the status with no body.
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            });
            server.start();
        }
        AnnouncerActivity.backXmlUrl = base + "/back.xml";
        return base;
    }

    /** Runs the main looper until a reply from a background thread makes the condition true. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds. idle runs main-looper tasks posted by
        // reply callbacks, and the assert below fails the test if the condition still does not
        // hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

/*
 * Base for activity tests. Before each test it starts an HTTP server on a free local port, points
 * server.url at it and records every request. Subclasses fill bodies with canned responses before
 * they launch an activity. The static helpers pump the Robolectric main looper, because Volley and
 * the ad callbacks deliver through it.
 */
package com.sysator.pspboi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs a small JSON server on 127.0.0.1 that the app's server.url points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    HttpServer server;
    /** Path to the body served there; a missing path answers 500. */
    final Map<String, String> bodies = new HashMap<>();
    final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records the raw path, a question mark and the raw query. A request without a query
            // is recorded with "null" after the mark.
            requests.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
            String body = bodies.get(exchange.getRequestURI().getPath());
            // A path with no entry in bodies gets status 500 and the body "failed", so the app's
            // error listener fires.
            byte[] bytes = (body == null ? "failed" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Set in @Before, which runs before any subclass @Before. So the property is in place
        // before an activity is constructed and reads its URL.
        System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Idles the main looper until the condition holds, as Volley delivers on it. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times at 25 ms each, about five seconds. Each round idles the main
        // looper so posted callbacks can run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void loaded(View progressBar) throws InterruptedException {
        until(() -> progressBar.getVisibility() == View.GONE);
    }

    /** The text of one view of each row that the list shows. */
    static List<String> column(RecyclerView list, int id) {
        // Idles first so that any pending adapter updates and layout run before the children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        // Reads only the rows attached as children, so rows laid out off screen are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}

/*
 * Starts a JDK HttpServer on a free loopback port before each test and stops it after. It serves
 * three paths: /moved redirects to /data, /loop redirects to itself and counts its hits, and /data
 * answers "hello". The tests check that HttpRequestExecutor follows a redirect and passes the body
 * to its ResponseHandler, and that it stops on a redirect loop.
 */
package app.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs against a server of its own on the loopback address. */
public class HttpRequestExecutorTest {

    private HttpServer server;
    /**
     * Incremented on the server's handler thread and read by the test thread, so it is atomic.
     */
    private final AtomicInteger loopHits = new AtomicInteger();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; url reads the actual port back from getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", url("/data"));
            // A response length of -1 sends no body.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/loop", exchange -> {
            loopHits.incrementAndGet();
            exchange.getResponseHeaders().add("Location", url("/loop"));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/data", exchange -> {
            byte[] body = "hello".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + path;
    }

    @Test
    public void followsARedirectAndHandsTheBodyToItsHandler() {
        StringBuilder body = new StringBuilder();
        HttpRequestExecutor executor = new HttpRequestExecutor();
        executor.setUrl(url("/moved"));
        executor.setMethod(HttpMethod.GET);
        executor.setResponseHandler((statusCode, content) -> {
            body.append(new String(content.readAllBytes(), UTF_8));
            return true;
        });

        assertEquals(200, executor.execute());
        assertEquals("hello", body.toString());
    }

    @Test
    public void givesUpAfterFiveRedirects() {
        HttpRequestExecutor executor = new HttpRequestExecutor();
        executor.setUrl(url("/loop"));

        // -1 means the executor gave up; the six hits are the first request plus five followed
        // redirects.
        assertEquals(-1, executor.execute());
        assertEquals(6, loopHits.get());
    }

}

/*
 * Runs a local JDK HttpServer in which the request path is the status code to send, and calls
 * HTTPURLConnection.ServerData against it. The "/slow" path sleeps 20 seconds before answering, so
 * the client gives up first. A port that was just released gives a refused connection.
 */
package com.ixsabex.gastropatient;

import com.ixsabex.gastropatient.networkcalls.HTTPURLConnection;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;

/**
 * The answers that every screen's request tells apart: HTTPURLConnection turns a failure into its
 * code, a timeout into "408" and a refused connection into "111".
 */
public class NetworkTest {

    @Test
    public void failuresComeBackAsTheCodesTheScreensCheck() throws Exception {
        // Port 0 lets the system choose any free port, which is read back below to build the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each exchange its own thread, so the 20-second sleep on "/slow" does
        // not block the server's other work.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/slow")) {
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // The path minus its slash becomes the status: "/404" sends 404, and "/slow" becomes
            // "200" after its sleep; the length -1 sends no body.
            exchange.sendResponseHeaders(Integer.parseInt(path.substring(1).replace("slow", "200")), -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        HashMap<String, String> params = new HashMap<>();
        params.put("DEVICE_TOKEN", null);
        HTTPURLConnection connection = new HTTPURLConnection();
        try {
            assertEquals("401", connection.ServerData(base + "401", params));
            assertEquals("404", connection.ServerData(base + "404", params));
            assertEquals("500", connection.ServerData(base + "500", params));
            // The handler sleeps longer than the client waits, so ServerData reports the timeout
            // as "408" instead of the eventual 200.
            assertEquals("408", connection.ServerData(base + "slow", params));
        } finally {
            server.stop(0);
        }
        int closedPort;
        // Opening and closing a ServerSocket on port 0 yields a port that nothing listens on
        // afterwards, so connecting to it is refused and reported as "111".
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("111", connection.ServerData("http://127.0.0.1:" + closedPort + "/", params));
    }
}

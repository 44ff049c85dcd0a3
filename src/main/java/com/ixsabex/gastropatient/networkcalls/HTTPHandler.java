package com.ixsabex.gastropatient.networkcalls;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with GET. It blocks, so callers run it off the main thread.
 */
public class HTTPHandler {

    /**
     * Returns the body, or null when the request fails or the answer is not HTTP 200.
     */
    public String GetHTTPData(String urlString) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlString).openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return HTTPURLConnection.readBody(conn);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}

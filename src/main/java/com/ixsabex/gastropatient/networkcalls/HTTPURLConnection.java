package com.ixsabex.gastropatient.networkcalls;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form data and returns the response body. A failure comes back as a code string instead:
 * "503", "401", "404" or "500" for those HTTP answers, "408" for a timeout and "111" for anything
 * else. It blocks, so callers run it off the main thread.
 */
public class HTTPURLConnection {

    public String ServerData(String path, HashMap<String, String> params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            writer.write(getPostDataString(params));
            writer.close();

            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return readBody(conn);
            } else if (responseCode == 503 || responseCode == 401 || responseCode == 404 || responseCode == 500) {
                return String.valueOf(responseCode);
            }
            return "111";
        } catch (SocketTimeoutException e) {
            return "408";
        } catch (IOException e) {
            e.printStackTrace();
            return "111";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * A null value, such as a device token that was never stored, is sent as an empty field.
     */
    private String getPostDataString(HashMap<String, String> params) throws IOException {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    static String readBody(HttpURLConnection conn) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
        StringBuilder body = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            body.append(line);
        }
        reader.close();
        return body.toString();
    }
}

package com.example.feedback_client;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the user's feedback to the feedback server; runs on a worker thread.
 */
public class GetFeedBackService {
    /** Where feedback is posted; a test points it at its own server. */
    public static String feedbackUrl = "https://feedback.example/feedback.php";

    public final StringBuilder feedbackText = new StringBuilder();
    public final String packageName;
    /** The server's answer code of the last send, or -1 when it failed. */
    public int lastResponseCode = -1;

    public GetFeedBackService(String packageName) {
        this.packageName = packageName;
    }

    /** Posts the text as a form (type, package, text). */
    public void send(int type, String text) {
        HttpURLConnection connection = null;
        try {
            byte[] body = ("type=" + type + "&package=" + URLEncoder.encode(packageName, "UTF-8")
                    + "&text=" + URLEncoder.encode(text, "UTF-8")).getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(feedbackUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            lastResponseCode = connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            lastResponseCode = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

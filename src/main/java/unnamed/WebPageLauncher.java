/*
 * Sends multipart form posts from a single background thread and reports each JSON answer through
 * an ApplyCallback. open() is separate: it records a statistics key and starts the help screen.
 * post() calls init() itself, so callers need no setup. Each post builds its body in send(), which
 * returns the raw answer text or throws; run() then turns that into exactly one onSuccess or
 * onFailure call.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evtanix.plat.android.OpenAccountHelpActivity;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts the forms of the account opening service as multipart bodies, one request at a time on a
 * background thread. An answer is JSON; code 0 is success and its text goes to the callback,
 * otherwise the answer's message (or the network error) is the failure.
 */
public class WebPageLauncher {
    /**
     * Used for both the connect and the read timeout, in milliseconds, so a stalled post can wait
     * up to 20 s in each phase.
     */
    private static final int TIMEOUT = 20000;
    /**
     * Created once and never shut down. Its single thread runs posts strictly in the order they
     * were submitted, so a slow post delays all the later ones.
     */
    private static ExecutorService executor;

    /**
     * Starts the thread the posts run on, once.
     */
    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * @param params the form fields by name: StringBody values, or FileBody for a picture
     */
    public static void post(final String url, final HashMap params, final ApplyCallback callback) {
        // Lazy start: the first post creates the executor, so an explicit init() call beforehand
        // is optional.
        init();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String answer;
                try {
                    // send() also throws for any status other than 200. That failure reaches
                    // onFailure as the prefixed text followed by "HTTP <code>".
                    answer = send(url, params);
                } catch (IOException e) {
                    callback.onFailure("网络请求失败：" + e.getMessage());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(answer);
                    // The code is compared as text, and optString renders a numeric 0 as "0", so
                    // both 0 and "0" count as success. The callbacks run on the executor thread,
                    // not the UI thread.
                    if ("0".equals(json.optString("code"))) {
                        callback.onSuccess(answer);
                    } else {
                        callback.onFailure(json.optString("message"));
                    }
                } catch (JSONException e) {
                    callback.onFailure("服务器应答有误");
                }
            }
        });
    }

    private static String send(String url, Map params) throws IOException {
        // Browser-compatible mode with UTF-8 keeps non-ASCII field names and file names readable
        // on the server side.
        MultipartEntityBuilder builder = MultipartEntityBuilder.create()
                .setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(Charset.forName("UTF-8"));
        for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            // Each key is cast to String and each value to ContentBody, matching the
            // StringBody/FileBody values described for post().
            builder.addPart((String) entry.getKey(), (ContentBody) entry.getValue());
        }
        HttpEntity entity = builder.build();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // The content type carries the boundary the builder generated, so it must be taken from
        // the built entity, not written by hand.
        connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
        int code;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            OutputStream out = connection.getOutputStream();
            try {
                entity.writeTo(out);
            } finally {
                out.close();
            }
            code = connection.getResponseCode();
            // Error statuses (400 and above) put their body on the error stream, which may be
            // null. In that case the body stays empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0;) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            // Runs even when writing or reading fails, so the connection is released before the
            // IOException propagates.
            connection.disconnect();
        }
        // Only status 200 is accepted. A 201 or 204 still fails, even though its body was read
        // above.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code);
        }
        return new String(body.toByteArray(), "UTF-8");
    }

    /**
     * Reports the statistics key and opens the account opening help.
     */
    public static void open(Activity activity, String statKey) {
        // The statistic is reported before the activity starts, so it is recorded even if
        // startActivity throws.
        BehaviorReporter.reportText(statKey);
        activity.startActivity(new Intent(activity, OpenAccountHelpActivity.class));
    }
}

/*
 * Posts a multipart form on the shared background thread and hands the status and body to the
 * callback on that thread.
 */
package com.ixvotec.util;

import com.cmcm.arrowio.BackgroundThread;
import com.ixvotec.base.util.CMLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Posts forms in the background; a File value goes as a file part.
 */
public class NetworkUtil {
    private static final String TAG = "NetworkUtil";
    private static final NetworkUtil sInstance = new NetworkUtil();

    public interface ICallback {
        /** statusCode is -1 and body null when the post failed. */
        void onResponse(int statusCode, String body);
    }

    public static NetworkUtil getInstance() {
        return sInstance;
    }

    /**
     * A File value becomes a file part and any other value its string form, so null sends "null".
     * HashMap iteration sets the part order.
     */
    public void post(final String url, final HashMap<String, Object> params, final ICallback callback) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                // These stay -1 and null if connecting or sending fails; a failure while reading
                // the reply keeps the real status with a null body.
                int status = -1;
                String body = null;
                HttpURLConnection conn = null;
                try {
                    // A random UUID serves as the boundary between parts.
                    String boundary = UUID.randomUUID().toString();
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(20 * 1000);
                    conn.setReadTimeout(20 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    OutputStream out = conn.getOutputStream();
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        // Each part begins with "--" and the boundary. A text field "a" with value
                        // 1 is sent as the boundary line, then a disposition header naming "a", a
                        // blank line, "1", and a closing CRLF.
                        out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                        if (entry.getValue() instanceof File) {
                            File file = (File) entry.getValue();
                            out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                            // Streams the file as raw bytes under a generic binary type.
                            copy(new FileInputStream(file), out);
                        } else {
                            out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                                    + entry.getValue()).getBytes("UTF-8"));
                        }
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                    // The boundary with a trailing "--" ends the body.
                    out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                    out.close();
                    status = conn.getResponseCode();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    // Statuses of 400 and above are read from the error stream. If that stream is
                    // null, copy writes nothing and the body is "".
                    copy(status < 400 ? conn.getInputStream() : conn.getErrorStream(), buffer);
                    body = buffer.toString("UTF-8");
                } catch (Exception e) {
                    CMLog.printStackTrace(TAG, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Runs after success and failure alike, always on the background thread, so UI
                // work needs a hop to the main thread.
                if (callback != null) {
                    callback.onResponse(status, body);
                }
            }
        });
    }

    /**
     * A null stream copies nothing, and the input is closed once it is drained.
     */
    private static void copy(InputStream in, OutputStream out) throws Exception {
        if (in == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        int n;
        // Stops when read returns -1 at end of stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}

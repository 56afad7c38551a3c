/*
 * Sends one request per instance. send optionally shows a progress dialog, then a new thread
 * builds URL-encoded parameters from the request entity, performs the HTTP call and reads the
 * body. The body, or the IOException text, is posted to the main thread, which dismisses the
 * dialog and has deliver parse the JSON envelope and pick doSuccess, doFailure or doError. Every
 * listener callback therefore runs on the main thread, and send should be called from the main
 * thread when the dialog is on.
 */
package com.vallelia.IdoHttpUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import wll.afrolee.utils.GsonReflectionUtil;

/**
 * 网络请求：参数取自请求实体的字段，在子线程中发送；后台返回 {"status":..,"info":..,"data":..}，
 * 结果回到主线程交给监听器
 */
public class HttpUtil {
    /**
     * A static handler bound to the main looper, shared by all instances for posting results back.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String name;
    private final String url;
    private final Object set;
    private final HttpResListener listener;
    private boolean isShowDialog = true;

    public HttpUtil(Context context, String name, String url, Object set, HttpResListener listener) {
        this.context = context;
        this.name = name;
        this.url = url;
        this.set = set;
        this.listener = listener;
    }

    public void setIsShowDialog(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    public void send(final HttpMode mode) {
        // The dialog is created before the thread starts and captured by it; with isShowDialog
        // false it stays null and the later dismiss is skipped.
        final ProgressDialog dialog = isShowDialog ? ProgressDialog.show(context, null, name + "...") : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    body = request(mode);
                } catch (IOException e) {
                    // Only IOException is caught here; its text becomes the error passed to
                    // deliver, and a null body marks the failure.
                    error = e.toString();
                }
                final String result = body;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The isShowing check skips dismissing a dialog that is already closed.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        deliver(result, message);
                    }
                });
            }
        }).start();
    }

    private void deliver(String body, String error) {
        int status;
        String info;
        String data;
        try {
            if (body == null) {
                // Turning a missing body into an exception lets network errors and parse errors
                // share the one doError path below.
                throw new IllegalStateException(error);
            }
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            // status is required: a missing key gives a null element, and calling getAsInt on it
            // throws, which lands in doError.
            status = json.get("status").getAsInt();
            JsonElement infoElement = json.get("info");
            info = infoElement == null || infoElement.isJsonNull() ? "" : infoElement.getAsString();
            JsonElement dataElement = json.get("data");
            // data is the re-serialised JSON of whatever the data element holds, or "" when it is
            // absent or null; e.g. {"status":1,"data":{"uid":"5"}} passes {"uid":"5"} to
            // doSuccess.
            data = dataElement == null || dataElement.isJsonNull() ? "" : dataElement.toString();
        } catch (RuntimeException e) {
            listener.doError("网络错误: " + e.getMessage(), name);
            return;
        }
        // Only status 1 counts as success; 0, 2 or any other parsed value goes to doFailure with
        // the same data and info.
        if (status == 1) {
            listener.doSuccess(data, name, info, status);
        } else {
            listener.doFailure(data, name, info, status);
        }
    }

    private String request(HttpMode mode) throws IOException {
        StringBuilder query = new StringBuilder();
        // Parameters come from the entity's fields as a string map; entries with null values are
        // left out entirely rather than sent empty.
        Map<String, String> params = GsonReflectionUtil.getInstance().fromObj(set);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    // Keys and values are UTF-8 URL-encoded and joined with &, e.g. uid 5 and
                    // token "a b" give uid=5&token=a+b.
                    query.append(query.length() == 0 ? "" : "&")
                            .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
        }
        // For GET, the query is appended after ?, or after & when the URL already has a query,
        // e.g. index.php?c=User&a=login becomes index.php?c=User&a=login&uid=5. POST keeps the URL
        // unchanged.
        String target = mode == HttpMode.GET && query.length() > 0
                ? url + (url.contains("?") ? "&" : "?") + query : url;
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        // The timeouts of 15 s to connect and 30 s to read make a stalled server surface as an
        // IOException, and so as doError.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (mode == HttpMode.POST) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body must be written before the response code is asked for, since
            // getResponseCode completes the request.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(query.toString().getBytes("UTF-8"));
            }
        }
        try {
            // Any status other than 200 becomes an IOException whose text carries the code, e.g.
            // "HTTP 404".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // The loop stops when read returns -1 at the end of the stream; the bytes are
                // decoded as UTF-8 only after all are collected, so multi-byte characters split
                // across buffers stay whole.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // disconnect runs whether reading succeeded or threw.
            conn.disconnect();
        }
    }
}

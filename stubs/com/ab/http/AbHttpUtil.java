// Stand-in for AndBase (com.ab), which no registry serves: get() downloads a URL into the app's
// cache folder off the main thread and reports to the listener on the main thread.
package com.ab.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AbHttpUtil {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AbHttpUtil(Context context) {
        this.context = context;
    }

    public static AbHttpUtil getInstance(Context context) {
        return new AbHttpUtil(context);
    }

    public void get(final String url, final AbFileHttpResponseListener listener) {
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = Uri.parse(url).getLastPathSegment();
                final File file = new File(context.getCacheDir(), name == null ? "download" : name);
                int code = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + code);
                    }
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    final int status = code;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(status, file);
                        }
                    }, listener);
                } catch (final IOException e) {
                    final int status = code;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(status, e.getMessage(), e);
                        }
                    }, listener);
                }
            }
        }).start();
    }

    private void post(final Runnable result, final AbFileHttpResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                result.run();
                listener.onFinish();
            }
        });
    }
}

/*
 * Stand-in for afinal's FinalBitmap (afinal is not served by any registry), with the two calls
 * the app makes: create(Context) and display(View, String). It fetches the image from its URL on
 * a worker thread, decodes it and shows it on the main thread: an ImageView gets the bitmap,
 * any other view gets it as its background. A null or empty URL leaves the view as it is.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
    private static FinalBitmap instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService loader = Executors.newFixedThreadPool(2);
    private final Map<View, String> wanted = new WeakHashMap<View, String>();

    private FinalBitmap(Context context) {
        this.context = context;
    }

    public static synchronized FinalBitmap create(Context context) {
        if (instance == null) {
            instance = new FinalBitmap(context.getApplicationContext());
        }
        return instance;
    }

    public void display(final View view, final String uri) {
        if (view == null || uri == null || uri.length() == 0) {
            return;
        }
        // A recycled row may be asked for another image before this one arrives; the wanted map keeps
        // only the newest request's result.
        synchronized (wanted) {
            wanted.put(view, uri);
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (wanted) {
                            if (!uri.equals(wanted.get(view))) {
                                return;
                            }
                        }
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageBitmap(bitmap);
                        } else {
                            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String uri) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

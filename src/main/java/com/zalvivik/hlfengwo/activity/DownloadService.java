/*
 * Downloads an update package on a background thread and hands it to the system installer. A
 * caller starts or binds with the apkUrl extra, then calls DownloadBinder.start. The thread saves
 * the file and posts what 1 with the file, or what 2 on any exception, to handler. handler
 * installs the file or shows a toast, then stops the service. apkUrl and myNet are shared between
 * binder calls and the worker thread.
 */
package com.zalvivik.hlfengwo.activity;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.widget.Toast;

import com.zalvivik.hlfengwo.log.Loger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新下载：以"apkUrl"启动并绑定，DownloadBinder.start()在线程里把安装包下载到应用的存储目录，
 * 下载完成后交给系统安装。
 */
public class DownloadService extends Service {
    String TAG = "DownloadService";
    private String apkUrl;
    private Thread myNet;
    private final DownloadBinder binder = new DownloadBinder();

    /**
     * Created on the main thread with its looper, so install and the toast run on the UI thread.
     * Both outcomes end in stopSelf.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case 1:
                install((File) msg.obj);
                break;
            case 2:
                Toast.makeText(DownloadService.this, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
            stopSelf();
            super.dispatchMessage(msg);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra keeps the URL set earlier by onBind or a previous start.
        // START_NOT_STICKY means the system does not restart the service after killing it.
        if (intent != null && intent.getStringExtra("apkUrl") != null) {
            apkUrl = intent.getStringExtra("apkUrl");
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent.getStringExtra("apkUrl") != null) {
            apkUrl = intent.getStringExtra("apkUrl");
        }
        return binder;
    }

    public class DownloadBinder extends Binder {
        /** 开始下载，已在下载时不重复 */
        public void start() {
            // A second start while the thread is alive is ignored. Once that thread has finished,
            // start downloads again into the same file name.
            if (myNet == null || !myNet.isAlive()) {
                myNet = new Thread(new Runnable() {
                    public void run() {
                        Message msg = handler.obtainMessage();
                        File file = null;
                        try {
                            // On failure msg.obj stays null and only what is set to 2.
                            file = download(apkUrl);
                            msg.what = 1;
                            msg.obj = file;
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg.what = 2;
                        }
                        handler.sendMessage(msg);
                    }
                });
                myNet.start();
            }
        }
    }

    private File download(String url) throws Exception {
        // Uses the app-specific external Downloads folder, falling back to internal storage when
        // external storage is unavailable.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        // The name is the URL's last path segment, e.g. .../app-v2.apk saves as app-v2.apk and
        // overwrites an earlier copy.
        File file = new File(dir, Uri.parse(url).getLastPathSegment());
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, redirects included, counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            // A failure deletes the partial file before rethrowing, so no truncated package is
            // left. The connection is disconnected on every path.
            file.delete();
            throw e;
        } finally {
            conn.disconnect();
        }
        Loger.e(TAG, "下载完成 " + file);
        return file;
    }

    /** 交给系统安装；7.0起file://地址需放开StrictMode的检查 */
    private void install(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}

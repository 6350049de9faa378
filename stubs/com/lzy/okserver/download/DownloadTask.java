// Stand-in for OkServer 2's DownloadTask: start() GETs the request's url into OkDownload's folder and
// reports Progress to the registered listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class DownloadTask {
    /** At most one onProgress per this many ms while bytes arrive. */
    private static final long PROGRESS_INTERVAL_MS = 300;

    public final Progress progress = new Progress();
    private final Request<File, ? extends Request> request;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        // The tag is dropped here. In OkServer it identifies the task in OkDownload's task map and
        // sets Progress.tag.
        this.request = request;
    }

    public DownloadTask extra1(Serializable extra1) {
        // The argument is ignored here, while OkServer keeps it in Progress.extra1.
        return this;
    }

    /** Tasks live in memory only here, so there is nothing to store. */
    public DownloadTask save() {
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    public void start() {
        if (progress.status == Progress.LOADING) return;
        progress.status = Progress.LOADING;
        progress.folder = OkDownload.getInstance().getFolder();
        progress.exception = null;
        post(l -> l.onStart(progress));
        Call call;
        try {
            call = request.getRawCall();
        } catch (RuntimeException e) { // a malformed url
            fail(e);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                try (ResponseBody body = raw.body()) {
                    if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    save(raw, body);
                } catch (IOException e) {
                    fail(e);
                }
            }
        });
    }

    private void save(okhttp3.Response raw, ResponseBody body) throws IOException {
        List<String> segments = raw.request().url().pathSegments();
        // The file is named only from the url's last path segment, whereas OkServer also reads a
        // Content-Disposition header.
        String name = segments.get(segments.size() - 1);
        File dir = new File(progress.folder);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
        final File file = new File(dir, name.isEmpty() ? "download" : name);
        progress.filePath = file.getAbsolutePath();
        long reported = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                long now = System.currentTimeMillis();
                if (now - reported >= PROGRESS_INTERVAL_MS) {
                    reported = now;
                    // Progress carries no byte counts or fraction here, unlike OkServer's, and
                    // each start writes the file from zero rather than resuming.
                    post(l -> l.onProgress(progress));
                }
            }
        }
        progress.status = Progress.FINISH;
        post(l -> l.onProgress(progress));
        post(l -> l.onFinish(file, progress));
    }

    private void fail(Exception e) {
        progress.status = Progress.ERROR;
        progress.exception = e;
        post(l -> l.onError(progress));
    }

    private interface Event {
        void to(DownloadListener listener);
    }

    private void post(final Event event) {
        main.post(() -> {
            for (DownloadListener l : listeners) event.to(l);
        });
    }
}

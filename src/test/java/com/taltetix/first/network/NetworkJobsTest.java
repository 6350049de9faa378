/*
 * Two groups of tests share this class. The log tests open a database with logDb(), insert
 * upload_log rows with pending() that pair a JSON info object with a log file path, construct a
 * logger and then wait until BackendServer has recorded the upload and the file and row are gone,
 * or checks that they stay. The download tests build a one-row list with rows(), start a download
 * through OkGoManager with a ListDownloadListener bound to that row, and count the adapter
 * notifications it causes in the seen array. The static address field some tests overwrite is
 * restored after each test.
 */
package com.taltetix.first.network;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;
import com.netease.neliveplayer.d;
import com.netease.neliveplayer.proxy.e.a.a;
import com.netease.neliveplayer.proxy.e.b;
import com.netease.neliveplayer.util.storage.StorageType;
import com.taltetix.derun.AppTest;
import com.taltetix.first.adapter.DownloadAdapter;
import com.taltetix.first.adapter.ViewHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The player SDK's log upload (b.java) and the file download of OkGoManager, ListDownloadListener and DownloadAdapter. */
public class NetworkJobsTest extends AppTest {
    /**
     * Keeps the starting value of the static field that two tests overwrite, so resetCollector can
     * put it back for later tests.
     */
    private static final String COLLECTOR = b.e;

    @After
    public void resetCollector() {
        b.e = COLLECTOR;
    }

    @Test
    public void logUploadSendsThePendingLogThenRemovesFileAndRow() throws Exception {
        a db = logDb();
        File log = write(new File(logFolder(), "pending.log"), "play started\n".getBytes(StandardCharsets.UTF_8));
        // The info's url is what upload() uses to find this upload among everything the server
        // recorded; its device_id must be sent instead of the device's own.
        long row = pending(db, new JSONObject().put("url", "rtmp://live.example/class1").put("device_id", "dev-7"), log);
        b.e = "http://sdkstats.example/sdklog/uploadsdklog";
        // ANDROID_ID is set before the logger is built; the assertions show it lands in the header
        // object next to the version, and that the version line is written into the file the
        // logger names in c.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        b logger = new b(Log.INFO);
        assertEquals("v1.4.0-and a1b2c3", logger.a_3.getString("sdk_version") + " " + logger.a_3.getString("device_id"));
        assertTrue(logger.a_3.has("create_time"));
        assertTrue(new String(Files.readAllBytes(new File(logger.c).toPath()), StandardCharsets.UTF_8).contains("sdk_version = v1.4.0-and\n"));
        // Building the logger alone starts the upload of pending rows; the wait needs all three:
        // the server saw it, the log file was deleted and the row removed.
        waitFor(() -> upload("rtmp://live.example/class1") != null && !log.exists() && !has(db, row));
        BackendServer.Upload sent = upload("rtmp://live.example/class1");
        // Host and path come from the overwritten address, device_id comes from the row's info
        // rather than ANDROID_ID, and the file part is named sdkLog with the log's own file name.
        assertEquals("sdkstats.example /sdklog/uploadsdklog dev-7 pending.log", sent.host + " " + sent.path + " "
                + sent.fields.get("device_id") + " " + sent.fileNames.get("sdkLog"));
        assertArrayEquals("play started\n".getBytes(StandardCharsets.UTF_8), sent.files.get("sdkLog"));
    }

    @Test
    public void oldLogsAreTrimmedGoneFilesDroppedAndRefusedUploadsKept() throws Exception {
        a db = logDb();
        File[] old = new File[5];
        // Five logs of 2200 KiB each, 11000 KiB in all, each older than the next: old0 is dated
        // 1000 s after the epoch, old4 5000 s.
        for (int i = 0; i < old.length; i++) {
            old[i] = new File(logFolder(), "old" + i + ".log");
            try (RandomAccessFile f = new RandomAccessFile(old[i], "rw")) {
                f.setLength(2200 * 1024);
            }
            old[i].setLastModified(1000000L * (i + 1));
        }
        // A row whose log file was never written.
        long gone = pending(db, new JSONObject().put("url", "gone"), new File(logFolder(), "gone.log"));
        b logger = new b(Log.INFO);
        // Building the logger removes old0, the oldest, while old1 and old4 remain, and drops the
        // row whose file is missing without sending anything.
        waitFor(() -> !old[0].exists() && !has(db, gone));
        assertTrue(old[1].exists() && old[4].exists());
        assertEquals(null, upload("gone"));
        File log = write(new File(logFolder(), "refused.log"), new byte[]{1});
        long row = pending(db, new JSONObject().put("url", "refused"), log);
        // With the address switched to one the server does not accept, the upload still reaches
        // the server, yet the file and its row are kept.
        b.e = "http://sdkstats.example/elsewhere";
        logger.a(new JSONObject().put("url", "refused"), log.getPath(), (int) row);
        assertTrue(upload("refused") != null && log.exists() && has(db, row));
    }

    @Test
    public void downloadSavesTheFileWithProgressAndTellsThePath() {
        String url = "http://app.example/files/lesson1.pdf";
        int[] seen = new int[2];
        RecyclerView list = rows(url, seen);
        // The listener is bound to row 0's holder and to the url that row is tagged with.
        ListDownloadListener listener = new ListDownloadListener(url, (DownloadAdapter) list.getAdapter(), list.getContext(),
                (ViewHolder) list.findViewHolderForAdapterPosition(0));
        OkGoManager.getOkGoManager().downloadFile(url, listener).start();
        // Completion shows a toast with the saved path after the prefix; the file is checked by
        // name and by size, 32 × 1024 = 32768 bytes.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载完成:"));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("下载完成:".length()));
        assertEquals("lesson1.pdf " + 32 * 1024, saved.getName() + " " + saved.length());
        // seen[0] counts updates carrying a Progress payload, seen[1] whole-list refreshes,
        // expected exactly once at the end.
        assertTrue("progress reached the row", seen[0] > 0);
        assertEquals("the list refreshed", 1, seen[1]);
    }

    @Test
    public void aRowShowsOnlyItsOwnDownloadAndAFailedOneTellsNothing() {
        String url = "http://app.example/files/lesson2.pdf";
        int[] seen = new int[2];
        RecyclerView list = rows(url, seen);
        // The listener's url equals the row's tag but is a separate String object; with it, no
        // progress reaches the row while the list is still refreshed once.
        ListDownloadListener other = new ListDownloadListener(new String(url), (DownloadAdapter) list.getAdapter(), list.getContext(),
                (ViewHolder) list.findViewHolderForAdapterPosition(0));
        OkGoManager.getOkGoManager().downloadFile(url, other).start();
        waitFor(() -> seen[1] == 1);
        assertEquals(0, seen[0]);
        // A url with no file behind it ends with the task in ERROR, and no toast naming that file
        // appears.
        DownloadTask missing = OkGoManager.getOkGoManager().downloadFile("http://app.example/none/lesson3.pdf", other);
        missing.start();
        waitFor(() -> missing.progress.status == Progress.ERROR);
        assertFalse(ShadowToast.getTextOfLatestToast().contains("lesson3"));
    }

    /** A one-row download list whose row is tagged with the url; seen counts progress given to the row and whole-list refreshes. */
    private static RecyclerView rows(String url, int[] seen) {
        // A plain Activity hosts the list; the explicit measure and layout at 1080 × 1920 make the
        // RecyclerView bind row 0, so findViewHolderForAdapterPosition(0) is not null for the
        // callers.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadAdapter<String> adapter = new DownloadAdapter<String>(1, host, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList(url)), null) {
            @Override
            public void convert(ViewHolder holder, String tag, int position) {
                // Tags each row's view with its url item.
                holder.itemView.setTag(tag);
            }
        };
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The observer splits notifications: item changes whose payload is a Progress count in
        // seen[0], whole-data changes in seen[1].
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                if (payload instanceof Progress) seen[0]++;
            }

            @Override
            public void onChanged() {
                seen[1]++;
            }
        });
        return list;
    }

    /**
     * Calls the static init with the application before creating the database object and opening
     * it with the same application.
     */
    private static a logDb() {
        d.init(RuntimeEnvironment.getApplication());
        a db = new a();
        db.a(RuntimeEnvironment.getApplication());
        return db;
    }

    private static File logFolder() {
        return new File(com.netease.neliveplayer.util.storage.b.a(StorageType.TYPE_LOG));
    }

    /**
     * Writes the row straight into upload_log through the object's field a and returns the new row
     * id, which has() and the upload call later use.
     */
    private static long pending(a db, JSONObject info, File log) {
        ContentValues row = new ContentValues();
        row.put("info", info.toString());
        row.put("path", log.getPath());
        return db.a.insert("upload_log", null, row);
    }

    /**
     * Scans every row the object returns and matches the insert id against each row's field a.
     */
    private static boolean has(a db, long row) {
        for (com.netease.neliveplayer.proxy.e.a.b r : db.b()) if (r.a == row) return true;
        return false;
    }

    private static File write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * The first upload the server recorded whose url form field equals the given url, or null if
     * none.
     */
    private static BackendServer.Upload upload(String url) {
        for (BackendServer.Upload u : server.uploads()) if (url.equals(u.fields.get("url"))) return u;
        return null;
    }
}

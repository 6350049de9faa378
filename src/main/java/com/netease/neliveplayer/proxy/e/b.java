/*
 * Handles SDK log housekeeping and upload for the player. Building an instance resolves the log
 * directory and posts a task that trims old files, then writes a device header and posts a second
 * task that re-sends every pending row read from the database. Each pending file goes through the
 * three-argument a, which uploads it and, when the upload task reports success, deletes the file
 * and its database row. Both background jobs are posted to the same handler named "NELogUtils",
 * and a_3 gathers the common fields that the header step fills in.
 */
package com.netease.neliveplayer.proxy.e;

import android.os.Build;

import com.netease.neliveplayer.d;
import com.netease.neliveplayer.proxy.e.a.a;
import com.netease.neliveplayer.util.file.FileUtil;
import com.netease.neliveplayer.util.storage.StorageType;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/** log upload */
public final class b {

    /**
     * Upload endpoint read by every call of the three-argument a; it is public and static, so
     * changing it redirects all later uploads.
     */
    public static String e = "http://sdkstats.live.126.net/sdklog/uploadsdklog";
    /**
     * Created lazily by a(), so use a() rather than this field, which stays null until the first
     * call.
     */
    public a b_3;

    private int g;
    private DateFormat i = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.CHINA);
    /**
     * Common JSON fields; the constructor sets "url" and b() then adds the device fields, so it is
     * complete once construction ends.
     */
    public JSONObject a_3 = new JSONObject();
    public int d_3 = -1;
    public String c;
    public boolean f;
    /**
     * Log directory path, fixed in the constructor and read by the cleanup task.
     */
    private String h;

    public b(int logLevel) {
        this.g = logLevel;
        this.h = com.netease.neliveplayer.util.storage.b.a(StorageType.TYPE_LOG);
        this.f = d.b().a;
        com.netease.neliveplayer.util.d.a.a().a("NELogUtils").post(new Runnable() {

            @Override
            public final void run() {
                // drop the oldest fifth of the log files once the folder exceeds 10 MB
                if (FileUtil.a(new File(h)) > 10 * 1024 * 1024) {
                    // Each file is keyed by its modification time, so pollFirstEntry below always
                    // removes the oldest remaining file.
                    File[] files = new File(h).listFiles();
                    TreeMap treeMap = new TreeMap();

                    for (int i = 0; i < files.length; i++) {
                        treeMap.put(files[i].lastModified(), files[i].getAbsolutePath());
                    }
                    // Integer division: with 23 files, 23 / 5 = 4 are deleted; with fewer than 5
                    // files the count is 0 and nothing is removed.
                    int count = treeMap.entrySet().size() / 5;
                    int k=0;
                    while (k<count){
                        Map.Entry entry = treeMap.pollFirstEntry();
                        new File((String) entry.getValue()).delete();
                        k++;
                    }
                }
            }
        });
        com.netease.neliveplayer.util.b.a.a(h, this.g);
        this.c = com.netease.neliveplayer.util.b.a.b();

        try {
            // Default value until a real address is known; a failure here is only printed, and
            // construction goes on.
            this.a_3.put("url", "no_pull_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // b() is called here for the text it returns, and the same call fills a_3 as a side
        // effect.
        com.netease.neliveplayer.util.b.a.c("NELogUtils", this.b() );
        // Pending rows are read on the constructing thread; only the uploads run on the handler.
        final List rows = a().b();
        com.netease.neliveplayer.util.d.a.a().a("NELogUtils").post(new Runnable() {
            @Override
            public final void run() {
                try {
                    Iterator iterator = rows.iterator();

                    while (iterator.hasNext()) {
                        com.netease.neliveplayer.proxy.e.a.b uploadLogInfo = (com.netease.neliveplayer.proxy.e.a.b) iterator.next();

                        // Each row has its own try, so one bad JSON string or failed upload does
                        // not stop the rows after it.
                        try {
                            JSONObject fields = new JSONObject(uploadLogInfo.b);
                            if (new File(uploadLogInfo.c).exists()) {
                                b.this.a(fields, uploadLogInfo.c, uploadLogInfo.a);
                            } else {
                                // The file is gone, so only the stale database row is dropped.
                                b.this.a(uploadLogInfo.a);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        });
    }

    /**
     * Deletes the matching row from table "upload_log"; nothing happens while the database field
     * is null.
     */
    private void a(int logId) {
        a database = a();
        if (database.a != null) {
            database.a.delete("upload_log", "id = ?", new String[]{String.valueOf(logId)});
        }

    }

    /**
     * Creates and initialises the instance on the first call and returns the same one after that.
     */
    public final a a() {
        if (this.b_3 == null) {
            this.b_3 = new a();
            this.b_3.a(d.a());
        }

        return this.b_3;
    }

    /**
     * Uploads one log file, sending every field of jsonObject as a form parameter. Pass id -1 when
     * the file has no database row to remove.
     */
    public final void a(JSONObject jsonObject, String filePath, int id) {
        String uploadUrl = b.e;
        final HashMap params = new HashMap();
        Iterator keys = jsonObject.keys();

        a_2 uploadTask;
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // Each value is sent as its string form, so numbers become text and a JSON null
            // becomes "null".
            params.put(key, jsonObject.opt(key).toString());
        }

        final HashMap filePaths = new HashMap();
        filePaths.put("sdkLog", filePath);

         uploadTask = new a_2(uploadUrl, params, filePaths);
        boolean accepted = uploadTask.a();

        boolean sent = false;
        // A non-empty collection on the task counts as sent, even when a() returned false.
        if (uploadTask.a.size() > 0){
            sent = true;
        }

        // The removal check runs only when at least one of the two flags is true; otherwise the
        // file and its row stay for a later retry.
        if(accepted || sent){
            boolean removeLog = uploadTask.a(sent, accepted);
            if (removeLog)
            {
                com.netease.neliveplayer.util.b.a.a();
                File file = new File(filePath);
                if (file.exists()) {
                    com.netease.neliveplayer.util.b.a.a("NELogUtils", "delete log file: " + file.delete() + "  " + filePath);
                }

                // The file is deleted before its row, so a crash between the two steps leaves a
                // row whose file is missing, and the next start removes that row through the
                // branch that handles absent files.
                if (id != -1) {
                    b.this.a(id);
                }
            }
        }
    }

    /**
     * Builds the readable header text and at the same time fills a_3 with the matching fields. If
     * any step throws, the text built so far is returned and a_3 keeps the fields already set.
     */
    private String b() {
        StringBuilder sb = new StringBuilder();
        String deviceId;
        String network;
        try {
            a_3.put("type", 1);
            a_3.put("platform", 0);
            sb.append("create_time = " + i.format(new Date()) + "\n");
            a_3.put("create_time", System.currentTimeMillis());
            sb.append("vendor = " + Build.MANUFACTURER + "\n");
            a_3.put("manufacturer", Build.MANUFACTURER);
            sb.append("model = " + Build.MODEL + "\n");
            sb.append("cpuABI = " + Build.CPU_ABI + "\n");
            sb.append("osVersion = " + Build.VERSION.RELEASE + "\n");

            deviceId = com.netease.neliveplayer.proxy.c.a.a_2.a.g();
            sb.append("device_id = " + deviceId + "\n");
            a_3.put("device_id", deviceId);

            network = com.netease.neliveplayer.proxy.c.a.a_2.a.e();
            sb.append("network = " + network + "\n");
            a_3.put("network", network);

            network = com.netease.neliveplayer.proxy.c.a.a_2.a.f();
            sb.append("isp = " + network + "\n");
            // The ISP is left out of a_3 when it is null or the literal text "null", though the
            // header line is still written.
            if (network != null && !"null".equals(network)) {
                a_3.put("isp", network);
            }

            sb.append("sdk_version = v1.4.0-and\n");
            a_3.put("sdk_version", "v1.4.0-and");
            // The blank line marks where the header ends in the log.
            sb.append("\r\n");
        } catch (Exception e) {
            // the header is best effort; whatever was collected is returned
        }

        return sb.toString();
    }
}

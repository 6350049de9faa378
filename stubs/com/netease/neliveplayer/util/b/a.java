// Stand-in for the NetEase live player SDK's logger (obfuscated name a): writes to logcat and to a log
// file of its own in the log folder; lines below the level given at the start are dropped.
package com.netease.neliveplayer.util.b;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class a {
    private static String path;
    private static int level;
    private static Writer out;

    /** Starts a new log file in dir. level is an android.util.Log priority. */
    public static synchronized void a(String dir, int minLevel) {
        a();
        level = minLevel;
        path = new File(dir, "nelp_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".log").getPath();
        try {
            out = new OutputStreamWriter(new FileOutputStream(path, true), "UTF-8");
        } catch (IOException e) {
            Log.e("NELog", "cannot open " + path, e);
        }
    }

    /** The current log file. */
    public static synchronized String b() {
        return path;
    }

    public static void c(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void a(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    /** Closes the log file; later lines go to logcat only. */
    public static synchronized void a() {
        if (out == null) return;
        try {
            out.close();
        } catch (IOException e) {
            Log.e("NELog", "cannot close " + path, e);
        }
        out = null;
    }

    private static synchronized void write(int priority, String tag, String msg) {
        if (priority < level) return;
        Log.println(priority, tag, msg);
        if (out == null) return;
        try {
            out.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + tag + ": " + msg + "\n");
            out.flush();
        } catch (IOException e) {
            Log.e("NELog", "cannot write " + path, e);
        }
    }
}

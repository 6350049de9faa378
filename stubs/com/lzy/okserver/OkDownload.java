// Stand-in for OkServer 2's OkDownload: makes download tasks that save into one folder.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

public final class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private OkDownload() {
    }

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** Where downloads go: the "download" folder of external storage. */
    public String getFolder() {
        return new File(Environment.getExternalStorageDirectory(), "download").getPath();
    }

    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        return new DownloadTask(tag, request);
    }
}

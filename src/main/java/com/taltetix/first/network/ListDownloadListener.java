/*
 * Download listener bound to one list row. It refreshes that row's holder as progress arrives, and
 * prints any error. On completion it shows a toast with the saved path and rebinds the whole
 * adapter. The tag passed to the constructor identifies the task. The holder may later show a
 * different task, so progress reaches it only while the tags match.
 */
package com.taltetix.first.network;

import android.content.Context;
import android.widget.Toast;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.taltetix.first.adapter.DownloadAdapter;
import com.taltetix.first.adapter.ViewHolder;

import java.io.File;

public class ListDownloadListener extends DownloadListener {
    private ViewHolder holder;
    Context context;
    DownloadAdapter adapter;

    /**
     * View ids for the row's widgets; the shorter constructor leaves them all at zero.
     */
    int downloadSizeId;
    int priorityId;
    int netSpeedId;
    int downloadId;
    int tvProgressId;
    int pbProgressId;

    public ListDownloadListener(Object tag, DownloadAdapter adapter, Context context, ViewHolder holder,
            int downloadSizeId, int priorityId, int netSpeedId, int downloadId, int tvProgressId, int pbProgressId) {
        super(tag);
        this.holder = holder;
        this.downloadSizeId = downloadSizeId;
        this.priorityId = priorityId;
        this.netSpeedId = netSpeedId;
        this.downloadId = downloadId;
        this.tvProgressId = tvProgressId;
        this.pbProgressId = pbProgressId;
        this.context = context;
        this.adapter = adapter;

    }

    public ListDownloadListener(Object tag, DownloadAdapter adapter, Context context, ViewHolder holder) {
        super(tag);
        this.holder = holder;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public void onStart(Progress progress) {

    }

    @Override
    public void onProgress(Progress progress) {

        // Reference comparison: the holder must carry the very same tag object, not just an equal
        // one.
        if (tag == holder.getTag()) {
            holder.refresh(progress);
        }
    }

    @Override
    public void onError(Progress progress) {
        Throwable throwable = progress.exception;
        // Only logs the error; the row is not refreshed here.
        if (throwable != null) throwable.printStackTrace();
    }

    @Override
    public void onFinish(File file, Progress progress) {
        Toast.makeText(context, "下载完成:" + progress.filePath, Toast.LENGTH_SHORT).show();
        // Rebinds every row, not just this listener's row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemove(Progress progress) {
    }
}

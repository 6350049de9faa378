/*
 * Lazily created shared wrapper over OkGo. It posts form data or a file upload to a fixed base
 * address, and queues persisted downloads through OkDownload. Callers get it from getOkGoManager
 * and pass a Callback that receives the parsed reply.
 */
package com.taltetix.first.network;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.HashMap;

public class OkGoManager<T> {
    public static OkGoManager okGoManager;

    public static OkGoManager getOkGoManager() {
        if (okGoManager == null) {
            okGoManager = new OkGoManager();
        }
        return okGoManager;
    }

    public void postData(String url, HashMap<String, String> params, Callback<T> userCallback) {
        // url is appended after the base address's "?", so it must be the query string; every
        // request is tagged with this manager.
        PostRequest request = OkGo.<T>post("https://api.example/index.php?" + url)
                .tag(this)
                .params(params);
        request.execute(userCallback);
    }

    public DownloadTask downloadFile(String tag,DownloadListener downloadListener){
        GetRequest<File> request = OkGo.get(tag);
        // The tag doubles as the download URL and the task key; save persists the task before the
        // listener is registered on it.
        return OkDownload.request(tag, request)
                .extra1("ai")
                .save()
                .register(downloadListener);
    }

    public void postImage(String url, String key, HashMap<String, String> params, String file, Callback<T> userCallback) {
        PostRequest request = OkGo.<T>post("https://api.example/index.php?" + url)
                .tag(this)
                .params(key, new File(file))
                .params(params);
        request.execute(userCallback);
    }
}

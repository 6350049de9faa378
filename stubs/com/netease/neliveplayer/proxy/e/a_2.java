// Stand-in for the NetEase live player SDK's log upload task (obfuscated name a_2): one multipart POST
// through OkHttp of every form field plus every file that exists (part name = map key). It reports to
// b.java what went out (field a) and the server's verdict (a()); a(boolean, boolean) says whether the
// log may be removed.
package com.netease.neliveplayer.proxy.e;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class a_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> files;
    /** The part names of the files the last a() got to the server. */
    public final List<String> a = new ArrayList<>();

    public a_2(String url, HashMap<String, String> params, HashMap<String, String> files) {
        this.url = url;
        this.params = params;
        this.files = files;
    }

    /** Sends the form; true when the server accepted it (HTTP 2xx). Blocks: call it off the main thread. */
    public boolean a() {
        a.clear();
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) form.addFormDataPart(e.getKey(), e.getValue());
        List<String> attached = new ArrayList<>();
        for (Map.Entry<String, String> e : files.entrySet()) {
            File file = new File(e.getValue());
            if (!file.isFile()) continue;
            form.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            attached.add(e.getKey());
        }
        if (params.isEmpty() && attached.isEmpty()) return false;
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            a.addAll(attached);
            return response.isSuccessful();
        } catch (IOException | IllegalArgumentException e) {
            Log.e("NELogUtils", "upload to " + url + " failed", e);
            return false;
        }
    }

    /** The log may go only when its file reached the server and the server accepted it. */
    public boolean a(boolean sent, boolean accepted) {
        return sent && accepted;
    }
}

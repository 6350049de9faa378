package com.taltetix.derun.live.education.activity;

import android.content.Context;
import android.content.Intent;

import com.taltetix.derun.yunxin.NEVideoPlayerActivity;
import com.taltetix.first.util.SharedUtil;

/**
 * A live lesson: plays its stream (the url given to start), titled with the lesson's name that
 * the catalog saves to prefs as "urlName".
 */
public class ChatRoomActivity extends NEVideoPlayerActivity {

    /**
     * Both callers pass false for the third argument, and nothing tells what true would mean.
     */
    public static void start(Context context, String url, boolean flag) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("mediaType", "livestream");
        context.startActivity(intent);
    }

    @Override
    protected void play(String name, String url, boolean onDemand) {
        // The catalog saves the name after start() returns, so it is read here, not passed.
        super.play(SharedUtil.getString("urlName"), url, onDemand);
    }
}

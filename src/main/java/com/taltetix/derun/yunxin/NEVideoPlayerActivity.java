/*
 * onCreate reads the three extras and hands them to play, which subclasses override to change what
 * is shown. play builds the whole screen in code, a name line over a VideoView, and starts
 * playback at once.
 */
package com.taltetix.derun.yunxin;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays a lesson: extras "url" (the video), "urlName" (shown above it) and "mediaType"
 * ("videoondemand" gets pause and seek controls).
 */
public class NEVideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Any other mediaType, including "livestream" or none, is played without controls.
        play(extras.getString("urlName"), extras.getString("url"), "videoondemand".equals(extras.getString("mediaType")));
    }

    protected void play(String name, String url, boolean onDemand) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        TextView tvName = new TextView(this);
        tvName.setTextColor(Color.WHITE);
        tvName.setTextSize(16);
        // Padding is in pixels, not dp.
        tvName.setPadding(24, 24, 24, 24);
        tvName.setText(name);
        layout.addView(tvName);
        VideoView videoView = new VideoView(this);
        // Full height in the vertical layout gives the video all the space under the name.
        layout.addView(videoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        if (onDemand) {
            videoView.setMediaController(new MediaController(this));
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
}

/*
 * Gives one shared Prompt through getPrompt() and builds Umeng web-page shares from a URL, title,
 * description and thumbnail. The returned ShareAction is not opened here, so the caller decides
 * when to show it.
 */
package com.taltetix.first.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class Prompt {
    private static Prompt prompt;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static Prompt getPrompt() {
        if (prompt == null) {
            prompt = new Prompt();
        }
        return prompt;
    }

    /**
     * A share of a web page to WeChat or QQ; open() shows the choice.
     */
    public ShareAction share(Activity activity, String url, String title, String description, int thumb) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(new UMImage(activity, thumb));
        return new ShareAction(activity).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ);
    }
}

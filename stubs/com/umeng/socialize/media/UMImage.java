// Stand-in for UMeng share's UMImage: a picture from the app's resources.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}

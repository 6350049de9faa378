// Stand-in for AutoLayout's AutoUtils: scales a view's layout sizes from the design width to the
// screen width, for a design 750 px wide.
package com.zhy.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {
    private static final int DESIGN_WIDTH = 750;

    /** Scales positive width/height and the margins of the view's layout params; no params, no change. */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        float ratio = view.getResources().getDisplayMetrics().widthPixels / (float) DESIGN_WIDTH;
        if (params.width > 0) {
            params.width = Math.round(params.width * ratio);
        }
        if (params.height > 0) {
            params.height = Math.round(params.height * ratio);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
            m.setMargins(Math.round(m.leftMargin * ratio), Math.round(m.topMargin * ratio),
                    Math.round(m.rightMargin * ratio), Math.round(m.bottomMargin * ratio));
        }
        view.setLayoutParams(params);
    }
}

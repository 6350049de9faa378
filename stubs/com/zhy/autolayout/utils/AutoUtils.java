// Stand-in for AutoLayout's AutoUtils: scales a view's layout sizes from the design width to the
// screen width. The design width is the manifest meta-data "design_width", else 750.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {
    private static int designWidth;

    /** Scales positive width/height and the margins of the view's layout params; no params, no change. */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        float ratio = view.getResources().getDisplayMetrics().widthPixels / (float) designWidth(view.getContext());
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

    private static int designWidth(Context context) {
        if (designWidth == 0) {
            designWidth = 750;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.getInt("design_width") > 0) {
                    designWidth = info.metaData.getInt("design_width");
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // keeps 750
            }
        }
        return designWidth;
    }
}

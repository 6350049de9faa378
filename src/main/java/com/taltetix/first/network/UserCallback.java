/*
 * Base callback for JSON requests that can cover the screen with a loading dialog while a request
 * runs. The constructor builds and shows the dialog only when loading is true. onStart shows it
 * again if it is hidden, and onFinish and onError dismiss it. With loading false the dialog stays
 * null and all three hooks do nothing.
 */
package com.taltetix.first.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.taltetix.first.R;

public abstract class UserCallback<T> extends JsonCallback<T> {
    LinearLayout lyLoad;
    AlertDialog dialog;

    private void initDialog(Activity context, boolean loading, boolean loadBg) {
        if (loading) {
            if (dialog == null) {
                // Shown first so the window exists; then it is stretched to full screen and given
                // the network-loading layout.
                dialog = new AlertDialog.Builder(context, R.style.loadingDialogStyle).create();
                dialog.show();
                Window window = dialog.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.setContentView(R.layout.dialog_network);
                dialog.setCanceledOnTouchOutside(false);
            }
            // ly_load lives in that layout; loadBg true gives it a white background, false the
            // openness colour.
            lyLoad = dialog.findViewById(R.id.ly_load);
            if (loadBg) {
                lyLoad.setBackgroundResource(R.color.white);
            } else {
                lyLoad.setBackgroundResource(R.color.openness);
            }
        }
    }

    public UserCallback(Activity context, boolean loading, boolean loadBg) {
        initDialog(context, loading, loadBg);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    @Override
    public void onError(Response<T> response) {
        // Runs JsonCallback's error handling first, then hides the dialog.
        super.onError(response);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}

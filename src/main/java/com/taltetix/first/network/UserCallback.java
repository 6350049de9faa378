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
    AlertDialog diaLog;

    private void initDialog(Activity context, boolean Load, boolean LoadBg) {
        if (Load) {
            if (diaLog == null) {
                diaLog = new AlertDialog.Builder(context, R.style.loadingDialogStyle).create();
                diaLog.show();
                Window window = diaLog.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.setContentView(R.layout.dialog_network);
                diaLog.setCanceledOnTouchOutside(false);
            }
            lyLoad = diaLog.findViewById(R.id.ly_load);
            if (LoadBg) {
                lyLoad.setBackgroundResource(R.color.white);
            } else {
                lyLoad.setBackgroundResource(R.color.openness);
            }
        }
    }

    public UserCallback(Activity context, boolean Load, boolean LoadBg) {
        initDialog(context, Load, LoadBg);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (diaLog != null) {
            if (!diaLog.isShowing()) {
                diaLog.show();
            }
        }
    }

    @Override
    public void onFinish() {
        if (diaLog != null) {
            if (diaLog.isShowing()) {
                diaLog.dismiss();
            }
        }
    }


    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        if (diaLog != null) {
            if (diaLog.isShowing()) {
                diaLog.dismiss();
            }
        }
    }

}

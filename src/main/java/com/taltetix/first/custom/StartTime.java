package com.taltetix.first.custom;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The countdown after an SMS code was sent: the TextView shows the seconds left and is disabled;
 * when time is up it shows its own text again and is enabled.
 */
public class StartTime extends CountDownTimer {
    private TextView textView;
    private Activity activity;
    private int countingBg;
    private int doneBg;
    private CharSequence text;

    public StartTime(long millisInFuture, long countDownInterval, TextView textView, Activity activity,
                     int countingBg, int doneBg) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.activity = activity;
        this.countingBg = countingBg;
        this.doneBg = doneBg;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A closed screen ends its countdown.
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        textView.setEnabled(false);
        textView.setBackgroundResource(countingBg);
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setBackgroundResource(doneBg);
        textView.setText(text);
    }
}

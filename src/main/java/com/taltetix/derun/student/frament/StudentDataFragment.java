/*
 * Shows a course's details (title, price or free label, learner count, HTML description and
 * schedule) from a UserData that setData must supply before initView runs. initView reads user
 * once; with no user set, every view keeps its layout defaults.
 */
package com.taltetix.derun.student.frament;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.taltetix.derun.R;
import com.taltetix.derun.base.BaseLazyFragment;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;

public class StudentDataFragment extends BaseLazyFragment {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.ly_money)
    LinearLayout lyMoney;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_free)
    TextView tvFree;
    @Bind(R.id.v_view)
    View vView;
    @Bind(R.id.web_content)
    WebView webContent;
    UserData user = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_data;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        isPrepared = true;
        if (user != null) {
            tvTitle.setText(user.getTitle());
            // Only the exact text "0.00" counts as free: it hides the price row and shows the free
            // label, while "12.50" or even "0" shows the price.
            if (user.getPrice().equals("0.00")) {
                lyMoney.setVisibility(View.GONE);
                tvFree.setVisibility(View.VISIBLE);

            } else {
                tvMoney.setText(user.getPrice());
                lyMoney.setVisibility(View.VISIBLE);
                tvFree.setVisibility(View.GONE);

            }
            // The learner count is followed by the text meaning people studying.
            tvSum.setText(user.getStudy_num() + "人在学习");

            // The description string is rendered as UTF-8 HTML with no base URL and no history
            // URL.
            webContent.loadDataWithBaseURL(null, user.getContent(), "text/html", "utf-8", null);
            // Shown only when both times are given. Both are seconds turned into milliseconds.
            if (user.getBegintime() != null && user.getEndtime() != null) {
                tvTime.setText(Help.getHelp().formatDateTime(Long.parseLong(user.getBegintime().toString()) * 1000) + "-" + Help.getHelp().formatTime(Long.parseLong(user.getEndtime().toString()) * 1000));
            } else {
                // The divider is hidden along with the time so no empty row is left.
                tvTime.setVisibility(View.GONE);
                vView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || isVisible) {
            return;
        }

    }

    /**
     * Stores the data only; the views change only when initView next runs.
     */
    public void setData(UserData user) {
        this.user = user;
    }

}

/*
 * Shows the user's exercise papers as swipeable tabs, each one a HistoryFragment told its type
 * through setType, plus a link to CourseLifeActivity. initView builds the fragment list and
 * chooses the tab-title set using the same stored groupId test. It then hands the pager to the tab
 * strip. With groupId "1" (also the default when none is stored) there are three tabs with types
 * "0", "1" and "2"; any other group gets two tabs, "0" and "2".
 */
package com.taltetix.derun.question;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.derun.custom.PagerAdapter;
import com.taltetix.derun.question.frgament.HistoryFragment;
import com.taltetix.derun.student.CourseLifeActivity;
import com.taltetix.derun.util.Constants;
import com.taltetix.first.custom.PagerSlidingTabStrip;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionActivity extends AppActivity {


    @Bind(R.id.tab_strip)
    PagerSlidingTabStrip tabStrip;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.ly_pager)
    LinearLayout lyPager;
    @Bind(R.id.tv_right)
    TextView tvRight;


    /**
     * This field is reassigned for each tab created. After initView it points only at the last
     * fragment added, the one with type "2".
     */
    HistoryFragment historyFragment;


    List<Fragment> fragments;
    Bundle bundle;

    PagerAdapter pagerAdapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_question;
    }

    @Override
    protected void initView() {
        init(getString(R.string.question_my));

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(Html.fromHtml("<u>习题中心</u>"));


        fragments = new ArrayList<>();
        bundle = new Bundle();

        historyFragment = new HistoryFragment();
        historyFragment.setType("0");
        fragments.add(historyFragment);

        // The middle tab is added only for groupId "1", so the fragment order is always 0, (1), 2.
        if (SharedUtil.userInfo(this).getString("groupId", "1").equals("1")) {
            historyFragment = new HistoryFragment();
            historyFragment.setType("1");
            fragments.add(historyFragment);
        }

        historyFragment = new HistoryFragment();
        historyFragment.setType("2");
        fragments.add(historyFragment);


        // The title set is chosen by the same groupId test as the fragments above, so titles and
        // tab count change together.
        if (SharedUtil.userInfo(this).getString("groupId", "1").equals("1")) {
            pagerAdapter = new PagerAdapter(getSupportFragmentManager(),
                    fragments, Constants.question);
        } else {
            pagerAdapter = new PagerAdapter(getSupportFragmentManager(),
                    fragments, Constants.myQuestion);
        }


        pager.setAdapter(pagerAdapter);//设置适配器
        pager.setCurrentItem(0);
        // With a limit of 3 and at most three pages, every tab stays alive once created, so
        // switching tabs does not rebuild the fragments.
        pager.setOffscreenPageLimit(3);//设置最大预加载，默认为1
        tabStrip.setDividerColor(ContextCompat.getColor(this, R.color.font_grey_bit));

        tabStrip.setViewPager(pager);


    }


    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // The same bundle is reused on every tap, and upLive is overwritten with 0 each time
        // before the jump.
        bundle.putInt("upLive", 0);
        Help.getHelp().Jump(this, CourseLifeActivity.class, bundle);
    }

}

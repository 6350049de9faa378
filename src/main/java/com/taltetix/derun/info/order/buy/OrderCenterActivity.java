/*
 * Hosts a web page inside the order center screen: on first setup it builds a WebFragment from the
 * intent's "str" extra and adds it to the fragment container. Pressing back finishes the activity.
 */
package com.taltetix.derun.info.order.buy;

import android.annotation.SuppressLint;

import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.derun.base.BaseFragment;
import com.taltetix.derun.home.WebFragment;

public class OrderCenterActivity extends AppActivity {
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_center;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initView() {
        // The fragment is added only when the manager's fragment list is null; a non-null list,
        // even an empty one, skips the add.
        if (getSupportFragmentManager().getFragments() == null) {
            BaseFragment baseFragment = WebFragment.getInstance(getIntent().getExtras().getString("str"));
            if (baseFragment != null) {
                addFragment(baseFragment, R.id.id_fragment);
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

}

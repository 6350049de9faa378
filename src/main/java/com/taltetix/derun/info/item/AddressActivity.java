/*
 * Shows the address list page by placing a WebFragment for a fixed URL into the id_fragment
 * container when the view is built. Pressing back runs the default handling and then finishes the
 * activity.
 */
package com.taltetix.derun.info.item;

import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.derun.base.BaseFragment;
import com.taltetix.derun.home.WebFragment;

public class AddressActivity extends AppActivity {
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        // The fragment is added only when the fragment manager returns null for its list. Any list
        // it returns, even an empty one, skips the add, as does a null from getInstance.
        if (getSupportFragmentManager().getFragments() == null) {
            BaseFragment fragment = WebFragment.getInstance("http://app.example/index.php/Mobile/User/address_list.html");
            if (fragment != null) {
                addFragment(fragment, R.id.id_fragment);
            }
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}

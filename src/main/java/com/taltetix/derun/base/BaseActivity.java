package com.taltetix.derun.base;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.taltetix.derun.R;
import com.taltetix.first.inter.presenter.UserPresenter;

import java.util.HashMap;

/**
 * Holds what every screen shares: the presenter and its request fields (AppActivity fills
 * userPresenter and hashMap) and the title bar of the title_bar include.
 */
public abstract class BaseActivity<T, Y> extends AppCompatActivity {
    public UserPresenter userPresenter;
    public HashMap<String, String> hashMap;
    public String httpUrl;
    public int upState = 0;
    public Toolbar toolBar;
    public TextView tvTitle;

    /**
     * Finds the title bar, shows the title and a back arrow that goes back.
     */
    public void init(String title) {
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        toolBar.setNavigationIcon(R.drawable.bar_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void addFragment(BaseFragment baseFragment, int getFragmentContentId) {
        if (baseFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(getFragmentContentId, baseFragment, baseFragment.getClass().getSimpleName()).addToBackStack(baseFragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }
}

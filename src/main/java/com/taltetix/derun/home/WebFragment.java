/*
 * getInstance stores the url in the arguments, and initView loads whatever getPageUrl returns,
 * which a subclass may override to use a fixed address instead.
 */
package com.taltetix.derun.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltetix.derun.R;
import com.taltetix.derun.base.BaseFragment;

/**
 * One web page (the url given to getInstance) in a WebView. Links open in the same WebView.
 */
public class WebFragment extends BaseFragment {

    public static WebFragment getInstance(String url) {
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        // The layout's root view is taken to be the WebView itself.
        WebView webView = (WebView) view;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getPageUrl());
    }

    protected String getPageUrl() {
        // Only instances made by getInstance carry arguments; other subclasses must override this.
        return getArguments().getString("url");
    }
}

package com.taltetix.derun.home;

/**
 * The mall tab: the shop's home page, at the root of the shop whose pages the "mine" menu opens.
 */
public class MallFragment extends WebFragment {

    @Override
    protected String getPageUrl() {
        return "http://shop.example/";
    }
}

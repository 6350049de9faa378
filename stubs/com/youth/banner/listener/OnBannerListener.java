// Stand-in for Banner 1.4 OnBannerListener: told the index of a tapped page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

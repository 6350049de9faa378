package com.taltetix.derun.base;

/**
 * A pager page that loads when it becomes visible: subclasses set isPrepared once their views
 * exist, and lazyLoad runs each time the page is shown.
 */
public abstract class BaseLazyFragment<T, Y, J> extends BaseFragment<T, Y, J> {
    protected boolean isPrepared;
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}

/*
 * Abstract request operations; they are package-private, so overriders must share this package.
 */
package com.taltetix.first.inter.presenter;

public abstract class MainPresenter {
    abstract void getUser();

    abstract void getUserList();

    abstract void getImage();

    abstract void getError();
}

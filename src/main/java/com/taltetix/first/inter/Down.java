/*
 * Single-method callback fired to start a download, taking no arguments.
 */
package com.taltetix.first.inter;

public interface Down {
    void onDownload();
}

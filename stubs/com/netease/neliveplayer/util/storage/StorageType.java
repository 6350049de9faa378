// Stand-in for the NetEase live player SDK's StorageType: the kinds of folders it keeps.
package com.netease.neliveplayer.util.storage;

public enum StorageType {
    TYPE_LOG("log");

    final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }
}

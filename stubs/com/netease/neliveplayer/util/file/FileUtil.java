// Stand-in for the NetEase live player SDK's FileUtil: the size of a file or of a folder's contents.
package com.netease.neliveplayer.util.file;

import java.io.File;

public final class FileUtil {
    public static long a(File file) {
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += a(child);
        return size;
    }
}

// Stand-in for the NetEase live player SDK's storage paths (obfuscated name b): one folder per
// StorageType under the app's files folder, made when asked for.
package com.netease.neliveplayer.util.storage;

import com.netease.neliveplayer.d;

import java.io.File;

public final class b {
    public static String a(StorageType type) {
        File dir = new File(d.a().getFilesDir(), "nelp/" + type.folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

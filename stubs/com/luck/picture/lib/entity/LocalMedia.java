// Stand-in for PictureSelector 2.x LocalMedia: a picked picture's path and its compressed copy.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /** The JPEG copy written to the cache dir when compression was asked for, else null. */
    public String getCompressPath() {
        return compressPath;
    }
}

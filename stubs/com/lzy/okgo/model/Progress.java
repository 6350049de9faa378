// Stand-in for OkGo 3's Progress: the state of one download as OkServer reports it.
package com.lzy.okgo.model;

public class Progress {
    public static final int NONE = 0;
    public static final int LOADING = 2;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String folder;
    public String filePath;
    public int status = NONE;
    public Throwable exception;
}

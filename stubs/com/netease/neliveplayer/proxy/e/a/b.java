// Stand-in for the NetEase live player SDK's pending-upload row (obfuscated name b).
package com.netease.neliveplayer.proxy.e.a;

public class b {
    /** Row id. */
    public int a;
    /** The form fields, as JSON text. */
    public String b;
    /** The log file's path. */
    public String c;
}

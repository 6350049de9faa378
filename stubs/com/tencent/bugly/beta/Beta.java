// Stand-in for Bugly's Beta upgrade check: there is no upgrade server here, so no upgrade is ever found
// and nothing is shown.
package com.tencent.bugly.beta;

public final class Beta {
    public static void checkUpgrade(boolean manual, boolean silent) {
    }
}

/*
 * Holds the app's custom permission names as string constants for code to reference.
 */
package com.taltetix.derun;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.taltetix.derun.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.taltetix.derun.permission.RECEIVE_MSG";
    }
}

/*
 * Formats messages and hands them to a native logger loaded when the class initialises; doLogInit
 * must receive the log file path before log is called.
 */
package com.galnenex.net;

public abstract class LogUtil {
    public static String logPath;
    public static final boolean enabled;

    static {
        System.loadLibrary("vpn");
        enabled = true;
    }

    public static native void  doLogInit(String path);

    public static native void doLog(String msg);

    public static void log(String fmt, Object... args) {
        if (enabled) doLog(String.format(fmt, args));
    }
}

/*
 * Gives a static-only logging API whose level methods all have empty bodies, so callers still
 * build their message strings, but nothing is written. buildMessage is the only method with logic.
 */
package com.galverix.merchant.common;

/**
 * The logger for whole application. All output methods are no-ops.
 */
public class AppLogger {

    protected static final String TAG = "rsb";

    /**
     * Private so that the class is only used through its static methods.
     */
    private AppLogger() {
    }

    public static void v(String msg) {
    }

    public static void v(String msg, Throwable thr) {
    }

    public static void d(String msg) {
    }

    public static void d(String msg, Throwable thr) {
    }

    public static void i(String msg) {
    }

    public static void i(String msg, Throwable thr) {
    }

    public static void e(String msg) {
    }

    public static void w(String msg) {
    }

    public static void w(String msg, Throwable thr) {
    }

    public static void w(Throwable thr) {
    }

    public static void e(String msg, Throwable thr) {
    }

    protected static String buildMessage(String msg) {
        // Index 0 of the trace is buildMessage itself and index 1 is its direct caller, so index 2
        // names the method one level above that. The call must therefore go through exactly one
        // wrapper; the result then looks like "pkg.Foo.bar(): msg".
        StackTraceElement caller = new Throwable().fillInStackTrace()
                .getStackTrace()[2];

        return caller.getClassName() + "." + caller.getMethodName() + "(): "
                + msg;
    }
}

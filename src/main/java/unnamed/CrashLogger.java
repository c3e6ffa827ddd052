/*
 * Logs an uncaught exception with its thread name and stack trace, then passes the same exception
 * on to the handler it was built with.
 */
package unnamed;

import android.util.Log;

/** Writes an uncaught exception to the app log, then hands it on to the previous handler. */
public final class CrashLogger implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler prev;

    public CrashLogger(Thread.UncaughtExceptionHandler prev) {
        this.prev = prev;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        // A failure while logging is swallowed, so the previous handler still runs.
        try {
            AppLog.writeLog("E", "crash", "uncaught in " + thread.getName() + ": " + Log.getStackTraceString(error));
        } catch (Throwable ignored) {
        }
        // With no previous handler, nothing else is done after logging.
        if (prev != null) {
            prev.uncaughtException(thread, error);
        }
    }
}

package org.branonor.app;

import android.app.Application;
import android.os.Build;

import java.io.File;

import unnamed.AppLog;
import unnamed.CrashLogger;

// Init file logging as early as possible, so the crash/diagnostics path works even
// if the service or Activity never start. The log lives in app-private storage
// (getFilesDir()/logs/branonor.log).
public final class BranonorApplication extends Application {
  @Override
  public final void onCreate() {
    super.onCreate();
    // Returns if logging is already on, so the crash handler is not wrapped a second time.
    if (AppLog.logEnabled) return;
    AppLog.logEnabled = true;
    File dir = new File(getFilesDir(), "logs");
    File f = new File(dir, "branonor.log");
    File parent = f.getParentFile();
    // The logs directory is created before logFile is set, so the first write has a place to go.
    if (parent != null) parent.mkdirs();
    AppLog.logFile = f;
    AppLog.writeLog("I", "app", "branonor 0.9.2 · android "
        + Build.VERSION.RELEASE + " (api " + Build.VERSION.SDK_INT + ") · "
        + Build.MANUFACTURER + " " + Build.MODEL);
    // The current handler is read before the new one is installed and handed to CrashLogger.
    Thread.UncaughtExceptionHandler prev = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(prev));
  }
}

package org.branonor.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppLog;
import unnamed.BotController;
import kotlinx.coroutines.CoroutineScope;
import unnamed.BotState;
import kotlinx.coroutines.Dispatchers;
import unnamed.Equality;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.Strings;
import unnamed.SyncCoroutine;
import unnamed.ZapCoroutine;
import unnamed.ZapServiceCompanion;

// Foreground service: keeps the zap loop running and shows a notification that
// mirrors the bot's status with a Stop button. Stopping = stop the loop + drop
// foreground + end self.
public final class ZapService extends Service {
  public static final ZapServiceCompanion Companion = new ZapServiceCompanion();
  public volatile String stateKey;
  // Service-lifetime scope, cancelled in onDestroy.
  public final CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

  @Override
  public final void onCreate() {
    super.onCreate();
    // The channel id must match the one passed to Notification.Builder before startForeground
    // posts with it.
    NotificationChannel ch = new NotificationChannel(
        "branonor",
        "branonor",
        NotificationManager.IMPORTANCE_LOW
    );
    ch.setDescription("keeps the bot running and shows what it is doing");
    getSystemService(NotificationManager.class)
        .createNotificationChannel(ch);
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent, as a sticky restart delivers, is treated as an ordinary start.
    if (Equality.areEqual(intent == null ? null : intent.getAction(),
        "org.branonor.app.STOP")) {
      // explicit stop beats any running state
      // Stops the loop before leaving the foreground. START_NOT_STICKY keeps the system from
      // restarting the service after an explicit stop.
      BotController.stop();
      stopForeground(STOP_FOREGROUND_REMOVE);
      stopSelf();
      return START_NOT_STICKY;
    }
    MutableStateFlow<BotState> s = BotController.state;
    stateKey = buildStateKey(s.getValue());
    AppLog.writeLog("I", "service", "start intent=" + (intent == null ? "null" : intent.getAction()) + " running=" + (BotController.client != null || BotController.running));
    // Called on every start, before any work is launched. The fixed id 42 means repeated starts
    // replace one notification instead of adding more.
    startForeground(42,
        buildNotification(s.getValue()));
    Equality.launch(scope, null, new SyncCoroutine(this, null, (byte) 3), 3);
    // start the loop only if it isn't already running
    if (BotController.client == null && !BotController.running) {
      Equality.launch(scope, null, new ZapCoroutine(this, null, (byte) 4), 3);
    }
    // START_STICKY: the system restarts the service if the process is killed.
    return START_STICKY;
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final void onDestroy() {
    AppLog.writeLog("I", "service", "destroy");
    // Stops the bot before cancelling the scope its coroutines run in.
    BotController.stop();
    kotlinx.coroutines.CoroutineScopeKt.cancel(scope, null);
    super.onDestroy();
  }

  /**
   * Joins the shown fields with "|". Two states give the same key only when every field renders
   * the same, and a null error renders as "null".
   */
  public static String buildStateKey(BotState s) {
    return s.list + "|" + (s.list != null) + "|" + s.busy + "|"
        + s.error + "|" + s.members + "|" + s.zaps + "|"
        + s.reactions + "|" + s.sats;
  }

  public final Notification buildNotification(BotState s) {
    Intent stopIntent = new Intent(this, ZapService.class).setAction("org.branonor.app.STOP");
    // Request codes 1 and 2 keep the two PendingIntents distinct, so neither replaces the other.
    PendingIntent stopPi = PendingIntent.getService(this, 1, stopIntent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    Intent openIntent = new Intent(this, MainActivity.class);
    PendingIntent openPi = PendingIntent.getActivity(this, 2, openIntent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    // Connecting takes precedence over everything else. A blank list name shows as "list".
    String title = s.busy
        ? "branonor connecting"
        : (s.list != null ? "branonor · " + (Strings.isBlank(s.list) ? "list" : s.list) : "branonor");
    // An error, when set, replaces the counters. Without a list the text is "idle".
    String run = s.error != null ? s.error
        : (s.list != null
            ? s.members + " members · " + s.zaps + " zaps · "
                + s.reactions + " reactions · " + s.sats + " sat"
            : "idle");
    // setOnlyAlertOnce keeps status updates to this ongoing notification from alerting again.
    return new Notification.Builder(this, "branonor")
        .setContentTitle(title)
        .setContentText(run)
        .setSmallIcon(android.R.drawable.stat_notify_sync)
        .setOngoing(true)
        .setOnlyAlertOnce(true)
        .setContentIntent(openPi)
        .addAction(new Notification.Action.Builder(null, "Stop", stopPi).build())
        .build();
  }
}

// Stand-in for the phone: puts its keystore in place, starts the hosts around it (Hosts: relay,
// NWC wallet, lightning-address server, signer app, the account's data) and prints the wallet's
// connection URI, starts the real application and MainActivity under Robolectric, runs the
// services the app starts, and plays a script (a file named by -Ddevice.script, or standard
// input) of what a person does: screen, tap TEXT, type LABEL [TEXT] (no text empties the field),
// wait SECONDS, note MEMBER TEXT, reply MEMBER TEXT (to the member's last note), notification
// [ACTION], log, clipboard, relay KIND (the relay's events of that kind: id, content, tags),
// relay drop (the relay closes every connection), network (the phone's network changes), signer
// refuse|allow, config SECONDS JSON (a config published from another device), restart (the screen
// closes and opens again), quit.
package device;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.time.Duration;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import org.branonor.app.MainActivity;
import org.branonor.app.ZapService;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetwork;
import unnamed.AppLog;
import unnamed.BotController;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import standins.AndroidKeyStore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import standins.SignerApp;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Device {
  public static void main(String[] args) {
    if (args.length > 0) System.setProperty("device.script", args[0]);
    Result result = new JUnitCore().run(Request.aClass(Device.class));
    result.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  private ActivityController<MainActivity> activity;
  private ServiceController<ZapService> service;
  private int startId;
  private int networkId = 100;
  private Hosts hosts;
  private SignerApp signer;

  @Test
  public void run() throws Exception {
    AndroidKeyStore.install();
    hosts = new Hosts(RuntimeEnvironment.getApplication());
    signer = hosts.getSigner();
    System.out.println("wallet (100000 sat): " + hosts.getWallet().getUri());
    System.out.println("signer app holds the account " + signer.getPubkey());
    System.out.println("members: alice (lightning address), bob (none), carol (muted)");
    activity = Robolectric.buildActivity(MainActivity.class).setup();
    idle(Duration.ZERO);
    String script = System.getProperty("device.script");
    boolean typed = script == null;
    BufferedReader in = new BufferedReader(typed ? new InputStreamReader(System.in) : new FileReader(script));
    for (String line; (line = prompt(in, typed)) != null; ) {
      line = line.trim().replace("$WALLET", hosts.getWallet().getUri());
      if (line.isEmpty() || line.startsWith("#")) continue;
      if (!typed) System.out.println("> " + line);
      String[] words = line.split("\\s+", 2);
      String rest = words.length > 1 ? words[1] : "";
      switch (words[0]) {
        case "screen": System.out.print(screen()); break;
        case "tap": tap(rest); break;
        case "type": type(rest); break;
        case "wait": idle(Duration.ofMillis((long) (Double.parseDouble(rest) * 1000))); break;
        case "note": note(rest, false); break;
        case "reply": note(rest, true); break;
        case "notification": notification(rest); break;
        case "log": log(); break;
        case "clipboard": clipboard(); break;
        case "relay": if (rest.equals("drop")) hosts.getRelay().drop(); else hosts.getRelay().events(Integer.parseInt(rest)).forEach(System.out::println); break;
        case "network": network(); break;
        case "signer": if (rest.matches("refuse|allow")) signer.setRefuse(rest.equals("refuse")); else System.out.println("signer refuse, or signer allow"); break;
        case "config": config(rest); break;
        case "restart": restart(); break;
        case "quit": quit(); return;
        default: System.out.println("unknown command: " + words[0] + " (screen, tap, type, wait, note, reply, notification, log, clipboard, relay KIND, relay drop, network, signer refuse|allow, config, restart, quit)");
      }
    }
    quit();
  }

  private void quit() {
    activity.pause().stop().destroy();
    if (service != null) service.destroy();
    BotController.stop();
  }

  private static String prompt(BufferedReader in, boolean typed) throws Exception {
    if (typed) {
      System.out.print("> ");
      System.out.flush();
    }
    return in.readLine();
  }

  /** The first EditText after [label] in [group]'s subtree, in drawing order. */
  private static EditText fieldAfter(ViewGroup group, View label, boolean[] passed) {
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child == label) passed[0] = true;
      else if (passed[0] && child instanceof EditText && child.getVisibility() == View.VISIBLE) return (EditText) child;
      else if (child instanceof ViewGroup) {
        EditText inner = fieldAfter((ViewGroup) child, label, passed);
        if (inner != null) return inner;
      }
    }
    return null;
  }

  /** Runs what the main looper has due, in steps of 100 ms of both clock and real time. */
  private void idle(Duration time) throws InterruptedException {
    shadowOf(Looper.getMainLooper()).idle();
    runServices();
    // Unlike a phone, where time runs on, the main looper's clock moves only here, in steps of at
    // most 100 ms with the services run after each: wait 0.25 advances 100, 100, then 50 ms, so a
    // task due at 130 ms runs only when the second step ends.
    for (long left = time.toMillis(); left > 0; left -= 100) {
      Thread.sleep(Math.min(left, 100));
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, 100)));
      runServices();
    }
  }

  /** Does what the system does with the services the app started or stopped. */
  private void runServices() {
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
      endIfStoppedBySelf();
      if (service == null) service = Robolectric.buildService(ZapService.class, intent).create();
      // Every start is delivered at once with flags 0 and the next start id, rather than later by
      // the system as on a phone.
      service.withIntent(intent).startCommand(0, ++startId);
    }
    endIfStoppedBySelf();
    for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
      if (service != null) service.destroy();
      service = null;
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A service that stopped itself, now or since (its coroutines stop it later), is destroyed. */
  private void endIfStoppedBySelf() {
    if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
      service.destroy();
      service = null;
    }
  }

  private void note(String rest, boolean reply) throws InterruptedException {
    String[] parts = rest.split("\\s+", 2);
    String problem = hosts.note(parts[0], parts.length > 1 ? parts[1] : "", reply);
    if (problem != null) System.out.println(problem);
    idle(Duration.ZERO);
  }

  /** Another device's config, created SECONDS from now, reaches the relay. */
  private void config(String rest) throws InterruptedException {
    String[] parts = rest.split("\\s+", 2);
    String refused = hosts.config(Long.parseLong(parts[0]), parts.length > 1 ? parts[1] : "");
    if (refused != null) System.out.println("the relay refused it: " + refused);
    idle(Duration.ZERO);
  }

  /** The phone's default network changes: the callbacks the app registered hear of the new one. */
  private void network() throws InterruptedException {
    ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    Network network = ShadowNetwork.newInstance(++networkId);
    // Android tells a default-network callback of the new network with onAvailable, then its
    // capabilities and link properties, and tells it the old one is gone with onLost; here only
    // onAvailable is called, on every registered callback whatever it asked for.
    for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) callback.onAvailable(network);
    idle(Duration.ZERO);
  }

  /** Prints the bot's notification with its actions; with an ACTION, taps that action. */
  private void notification(String action) throws Exception {
    // Only the notification with id 42 is looked at, and only while a ZapService exists, whereas a
    // phone's shade shows every posted notification.
    Notification shown = service == null ? null
        : shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(42);
    if (shown == null) {
      System.out.println("no notification");
      return;
    }
    if (action.isEmpty()) {
      System.out.println(shown.extras.getCharSequence(Notification.EXTRA_TITLE) + "\n  "
          + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
      for (Notification.Action a : shown.actions) System.out.println("  [ " + a.title + " ]");
      return;
    }
    for (Notification.Action a : shown.actions) {
      if (a.title.toString().equals(action)) {
        a.actionIntent.send();
        idle(Duration.ZERO);
        return;
      }
    }
    System.out.println("the notification has no action \"" + action + "\"");
  }

  /** What another app would be asked to show: a link to open, or a text to share. */
  private static void opened(Intent intent) {
    Intent inner = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    if (inner == null) inner = intent;
    String text = inner.getStringExtra(Intent.EXTRA_TEXT);
    System.out.println("opens " + inner.getAction() + " " + (inner.getData() != null ? inner.getData()
        : text == null ? "" : text.length() > 80 ? text.substring(0, 80) + "… (" + text.length() + " chars)" : text));
  }

  private static void clipboard() {
    android.content.ClipData clip = ((android.content.ClipboardManager) RuntimeEnvironment.getApplication()
        .getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip();
    System.out.println(clip == null || clip.getItemCount() == 0 ? "(the clipboard is empty)" : clip.getItemAt(0).getText());
  }

  /** The app's screen closes and opens again: what it shows comes back from what it stored. */
  private void restart() throws InterruptedException {
    activity.pause().stop().destroy();
    activity = Robolectric.buildActivity(MainActivity.class).setup();
    idle(Duration.ZERO);
  }

  private static void log() {
    synchronized (AppLog.lock) {
      for (String line : AppLog.logQueue) System.out.println(line);
    }
  }

  private View root() {
    return activity.get().findViewById(android.R.id.content);
  }

  /** What is shown, as indented text: texts, [buttons], fields with their values. */
  String screen() {
    StringBuilder out = new StringBuilder();
    // the content and, over it, the dialogs: the ComposeView's two frames
    ViewGroup host = (ViewGroup) ((ViewGroup) root()).getChildAt(0);
    for (int i = 0; i < host.getChildCount(); i++) print(host.getChildAt(i), -1, out);
    return out.toString();
  }

  private static void print(View view, int depth, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) return;
    String indent = "  ".repeat(Math.max(0, depth));
    if (view instanceof EditText) {
      CharSequence value = ((EditText) view).getText();
      if (((EditText) view).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod) {
        value = "•".repeat(value.length());
      }
      out.append(indent).append("[").append(value).append("_]")
          .append(view.isEnabled() ? "" : " (disabled)").append('\n');
    } else if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text.length() > 0) out.append(indent).append(text).append('\n');
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      if (view.isClickable() && view.hasOnClickListeners() && !texts(group).isEmpty() && !holdsControls(group)) {
        out.append(indent).append("[ ").append(texts(group)).append(" ]")
            .append(view.isEnabled() ? "" : " (disabled)").append('\n');
        return;
      }
      int inner = group.getChildCount() > 1 ? depth + 1 : depth;
      for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), inner, out);
    }
  }

  /** True when a clickable or editable view is inside [group]: then it is a panel, not a button. */
  private static boolean holdsControls(ViewGroup group) {
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child instanceof EditText || (child.isClickable() && child.hasOnClickListeners())) return true;
      if (child instanceof ViewGroup && holdsControls((ViewGroup) child)) return true;
    }
    return false;
  }

  private static String texts(View view) {
    if (view instanceof TextView) return ((TextView) view).getText().toString();
    if (!(view instanceof ViewGroup)) return "";
    StringBuilder all = new StringBuilder();
    ViewGroup group = (ViewGroup) view;
    for (int i = 0; i < group.getChildCount(); i++) {
      String text = texts(group.getChildAt(i));
      if (!text.isEmpty()) all.append(all.length() > 0 ? " " : "").append(text);
    }
    return all.toString();
  }

  /** The shown view whose text is [text], depth first; the last match is the topmost. */
  private static View find(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) return null;
    View found = view instanceof TextView && !(view instanceof EditText)
        && ((TextView) view).getText().toString().equals(text) ? view : null;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View inner = find(group.getChildAt(i), text);
        if (inner != null) found = inner;
      }
    }
    return found;
  }

  private void tap(String text) throws InterruptedException {
    View view = find(root(), text);
    while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
    if (view == null) {
      System.out.println("nothing to tap reads \"" + text + "\"");
    } else if (!view.isEnabled()) {
      System.out.println("\"" + text + "\" is disabled");
    } else {
      // performClick runs the listener directly, with no touch events or hit testing, so a view
      // under a dialog can still be clicked here, unlike with a finger.
      view.performClick();
      idle(Duration.ZERO);
      signer.answer(activity.get());
      // Started activities are only printed through opened, and none is launched; a chooser is
      // reported as its inner intent instead of offering a choice.
      for (Intent opened; (opened = shadowOf(activity.get()).getNextStartedActivity()) != null; ) opened(opened);
    }
    idle(Duration.ZERO);
  }

  /** Types into the field labelled [LABEL]: the first field after its label, near it in the view tree; no text empties it. */
  private void type(String rest) throws InterruptedException {
    EditText field = null;
    String label = rest;
    // the label is each part up to a space in turn, and last the whole (then with no text)
    for (int cut = rest.isEmpty() ? 0 : rest.indexOf(' '); cut != 0 && field == null; cut = cut < 0 ? 0 : rest.indexOf(' ', cut + 1)) {
      label = cut < 0 ? rest : rest.substring(0, cut);
      View found = find(root(), label);
      for (View up = found; found != null && field == null && up != null && up.getParent() instanceof ViewGroup; ) {
        up = (View) up.getParent();
        field = fieldAfter((ViewGroup) up, found, new boolean[1]);
      }
    }
    if (field == null) {
      System.out.println("no field labelled like \"" + rest + "\"");
    } else {
      field.requestFocus();
      // setText puts the whole value in at once and no keyboard is involved, so listeners see one
      // change rather than one per keystroke.
      field.setText(rest.substring(Math.min(label.length() + 1, rest.length())));
    }
    idle(Duration.ZERO);
  }
}

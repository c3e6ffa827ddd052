package org.branonor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private static void texts(View view, List<TextView> out) {
    if (view instanceof TextView) out.add((TextView) view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
  }

  private static List<String> shown(MainActivity activity) {
    shadowOf(Looper.getMainLooper()).idle();
    List<TextView> views = new ArrayList<>();
    texts(activity.findViewById(android.R.id.content), views);
    List<String> out = new ArrayList<>();
    for (TextView view : views) out.add(view.getText().toString());
    return out;
  }

  private static void tap(MainActivity activity, String text) {
    List<TextView> views = new ArrayList<>();
    texts(activity.findViewById(android.R.id.content), views);
    for (TextView view : views) {
      if (view.getText().toString().equals(text)) ((View) view.getParent()).performClick();
    }
  }

  @Test
  public void signInScreenShowsAndItsButtonAsksTheSigner() {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    List<String> before = shown(activity);
    assertTrue(before.toString(), before.contains("branonor") && before.contains("SIGN IN"));

    // no signer app installed: the tap runs the handler and the screen recomposes with the reason
    tap(activity, "SIGN IN");
    assertTrue(shown(activity).contains("no NIP-55 signer app found — install Amber, then sign in"));

    // with a signer app the tap sends it a NIP-55 get_public_key request
    Intent request = new Intent(Intent.ACTION_VIEW, Uri.parse("nostrsigner:"));
    ResolveInfo signer = new ResolveInfo();
    signer.activityInfo = new ActivityInfo();
    signer.activityInfo.packageName = "signer";
    signer.activityInfo.name = "signer.Main";
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(request, signer);
    tap(activity, "SIGN IN");
    assertTrue(shown(activity).contains("waiting for the signer app…"));
    assertEquals("get_public_key", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
  }

  @Test
  public void storedSessionShowsMainScreenItsDialogsOpenAndCloseAndSignOutReturnsToSignIn() {
    Context context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences("branonor.session", Context.MODE_PRIVATE).edit()
        .putString("pubkey", "ab".repeat(32)).putString("signer", "com.greenart7c3.nostrsigner").commit();
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    List<String> main = shown(activity);
    assertTrue(main.toString(), main.containsAll(List.of("branonor", "IDLE", "START", "no notes yet", "SETTINGS")));
    tap(activity, "START");
    assertEquals(ZapService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

    // a narrow screen keeps the settings panel in its sheet
    tap(activity, "SETTINGS");
    List<String> settings = shown(activity);
    assertTrue(settings.toString(), settings.containsAll(List.of("── SIGNER", "abababababab… · com.greenart7c3.nostrsigner",
        "SIGN OUT", "NWC CONNECTION", "REFRESH BALANCE", "STATS", "LOGS", "FOLLOW LISTS", "SAVE + PUBLISH",
        "note sats", "reply sats", "delay (sec)", "sats / day", "sats / person")));
    List<TextView> views = new ArrayList<>();
    texts(activity.findViewById(android.R.id.content), views);
    List<String> fields = new ArrayList<>();
    for (TextView view : views) if (view instanceof EditText) fields.add(view.getText().toString());
    assertEquals(List.of("22", "22", "30", "10000", "2000"), fields);

    tap(activity, "STATS");
    assertTrue(shown(activity).containsAll(List.of("stats", "CLOSE")));
    tap(activity, "CLOSE");
    assertFalse(shown(activity).contains("stats"));

    tap(activity, "SETTINGS");
    shown(activity);
    tap(activity, "SIGN OUT");
    assertTrue(shown(activity).contains("SIGN IN"));
    assertEquals(null, context.getSharedPreferences("branonor.session", Context.MODE_PRIVATE).getString("pubkey", null));
  }
}

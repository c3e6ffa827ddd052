package org.branonor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}

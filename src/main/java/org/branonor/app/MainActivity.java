/*
 * Sets up the window to draw edge to edge, using a helper picked by API level, then shows the
 * content from Equality.getMainContent() in a ComposeView. An existing ComposeView at the root of
 * the content frame is reused with the new content. Otherwise a new one is built, the decor view
 * gets any missing owner tags, and the view is installed with setContentView. Activity results go
 * to Equality.onSignerResult.
 */
package org.branonor.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AppLog;
import unnamed.ComponentActivity;
import unnamed.ComposeLayout;
import unnamed.ComposeView;
import unnamed.ContentFunction;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeBase;
import unnamed.Equality;
import unnamed.LifecycleOwners;
import unnamed.SavedStateOwners;
import unnamed.SystemBarStyle;
import unnamed.ViewModelOwners;

public final class MainActivity extends ComponentActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SystemBarStyle statusBarStyle = new SystemBarStyle();
    SystemBarStyle navigationBarStyle = new SystemBarStyle();
    View decorView = getWindow().getDecorView();
    // edge-to-edge: pick the implementation for the running API level
    int sdk = Build.VERSION.SDK_INT;
    EdgeToEdgeBase edgeToEdge;
    // The checks run from the highest level down, so the first match wins: API 29 gets
    // EdgeToEdgeApi29, and anything below 28 gets EdgeToEdgeBase.
    if (sdk >= 30) {
      edgeToEdge = new EdgeToEdgeApi30();
    } else if (sdk >= 29) {
      edgeToEdge = new EdgeToEdgeApi29();
    } else if (sdk >= 28) {
      edgeToEdge = new EdgeToEdgeApi28();
    } else {
      edgeToEdge = new EdgeToEdgeBase();
    }
    edgeToEdge.setUp(statusBarStyle, navigationBarStyle, getWindow(), decorView, true, true);
    edgeToEdge.adjustLayoutInDisplayCutoutMode(getWindow());
    AppLog.writeLog("I", "app", "MainActivity created");
    ContentFunction content = Equality.getMainContent();
    // On a first creation the content frame has no children, so getChildAt(0) returns null, the
    // instanceof check fails and a new view is built.
    View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
    ComposeView existingView;
    if (childAt instanceof ComposeView) {
      existingView = (ComposeView) childAt;
    } else {
      existingView = null;
    }
    // The early return skips the owner tags and setContentView, because the reused view is already
    // attached.
    if (existingView != null) {
      existingView.setParentCompositionContext(null);
      existingView.setContent(content);
      return;
    }
    ComposeView composeView = new ComposeView(this);
    composeView.setParentCompositionContext(null);
    composeView.setContent(content);
    // the view tree needs its owners before the content view is attached
    View rootView = getWindow().getDecorView();
    // Each tag is set only when no owner is found, so an owner that is already present is never
    // replaced by this activity.
    if (LifecycleOwners.get(rootView) == null) {
      rootView.setTag(R.id.view_tree_lifecycle_owner, this);
    }
    if (ViewModelOwners.get(rootView) == null) {
      rootView.setTag(R.id.view_tree_view_model_store_owner, this);
    }
    if (SavedStateOwners.get(rootView) == null) {
      rootView.setTag(R.id.view_tree_saved_state_registry_owner, this);
    }
    setContentView(composeView, ComposeLayout.defaultLayoutParams);
  }

  /** The signer app's answer to the sign-in request. */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The super call runs first, then the unchanged request code, result code and data go on with
    // this activity.
    Equality.onSignerResult(this, requestCode, resultCode, data);
  }
}

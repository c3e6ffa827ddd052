/*
 * Runs the per-activity start and resume hooks: post-resume forwards to the owner's
 * activityResumed, and post-start increments d, emitting ON_START only when d becomes one and a
 * prior ON_STOP left g set, then clearing g.
 */
package unnamed;

import android.app.Activity;

public final class ActivityStartResumeCallbacks extends EmptyActivityLifecycleCallbacks {
    final /* synthetic */ ProcessLifecycleOwner this$0;

    public ActivityStartResumeCallbacks(ProcessLifecycleOwner this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {

        this.this$0.activityResumed();

    }

    @Override
    public void onActivityPostStarted(Activity activity) {

        if (++this.this$0.d == 1 && this.this$0.g) {
            this.this$0.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            this.this$0.g = false;
        }

    }

}

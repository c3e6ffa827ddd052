/*
 * Relays activity lifecycle callbacks into the shared state of a ProcessLifecycleOwner. Below API
 * 29, creation hands the owner's initializationListener to the tagged ReportFragment. Pre-creation
 * registers an ActivityStartResumeCallbacks on the activity. Pause and stop decrement counters on
 * the owner, and stop emits ON_STOP on the owner's registry when its counter reaches zero and f is
 * set.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class ActivityLifecycleObserver extends EmptyActivityLifecycleCallbacks {
    final /* synthetic */ ProcessLifecycleOwner this$0;

    public ActivityLifecycleObserver(ProcessLifecycleOwner this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

        if (Build.VERSION.SDK_INT < 29) {
            int i = ReportFragment.e;
            // Below API 29, this$0.initializationListener is handed to the fragment registered under
            // this tag. The cast assumes the fragment is present and is a ReportFragment.
            Fragment f = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            ((ReportFragment) f).processListener = this.this$0.initializationListener;
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {

        // Only the pause that brings e down to exactly zero schedules j, delayed by 700 ms; a
        // pause that leaves e positive schedules nothing.
        if (--this.this$0.e == 0) {
            Handler h = this.this$0.h;
            // getClass() only forces a NullPointerException if h is null, before anything is
            // posted.
            h.getClass();
            h.postDelayed(this.this$0.j, 700L);
        }

    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {

        Api29Impl.registerActivityLifecycleCallbacks(activity, new ActivityStartResumeCallbacks(this.this$0));

    }

    @Override
    public void onActivityStopped(Activity activity) {

        // Setting g after ON_STOP lets ActivityStartResumeCallbacks emit ON_START once d climbs
        // back to one.
        if (--this.this$0.d == 0 && this.this$0.f) {
            this.this$0.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            this.this$0.g = true;
        }

    }

}

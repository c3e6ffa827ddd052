package unnamed;

import android.app.Activity;

public final class ActivityStartResumeCallbacks extends t00 {
    final /* synthetic */ v01 this$0;

    public ActivityStartResumeCallbacks(v01 v01) {
        this.this$0 = v01;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {

        this.this$0.a();

    }

    @Override
    public void onActivityPostStarted(Activity activity) {

        // Only the first started activity after an ON_STOP sends ON_START; clearing g keeps it to
        // one.
        if (++this.this$0.d == 1 && this.this$0.g) {
            this.this$0.i.d(nj0.ON_START);
            this.this$0.g = false;
        }

    }

}

/*
 * StatefulTicker node that routes events into its playerState holder and starts coroutines on time
 * callbacks. handleEvent wraps the event in a CoroutineTask and a Repository block and submits it
 * to the holder's SyncStore under MutationScope.UserInput. onElapsed and onUpdate each launch an
 * sy built with flag 0 or 1 on o0(), gated on p and on their job differing from the matching ry
 * value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PlayerNode extends StatefulTicker {
    public MultiTypeHolder playerState;
    public boolean isPlaying;
    public DelaySource onStartJob;
    public DelaySource onStopJob;
    public Orientation orientation;

    @Override
    public final Object handleEvent(p7 event, ky completion) {
        // playerState must be set before any event arrives, or the field read below throws.
        MultiTypeHolder holder = playerState;
        CoroutineTask task = new CoroutineTask(event, this, (ky) null, (byte) 14);
        Repository block = new Repository(holder, task, null);
        Object ok = ((SyncStore) holder.bazinga).a(MutationScope.UserInput, block, completion);
        // The suspension marker is returned unchanged so the caller suspends; any other result
        // becomes Unit.
        if (ok != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            ok = Unit.INSTANCE;
        }
        if (ok != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            ok = Unit.INSTANCE;
        }
        return ok;
    }

    @Override
    public final void onElapsed(long timeMillis) {
        // onElapsed checks onStartJob against ry.a and passes flag 0; onUpdate below checks
        // onStopJob against ry.b and passes flag 1.
        if (p && !Equality.areEqual(onStartJob, ry.a)) {
            Equality.launch(o0(), null, new sy(this, timeMillis, null, (byte) 0), 3);
        }
    }

    @Override
    public final void onUpdate(long timeMillis) {
        if (p && !Equality.areEqual(onStopJob, ry.b)) {
            Equality.launch(o0(), null, new sy(this, timeMillis, null, (byte) 1), 3);
        }
    }

    @Override
    public final boolean isReady() {
        return isPlaying;
    }

    /**
     * Only forwards to StatefulTicker; the public fields keep Java defaults (null, false) until
     * set.
     */
    public PlayerNode(Mutator controller, boolean enabled, vp0 interactionSource, Orientation orientation) {
        super(controller, enabled, interactionSource, orientation);
    }

}

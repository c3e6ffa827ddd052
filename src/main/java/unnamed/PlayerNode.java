package unnamed;

public final class PlayerNode extends StatefulTicker {
    public MultiTypeHolder playerState;
    public boolean isPlaying;
    public DelaySource onStartJob;
    public DelaySource onStopJob;
    public lv0 orientation;

    @Override
    public final Object handleEvent(p7 event, ky completion) {
        MultiTypeHolder holder = playerState;
        CoroutineTask task = new CoroutineTask(event, this, (ky) null, (byte) 14);
        Repository block = new Repository(holder, task, null);
        // The update runs under MutationScope.UserInput with the caller's continuation, so this
        // call may suspend.
        Object ok = ((SyncStore) holder.bazinga).a(MutationScope.UserInput, block, completion);
        // The suspension marker is returned unchanged so the caller suspends; any other result
        // becomes so1.a.
        if (ok != es.COROUTINE_SUSPENDED) {
            ok = so1.a;
        }
        if (ok != es.COROUTINE_SUSPENDED) {
            ok = so1.a;
        }
        return ok;
    }

    @Override
    public final void onElapsed(long timeMillis) {
        // Launches only while p is set and onStartJob is not ry.a. The byte 0 here and 1 in
        // onUpdate are the only difference between the two launched blocks.
        if (p && !Equality.x(onStartJob, ry.a)) {
            Equality.Q(o0(), null, new sy(this, timeMillis, null, (byte) 0), 3);
        }
    }

    @Override
    public final void onUpdate(long timeMillis) {
        if (p && !Equality.x(onStopJob, ry.b)) {
            Equality.Q(o0(), null, new sy(this, timeMillis, null, (byte) 1), 3);
        }
    }

    @Override
    public final boolean isReady() {
        return isPlaying;
    }

    public PlayerNode(Mutator controller, boolean enabled, vp0 interactionSource, lv0 orientation) {
        super(controller, enabled, interactionSource, orientation);
    }

}

/*
 * Snapshot that allows only reads: checkWritable always throws, there is no write observer, commit
 * does nothing and isValid always returns true. A reference count starting at 1 tracks holders,
 * and release calls releasePinned when the count reaches 0. dispose is one-shot: it drops the
 * creator's reference, marks the snapshot disposed and closes it under SnapshotStore.lock.
 */
package unnamed;

public final class ReadOnlySnapshot extends StateSnapshot {
    public final OneArgFunction readObserver;
    public int refCount;

    public ReadOnlySnapshot(long snapshotId, SnapshotIds invalid, OneArgFunction readObserver) {
        super(snapshotId, invalid);
        this.readObserver = readObserver;
        this.refCount = 1;
    }

    @Override
    public final void dispose() {
        // A second dispose returns here, so the count is not decremented twice by disposal.
        if (this.disposed) {
            return;
        }
        release();
        this.disposed = true;
        synchronized (SnapshotStore.lock) {
            closeLocked();
        }
    }

    @Override
    public final void acquire() {
        this.refCount++;
    }

    @Override
    public final void release() {
        int i = this.refCount - 1;
        this.refCount = i;
        if (i == 0) {
            releasePinned();
        }
    }

    @Override
    public final OneArgFunction getReadObserver() {
        return this.readObserver;
    }

    @Override
    public final OneArgFunction getWriteObserver() {
        return null;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final void commit() {
    }

    @Override
    public final void checkWritable(SnapshotStateObject stateObject) {
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final StateSnapshot createNestedSnapshot(OneArgFunction observer) {
        SnapshotStore.validateOpen(this);
        // Children share this snapshot's id and invalid set, and their read observer merges the
        // new observer with this one.
        return new ChildReadOnlySnapshot(this.snapshotId, this.invalidSet, SnapshotStore.mergedObserver(observer, this.readObserver, true), this);
    }
}

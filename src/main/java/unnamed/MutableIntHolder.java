/*
 * Snapshot-aware mutable int that keeps its value in a chain of IntRecord versions headed by
 * state. Reads resolve the record visible to the current snapshot through SnapshotStore.readable.
 * A write that changes the value takes SnapshotStore.lock, gets an overwritable record for the
 * current snapshot and sets it. Write observers are notified only after the lock is released.
 * Concurrent writes merge only when both sides hold the same value, and parcelling stores just the
 * current int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MutableIntHolder extends StateObjectBase implements Parcelable, PolicyState, ReadableState, MutableValue {
    public static final Parcelable.Creator<MutableIntHolder> CREATOR = new VersionedParcelCreator((byte) 5);
    public IntRecord state;

    public MutableIntHolder(int i) {
        StateSnapshot snapshot = SnapshotStore.currentSnapshot();
        IntRecord record = new IntRecord(snapshot.currentId(), i);
        // Inside a non-root snapshot, a second record with id 1 and the same value is chained
        // behind the snapshot's own record.
        if (!(snapshot instanceof RootSnapshot)) {
            record.next = new IntRecord(1L, i);
        }
        this.state = record;
    }

    @Override
    public final SnapshotRecord getFirstStateRecord() {
        return this.state;
    }

    @Override
    public final MergePolicy getPolicy() {
        return SnapshotPolicies.defaultPolicy;
    }

    public final int getCurrentInt() {
        return ((IntRecord) SnapshotStore.readable(this.state, this)).value;
    }

    @Override
    public final Object getValue() {
        return Integer.valueOf(getCurrentInt());
    }

    public final void setCurrentInt(int i) {
        IntRecord current = (IntRecord) SnapshotStore.current(this.state);
        // Writing the value already held does nothing: no record is taken and no observer is
        // notified.
        if (current.value != i) {
            IntRecord first = this.state;
            StateSnapshot snapshot;
            synchronized (SnapshotStore.lock) {
                // The snapshot is read under the lock, so the overwritable record is taken for the
                // same snapshot that is notified afterwards.
                snapshot = SnapshotStore.currentSnapshot();
                ((IntRecord) SnapshotStore.overwritable(first, this, snapshot, current)).value = i;
            }
            SnapshotStore.notifyWrite(snapshot, this);
        }
    }

    @Override
    public final void setValue(Object obj) {
        setCurrentInt(((Number) obj).intValue());
    }

    @Override
    public final String toString() {
        IntRecord current = (IntRecord) SnapshotStore.current(this.state);
        return "MutableIntState(value=" + current.value + ")@" + hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getCurrentInt());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void assignFirstStateRecord(SnapshotRecord record) {
        this.state = (IntRecord) record;
    }

    @Override
    public final SnapshotRecord mergeRecords(SnapshotRecord previous, SnapshotRecord current, SnapshotRecord applied) {
        IntRecord currentRecord = (IntRecord) current;
        IntRecord appliedRecord = (IntRecord) applied;
        // Null reports a conflict: a current value of 3 and an applied value of 3 merge to
        // current, while 3 and 4 do not merge.
        return currentRecord.value == appliedRecord.value ? current : null;
    }
}

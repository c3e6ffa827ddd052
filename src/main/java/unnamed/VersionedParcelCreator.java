/*
 * Parcelable.Creator shared by several types and chosen by the type byte given at construction: 0
 * is ActivityResult, 1 nt, 2 hc0, 3 ParcelImpl, 4 a float state and 5 MutableIntHolder.
 * createFromParcel and newArray switch on the same byte with the same default, so a creator's
 * arrays always match the objects it builds.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public final class VersionedParcelCreator implements Parcelable.Creator {
    public final byte type;

    public VersionedParcelCreator(byte type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (type) {
            case 0:
                // Read order must match the write side: result code, a flag, then an Intent only
                // when the flag is non-zero.
                int resultCode = in.readInt();
                int hasData = in.readInt();
                Intent intent;
                if (hasData == 0) {
                    intent = null;
                } else {
                    intent = Intent.CREATOR.createFromParcel(in);
                }
                return new ActivityResult(intent, resultCode);

            case 1:
                // A single int is read and passed to nt, so the writer must have written exactly
                // one int.
                int orientation = in.readInt();
                return new nt(orientation);

            case 2:
                // hc0 and ParcelImpl read their own data from the parcel in their constructors.
                return new hc0(in);

            case 3:
                return new ParcelImpl(in);

            case 4:
                // One float is read, matching a single write; case 5 does the same with one int.
                float floatValue = in.readFloat();
                return new ParcelableSnapshotMutableFloatState(floatValue);

            case 5:
                int intValue = in.readInt();
                return new MutableIntHolder(intValue);
        }
        // Any type outside 0 to 5 reads a long and builds a ParcelableSnapshotMutableLongState.
        long longValue = in.readLong();
        return new ParcelableSnapshotMutableLongState(longValue);
    }

    /**
     * Returns a typed array of length n with every slot null.
     */
    @Override
    public final Object[] newArray(final int n) {
        switch (type) {
            case 0:
                return new ActivityResult[n];
            case 1:
                return new nt[n];
            case 2:
                return new hc0[n];
            case 3:
                return new ParcelImpl[n];
            case 4:
                return new ParcelableSnapshotMutableFloatState[n];
            case 5:
                return new MutableIntHolder[n];
            default:
                return new ParcelableSnapshotMutableLongState[n];
        }
    }
}

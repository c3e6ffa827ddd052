/*
 * Value pairing an optional lud16 string with a timestamp; two entries are equal when both fields
 * match.
 */
package unnamed;

import java.time.Instant;

public final class ProfileEntry {
    public final String lud16;
    public final Instant timestamp;

    public ProfileEntry(String lud16, Instant timestamp) {
        this.lud16 = lud16;
        this.timestamp = timestamp;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileEntry)) {
            return false;
        }
        ProfileEntry profileEntry = (ProfileEntry) obj;
        return Equality.areEqual(this.lud16, profileEntry.lud16) && Equality.areEqual(this.timestamp, profileEntry.timestamp);
    }

    public final int hashCode() {
        String str = this.lud16;
        // A null lud16 counts as 0, but timestamp is dereferenced directly, so it must be non-null
        // for hashing.
        return this.timestamp.hashCode() + ((str == null ? 0 : str.hashCode()) * 31);
    }

    public final String toString() {
        return "Entry(lud16=" + this.lud16 + ", at=" + this.timestamp + ")";
    }
}

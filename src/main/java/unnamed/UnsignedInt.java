/*
 * Wraps an int that is read as an unsigned 32-bit value when ordering and printing, while equality
 * and hashing use the raw bits.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedInt implements Comparable {
    public final int value;

    public UnsignedInt(int value) {
        this.value = value;
    }

    @Override
    public int compareTo(Object other) {
        int rhs = ((UnsignedInt) other).value;
        // Flipping the sign bit maps unsigned order onto signed order: -1 (0xFFFFFFFF) becomes
        // 0x7FFFFFFF and sorts above 1, which becomes 0x80000001.
        return Intrinsics.compare(this.value ^ Integer.MIN_VALUE, rhs ^ Integer.MIN_VALUE);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UnsignedInt
                && this.value == ((UnsignedInt) other).value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        // Masking into a long drops sign extension, so -1 prints as 4294967295.
        long longVal = (long) value & 0xFFFFFFFFL;
        return String.valueOf(longVal);
    }

}

/*
 * Wraps one packed long and compares and hashes by that long alone. toString prints the high 32
 * bits and then the low 32 bits as floats joined by " x ", except for one reserved value.
 */
package unnamed;

public final class DpSize {
    public final long packedValue;

    public DpSize(long packedValue) {
        this.packedValue = packedValue;
    }

    public boolean equals(Object obj) {
        return (obj instanceof DpSize) && this.packedValue == ((DpSize) obj).packedValue;
    }

    public int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    public String toString() {
        long packed = this.packedValue;
        // packed value that marks an unspecified size
        if (packed == 9205357640488583168L) {
            return "DpSize.Unspecified";
        }
        // The int cast keeps the low 32 bits, and intBitsToFloat reads those bits back as the
        // float they encode.
        return FloatFormat.format(Float.intBitsToFloat((int) (packed >> 32))) + " x "
                + FloatFormat.format(Float.intBitsToFloat((int) (packed & 4294967295L)));
    }
}

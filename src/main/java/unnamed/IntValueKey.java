/*
 * Key identified only by an int, so two keys with the same value are equal and hash alike.
 */
package unnamed;

public final class IntValueKey extends KeyBase {
    public final int value;

    public IntValueKey(int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof IntValueKey) && ((IntValueKey) obj).value == this.value;
    }

    @Override
    public final int hashCode() {
        // For example, value 3 hashes to 93; larger products wrap on overflow.
        return this.value * 31;
    }
}

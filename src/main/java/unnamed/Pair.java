/*
 * An immutable two-value tuple whose equality, hash and text form are built from first and then
 * second. Either slot may hold null.
 */
package unnamed;

import java.io.Serializable;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pair)) {
            return false;
        }
        Pair that = (Pair) other;
        if (!Equality.areEqual(this.first, that.first)) {
            return false;
        }
        if (!Equality.areEqual(this.second, that.second)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Object firstValue = this.first;
        // A null slot hashes as 0, and the result is 31 times the first hash plus the second.
        // Hashes 1 and 2 give 33, while swapped they give 63.
        int hash = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        Object secondValue = this.second;
        return hash + (secondValue != null ? secondValue.hashCode() : 0);
    }

    public String toString() {
        // Prints as (first, second). String concatenation shows a null slot as the text null.
        return "(" + this.first + ", " + this.second + ')';
    }
}

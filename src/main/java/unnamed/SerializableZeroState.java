/*
 * Serializable v11 built with the fixed argument 0 and no state of its own.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableZeroState extends v11 implements Serializable {
    public SerializableZeroState() {
        super(0);
    }
}

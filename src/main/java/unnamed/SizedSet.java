package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet extends AbstractSet implements Set, MappedMarker {
    public SizedSet() {
    }

    /**
     * size always comes from computeSize. The int constructor ignores its argument.
     */
    @Override
    public final int size() {
        return computeSize();
    }

    public abstract int computeSize();

    public SizedSet(int i) {
    }
}

package unnamed;

import java.util.Collection;

/** Stand-in: kotlin.collections.collectionSizeOrDefault. */
public final class Collections22 {
    private Collections22() {
    }

    public static int sizeOrDefault(Iterable items, int fallback) {
        return items instanceof Collection ? ((Collection) items).size() : fallback;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/** Stand-in: forwarders for the kotlin collection helpers the minified build merged into `Tags`. */
public final class Tags {
    private Tags() {
    }

    /** kotlin.collections.plus */
    public static ArrayList plus(Collection a, Iterable b) {
        return new ArrayList(CollectionsKt.plus(a, b));
    }

    /** kotlin.collections.toSet */
    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    /** kotlin.collections.firstOrNull */
    public static Object firstOrNull(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** kotlin.collections.distinct */
    public static List distinct(Iterable items) {
        return CollectionsKt.distinct(items);
    }

    /** kotlin.collections.getOrNull(list, index), with the arguments the other way round. */
    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }
}

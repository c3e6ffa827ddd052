/*
 * Pairs a RoundedRect key with a path built from that key when StateCollector.isSimple rejects it,
 * and leaves the path null otherwise. Equality and hashing use the key alone.
 */
package unnamed;

public final class KeyedJob extends Outline {
    public final RoundedRect key;
    public final PathImpl job;

    public KeyedJob(RoundedRect k) {
        this.key = k;
        PathImpl path;
        // only a non-simple rect gets a backing path
        if (!StateCollector.isSimple(k)) {
            path = Lists.createPath();
            PathOps.addRoundRect(path, k);
        } else {
            path = null;
        }
        this.job = path;
    }

    @Override
    public final boolean equals(Object that) {
        // Two instances with equal keys compare equal even though each built its own path object.
        return this == that || ((that instanceof KeyedJob) && this.key.equals(((KeyedJob) that).key));
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}

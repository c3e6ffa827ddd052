/*
 * An immutable holder that exposes one RawNode through the Holder type.
 */
package unnamed;

public final class NodeHolder implements Holder {
    public final RawNode node;

    public NodeHolder(RawNode rawNode) {
        this.node = rawNode;
    }
}

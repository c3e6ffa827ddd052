/*
 * Iterates a trie-based map builder by walking a stack of NodeCursor levels, one per trie depth.
 * remove deletes through the builder and then rebuilds the cursor stack from the new root. A mod
 * count copied from the builder detects outside changes, and each remove must follow a next.
 */
package unnamed;

import java.util.ConcurrentModificationException;

public class PersistentMapIterator extends MapIteratorBase {
    public final MapBuilder builder;
    public int expectedModCount;
    public Object lastKey;
    public boolean canRemove;

    public PersistentMapIterator(MapBuilder builder, NodeCursor[] cursors) {
        super(builder.root, cursors);
        this.builder = builder;
        this.expectedModCount = builder.modCount;
    }

    /** Rebuilds the cursor path so that it points at the given key again. */
    public final void resetPath(int hash, HashNode node, Object key, int depth) {
        // Each trie level uses 5 hash bits. Above shift 30, that is depth 7 or more, the hash bits
        // are used up, so the node's buffer is scanned linearly instead.
        int shift = depth * 5;
        NodeCursor[] cursors = this.path;
        if (shift > 30) {
            NodeCursor cursor = cursors[depth];
            Object[] buffer = node.buffer;
            cursor.reset(buffer, buffer.length, 0);
            // Entries are stored as key and value pairs, so the index steps by 2. The key must be
            // present, because only a match ends this scan.
            while (!Equality.areEqual(cursors[depth].buffer[cursors[depth].index], key)) {
                cursors[depth].index += 2;
            }
            this.pathIndex = depth;
            return;
        }
        int bit = 1 << HashUtils.indexSegment(hash, shift);
        if (node.hasEntryAt(bit)) {
            int keyIndex = node.entryKeyIndex(bit);
            // Entry keys occupy the first bitCount(dataMap) times 2 slots, so three data bits give
            // a cursor range of 6.
            cursors[depth].reset(node.buffer, Integer.bitCount(node.dataMap) << 1, keyIndex);
            this.pathIndex = depth;
        } else {
            int nodeIndex = node.nodeIndex(bit);
            HashNode child = node.nodeAtIndex(nodeIndex);
            // This cursor points at the child's slot, and the recursion then positions the next
            // level down.
            cursors[depth].reset(node.buffer, Integer.bitCount(node.dataMap) << 1, nodeIndex);
            resetPath(hash, child, key, depth + 1);
        }
    }

    @Override
    public final Object next() {
        if (this.builder.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (!this.hasMore) {
            Errors2.throwNoSuchElement();
            return null;
        }
        NodeCursor[] cursors = this.path;
        NodeCursor cursor = cursors[this.pathIndex];
        // Captures the key before super.next advances the cursor, so that remove knows what to
        // delete.
        this.lastKey = cursor.buffer[cursor.index];
        this.canRemove = true;
        return super.next();
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        if (!this.hasMore) {
            MapBuilder mapBuilder = this.builder;
            kotlin.jvm.internal.TypeIntrinsics.asMutableMap(mapBuilder).remove(this.lastKey);
        } else {
            if (!this.hasMore) {
                Errors2.throwNoSuchElement();
                return;
            }
            NodeCursor[] cursors = this.path;
            NodeCursor cursor = cursors[this.pathIndex];
            Object currentKey = cursor.buffer[cursor.index];
            MapBuilder mapBuilder = this.builder;
            Object removedKey = this.lastKey;
            kotlin.jvm.internal.TypeIntrinsics.asMutableMap(mapBuilder).remove(removedKey);
            // Removing a key can reshape the trie, so the path is recomputed from the new root
            // toward the key that would come next. A null key uses hash 0.
            resetPath(currentKey != null ? currentKey.hashCode() : 0, mapBuilder.root, currentKey, 0);
        }
        this.lastKey = null;
        this.canRemove = false;
        MapBuilder mapBuilder = this.builder;
        // Resyncing here keeps this iterator's own removal from tripping the mod-count check in
        // next.
        this.expectedModCount = mapBuilder.modCount;
    }
}

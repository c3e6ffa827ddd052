/*
 * Bidirectional list iterator over a persistent vector split into a trie of 32-element leaves and
 * a separate tail array. Positions below the trie size come from the TrieIterator. Later positions
 * index into tail after subtracting that size. The index field tracks the overall position across
 * both parts.
 */
package unnamed;

public final class PersistentVectorIterator extends IndexedListIterator {
    public final Object[] tail;
    public final TrieIterator trieIterator;

    public PersistentVectorIterator(Object[] root, Object[] tail, int index, int size, int trieHeight) {
        super(index, size);
        this.tail = tail;
        // Rounds size-1 down to a multiple of 32: size 70 gives 64, so 64 elements are in the trie
        // and 6 in the tail, and size 64 gives 32.
        int trieSize = (size - 1) & (-32);
        // The start is clamped to the trie size because positions beyond it belong to the tail.
        this.trieIterator = new TrieIterator(root, index > trieSize ? trieSize : index, trieSize, trieHeight);
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            TrieIterator iterator = this.trieIterator;
            if (iterator.hasNext()) {
                this.index++;
                return iterator.next();
            }
            Object[] objArr = this.tail;
            int i = this.index;
            this.index = i + 1;
            // Maps the overall index into tail; with a trie size of 64, index 66 reads tail[2].
            return objArr[i - iterator.size];
        }
        Checks.noSuchElement();
        return null;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.index;
            TrieIterator iterator = this.trieIterator;
            int i2 = iterator.size;
            // At an index equal to the trie size, the previous element is the trie's last, so the
            // trie iterator supplies it.
            if (i <= i2) {
                int i3 = i - 1;
                this.index = i3;
                return iterator.previous();
            }
            Object[] objArr = this.tail;
            int i4 = i - 1;
            this.index = i4;
            return objArr[i4 - i2];
        }
        Checks.noSuchElement();
        return null;
    }
}

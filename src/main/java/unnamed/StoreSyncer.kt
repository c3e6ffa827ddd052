package unnamed

/** Hands a reader of [store] and the sync block to the material3 helper. */
class StoreSyncer(
    private val store: SyncStore,
    private val repository: Repository,
) {
    suspend operator fun invoke() {
        // The same store backs both the reader and the sync block.
        androidx.compose.material3.internal.a.c(
            StoreReader(store, 0),
            StoreSyncBlock(repository, store, null, 2),
        )
    }
}

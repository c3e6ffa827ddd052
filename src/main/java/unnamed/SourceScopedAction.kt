package unnamed

import androidx.compose.material3.internal.a.c

class SourceScopedAction(
    private val source: SyncStore,
    private val value: Any,
    private val invoker: CoroutineInvoker,
) {
    suspend fun invoke() {
        // Store the value first, then run the task against the source.
        source.store(value)
        // The progress wrapper and the task both use the source that was just written.
        c(ProgressSource(source), CoroutineTask(invoker, source, null))
    }
}

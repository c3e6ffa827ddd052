/*
 * Awaits a connection in the main phase. A returned cause is consumed and triggers a failure
 * launch, while success launches recovery and emits a Delay.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun AwaitScope.ConnectionAwaiter(
    scope: CoroutineScope,
    sink: Mutator,
    source: ConfigHolder,
    onFailure: FlingController,
) {
    val cause = awaitConnection(EventPhase.Main)
    if (cause != null) {
        cause.consume()
        scope.launch { onFailure.fail() }
        // The consumed-event path always ends in a NullPointerException.
        throw NullPointerException()
    }
    scope.launch { onFailure.recover() }
    // Throws ClassCastException unless the value is a ConnectionEvent.
    val value = source.value as ConnectionEvent
    sink.emit(Delay(value.delay))
}

package unnamed

import kotlinx.coroutines.delay
import kotlin.coroutines.resumeWithException

internal suspend fun PointerEventHandlerCoroutine.delayedTimeout(timeoutMs: Long) {
    // The two delays add up to timeoutMs; a non-positive timeout returns at once.
    delay(timeoutMs - 1L)
    delay(1L)
    // Nothing is resumed when pointerAwaiter is null.
    this.pointerAwaiter?.resumeWithException(PointerEventTimeoutCancellationException(timeoutMs))
}

package unnamed

import kotlinx.coroutines.delay
import kotlin.coroutines.resumeWithException

internal suspend fun nh1.delayedTimeout(timeoutMs: Long) {
    // The two delays add up to timeoutMs; a non-positive timeout returns at once.
    delay(timeoutMs - 1L)
    delay(1L)
    // Nothing is resumed when f is null.
    this.f?.resumeWithException(fz0(timeoutMs))
}

/*
 * Two suspend extensions: one casts the receiver's c to s9 and passes it the amount and scope, and
 * the other repeatedly submits bj1 values built from the received item and a scale while its scope
 * is active.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

internal suspend fun nj.reactionFlow(amount: Float, scope: tm1) {
    val eventLoop = this.c as s9
    eventLoop.a(amount, scope)
}

internal suspend fun CoroutineScope.reactionLoop(received: dm1) {
    val scale = k11.j(coroutineContext)
    while (isActive) {
        fn0.b0(currentCoroutineContext()).a(bj1(received, scale))
    }
}

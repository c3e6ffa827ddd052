// Stand-in: thin forwarders for the Kotlin and kotlinx library helpers that the minified build
// merged into the class `Equality`. The app's own part of `Equality` lives in src/main/java.
@file:JvmMultifileClass
@file:JvmName("Equality")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** kotlin.jvm.internal.Intrinsics.areEqual */
fun areEqual(a: Any?, b: Any?): Boolean = a == b

/** kotlinx.coroutines.launch with the default start; the trailing mask is the defaults mask. */
@Suppress("UNCHECKED_CAST")
fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job =
    scope.launch(context ?: EmptyCoroutineContext, block = block as suspend CoroutineScope.() -> Unit)


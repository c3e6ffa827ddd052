// Stand-in: thin forwarders for the Kotlin and kotlinx library helpers that the minified build
// merged into the class `Equality`. The app's own part of `Equality` lives in src/main/java.
@file:JvmMultifileClass
@file:JvmName("Equality")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException as missingFields

/** kotlin.jvm.internal.Intrinsics.areEqual */
fun areEqual(a: Any?, b: Any?): Boolean = a == b

/** kotlin.jvm.internal.Intrinsics.areEqual */
fun x(a: Any?, b: Any?): Boolean = a == b

/** kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException */
fun c0(propertyName: String): Unit = Intrinsics.throwUninitializedPropertyAccessException(propertyName)

/** kotlin.jvm.internal.Intrinsics.compare */
fun compare(a: Int, b: Int): Int = a.compareTo(b)

/** kotlinx.serialization.internal.throwMissingFieldException */
fun throwMissingFieldException(seen: Int, goldenMask: Int, descriptor: SerialDescriptor): Unit =
    missingFields(seen, goldenMask, descriptor)

/** kotlinx.serialization.internal.throwMissingFieldException */
fun throwMissingFields(seen: Int, goldenMask: Int, descriptor: SerialDescriptor): Unit =
    missingFields(seen, goldenMask, descriptor)

/** kotlinx.coroutines.launch with the default start; the trailing mask is the defaults mask. */
@Suppress("UNCHECKED_CAST")
fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job =
    scope.launch(context ?: EmptyCoroutineContext, block = block as suspend CoroutineScope.() -> Unit)

/** kotlinx.coroutines.launch, under its other minified name. */
fun Q(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job = launch(scope, context, block, mask)

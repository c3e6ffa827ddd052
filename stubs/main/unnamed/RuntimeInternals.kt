// Stand-in: compile-only declarations of the Compose runtime and persistent-collection internals
// that SwitchFunction's library cases touch: collection and map printing, the Recomposer's
// shutdown, the single-subscription snapshot flow manager, snapshot ids, and the state
// observer's scope map. No job reaches them: types, fields and constructors; a body that would
// need the real library throws. Job and MutableStateFlow point at kotlinx.coroutines.
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/** The persistent collection and map whose toString marks a self-reference. */
abstract class l
abstract class mx0

/** The lambdas' other receivers: case 4's, its constructor's second type, case 6's and case 8's. */
interface cr0 {
    fun e(value: Any?)
}
interface br0
interface zn {
    fun x(value: Any?)
}
interface lb1 {
    fun t(value: String)
}
interface sg : lb1

/** Recomposer: its state lock, effect job, state flow, work continuation and close cause. */
class a31 {
    @JvmField val c = Any()
    @JvmField var d: id0? = null
    @JvmField var u: jf1? = null
    @JvmField var r: Any? = null
    @JvmField var e: Throwable? = null
}

/** Job: cancel and invokeOnCompletion under their minified names. */
interface id0 : Job {
    fun c(cause: CancellationException?) = cancel(cause)
    fun s(handler: j50) = invokeOnCompletion { handler.invoke(it) }
}

/** MutableStateFlow: compareAndSet under its minified name. */
interface jf1 : MutableStateFlow<Any?> {
    fun k(expect: Any?, update: Any?): Boolean = compareAndSet(expect, update)
}

/** Recomposer.State. */
enum class w21 { ShutDown, ShuttingDown }

/** A value filter and its holder. */
class u71 {
    @JvmField var f: v71? = null
}
interface v71 {
    fun c(value: Any?): Boolean
}

/** SingleSubscriptionSnapshotFlowManager: its subscription, watched set and sole watched object. */
class ed1 {
    @JvmField var f: qi? = null
    @JvmField var e: iq0? = null
    @JvmField var c: Any? = null
}
interface qi

/** MutableScatterSet and ScatterMap's empty capacity. */
class iq0 {
    fun a(element: Any?): Boolean = TODO()
}
object r81 {
    @JvmField val a: Int = TODO()
}

/** throwIllegalStateException. */
object a01 {
    @JvmStatic fun b(message: String): Nothing = throw IllegalStateException(message)
}

/** Snapshot (its id), SnapshotIdSet, and the open snapshots under the global lock. */
abstract class qd1 {
    abstract fun g(): Int
}
class ud1 {
    fun e(id: Int): ud1 = TODO()
}
object wd1 {
    @JvmField val c = Any()
    @JvmField var d: ud1? = null
}

/** SnapshotStateObserver: its lock and current scope map (scope, read id, observed set, scope-to-values map). */
class je1 {
    @JvmField val g = Any()
    @JvmField var i: ie1? = null
}
class ie1 {
    @JvmField var b: Any? = null
    @JvmField var d = 0
    @JvmField var c: bq0? = null
    @JvmField var f: ScopeValues? = null

    fun b(value: Any?, readId: Int, scope: Any, observed: bq0): Unit = TODO()
}
class ScopeValues {
    fun j(scope: Any?, values: Any?): Unit = TODO()
}

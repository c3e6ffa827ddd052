/*
 * The type byte is fixed by the constructor that ran, and it picks both what invoke expects and
 * which branch invokeSuspend runs. For type 0, invoke takes a number that create stores as amount.
 * For type 1, invoke takes a CoroutineScope that create ignores, and the copy reuses the velocity
 * given at construction. The label flag records that the single suspending call was made, so a
 * resume goes straight to the result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Type 0 scrolls the scanner's node by [amount] through its scroll action and returns the
// consumed vertical amount; type 1 settles the host's anchor state using [amount] as velocity.
class FloatStepCoroutine : SuspendLambda, CoroutineInvoker {
    /**
     * Holds a ScrollScanner for type 0 or a SyncHost for type 1, and each branch casts it to
     * match.
     */
    val target: Any
    var amount: Float = 0f
    /**
     * Set to true just before the single suspending call; on resume the branch reads result
     * instead of calling again.
     */
    var label: Boolean = false
    val type: Byte

    constructor(hostValue: SyncHost, velocity: Float, completion: Continuation<Any?>?) : super(2, completion) {
        this.amount = velocity
        this.target = hostValue
        this.type = 1
    }

    constructor(scanner: ScrollScanner, completion: Continuation<Any?>?) : super(2, completion) {
        this.target = scanner
        this.type = 0
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? =
        when (this.type.toInt()) {
            // The number in p1 becomes the new instance's amount through create.
            0 -> (this.create(p2 as Continuation<*>, (p1 as Number).toFloat()) as FloatStepCoroutine).invokeSuspend(Unit)
            else -> (this.create(p2 as Continuation<*>, p1 as CoroutineScope) as FloatStepCoroutine).invokeSuspend(Unit)
        }

    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> =
        when (this.type.toInt()) {
            0 -> {
                val coroutine: FloatStepCoroutine
                coroutine = FloatStepCoroutine(this.target as ScrollScanner, completion as Continuation<Any?>)
                (value as Number).toFloat().also { coroutine.amount = it }
                coroutine
            }
            else -> FloatStepCoroutine(this.target as SyncHost, this.amount, completion as Continuation<Any?>)
        }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (this.type.toInt()) {
            0 -> {
                val scanner = this.target as ScrollScanner
                var out = result
                if (!this.label) {
                    val dispatcher = scanner.node.config
                    // Throws IllegalStateException when the node config has no action under that
                    // key.
                    val invoker = dispatcher.props[ScrollActions.TopStart] as CoroutineInvoker?
                        ?: error("Required value was null.")
                    val source = scanner.node.config.get(ScrollProperties.Mutator)
                    // The amount goes into the y component and x stays 0, so 12f gives offset(0,
                    // 12).
                    val delta = offset(0.0f, this.amount)
                    val wrapped = Delta(delta)
                    this.label = true
                    out = invoker.invoke(wrapped, this)
                    if (out === coroutineSuspended) return coroutineSuspended
                }
                // Returns only the y part of the delta the action produced, whether it came back
                // at once or through result after a resume.
                return Delta.y((out as Delta).packed)
            }
            else -> {
                if (!this.label) {
                    val host = this.target as SyncHost
                    val velocity = this.amount
                    this.label = true
                    val state = host.anchorState
                    val current = state.currentValue.value
                    // The target is computed from the current offset, the velocity and the current
                    // value.
                    val settled = state.computeTarget(state.offset(), velocity, current)
                    // If confirmValueChange rejects the computed target, the settle call uses the
                    // current value instead, with the same velocity.
                    val outcome = if (state.confirmValueChange.invoke(settled) as Boolean) {
                        androidx.compose.material3.internal.a.a(state, settled, velocity, this)
                    } else {
                        androidx.compose.material3.internal.a.a(state, current, velocity, this)
                    }
                    if (outcome === coroutineSuspended) return coroutineSuspended
                }
                // Type 1 yields Unit once the settle call finishes, either directly or after a
                // resume.
                return Unit
            }
        }
    }
}

/*
 * A suspendable state machine that follows one pointer through successive pointer events. Each
 * round first waits for a Main-pass event. It marks the round as the last one when every change
 * went up, or when any change is consumed or out of bounds. It then waits for the Final pass and
 * also marks the end if any change there is consumed. After that it updates prop1 and prop2 from
 * the Main event. The fields event, done, scope and label keep this state across suspensions, and
 * label picks where invokeSuspend resumes.
 */
package unnamed

import kotlin.coroutines.Continuation

// Follows the pointer held in prop1 until it is lifted, consumed or leaves the bounds;
// prop2 receives the latest change of that pointer (or null once it is gone).
class ConfigUpdateCoroutine(
    val prop1: MutableProperty,
    val prop2: MutableProperty,
    completion: Continuation<Any?>?
) : SuspendLambda2(2, completion), CoroutineInvoker {

    /**
     * Holds the Main-pass event while the coroutine is suspended for the Final pass, so a resume
     * at label 2 can still read it.
     */
    var event: InputEvent? = null
    /**
     * Saves the pending end flag before each suspension and restores it on resume.
     */
    var done: Boolean = false
    /**
     * Resume point: 0 is a fresh start, 1 is after the Main-pass wait and 2 is after the
     * Final-pass wait.
     */
    var label: Byte = 0
    var scope: Any? = null

    /**
     * Each call builds a new instance bound to the given pointer scope and starts it with Unit, so
     * separate calls never share resume state.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p2 as Continuation<*>, p1 as PointerScope) as ConfigUpdateCoroutine)
            .invokeSuspend(Unit)

    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> {
        val co = ConfigUpdateCoroutine(prop1, prop2, completion as Continuation<Any?>)
        co.scope = value
        return co
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val pointerScope: PointerScope
        var flag: Boolean
        var current: InputEvent?
        var observed: Any?
        var awaitingFinal: Boolean
        // Rebuilds the locals from the saved fields for the current label; result is the event
        // that the awaited pass delivered.
        when (label.toInt()) {
            0 -> {
                pointerScope = scope as PointerScope
                flag = false
                if (flag) return Unit
                scope = pointerScope
                event = null
                done = flag
                label = 1
                observed = pointerScope.awaitEvent(PointerPass.Main, this)
                if (observed === coroutineSuspended) return coroutineSuspended
                current = null
                awaitingFinal = false
            }
            1 -> {
                flag = done
                pointerScope = scope as PointerScope
                observed = result
                current = null
                awaitingFinal = false
            }
            2 -> {
                flag = done
                current = event
                pointerScope = scope as PointerScope
                observed = result
                awaitingFinal = true
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        while (true) {
            // When resuming at label 2, awaitingFinal is true, so the Main-pass checks are skipped
            // because they already ran before suspending.
            if (!awaitingFinal) {
                current = observed as InputEvent
                // For example, if both changes report up, flag becomes true and the loop ends
                // after this round's prop updates.
                if (current.changes.all { Lists.changedToUp(it as LabelHolder) }) flag = true
                if (current.changes.any {
                        val change = it as LabelHolder
                        change.isConsumed() || Lists.isOutOfBounds(change, pointerScope.owner.boundsSize, pointerScope.touchPadding())
                    }) flag = true
                scope = pointerScope
                event = current
                done = flag
                label = 2
                observed = pointerScope.awaitEvent(PointerPass.Final, this)
                if (observed === coroutineSuspended) return coroutineSuspended
            }
            awaitingFinal = false
            val finalEvent = observed as InputEvent
            if (finalEvent.changes.any { (it as LabelHolder).isConsumed() }) flag = true
            val main = current as InputEvent
            // For example, if tracked id 1 lifts while id 2 is still pressed, prop1 and prop2 both
            // become id 2's change and tracking goes on; if nothing is pressed, the round ends.
            if (Lists.isPointerUp(main, (prop1.element as LabelHolder).id)) {
                val match = main.changes.firstOrNull { (it as LabelHolder).pressed } as LabelHolder?
                if (match != null) {
                    prop1.element = match
                    prop2.element = match
                } else {
                    flag = true
                }
            } else {
                // prop2 gets the change whose id matches the tracked pointer, or null when no
                // change in this event matches.
                prop2.element = main.changes.firstOrNull {
                    PointerIdChecks.same((it as LabelHolder).id, (prop1.element as LabelHolder).id)
                }
            }
            // Returning Unit completes the coroutine; otherwise the state is saved and the next
            // Main pass is awaited.
            if (flag) return Unit
            scope = pointerScope
            event = null
            done = flag
            label = 1
            observed = pointerScope.awaitEvent(PointerPass.Main, this)
            if (observed === coroutineSuspended) return coroutineSuspended
        }
    }
}

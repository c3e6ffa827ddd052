/*
 * Runs a single-step suspend lambda on a pointer scope. invoke binds a new instance to the scope,
 * and its first invokeSuspend delegates to StartupKt.awaitPress on the Main pass. If that call
 * suspends, the resume returns the delivered result unchanged.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * Awaits the next pointer input of the [PointerPass.Main] pass in the pointer scope.
 */
class StartCoroutine(
    arity: Int,
    completion: Continuation<Any?>?
) : SuspendLambda2(arity, completion), CoroutineInvoker {

    /**
     * Guards the single delegation, so a resume never calls awaitPress a second time.
     */
    var label: Boolean = false
    var scope: Any? = null

    override operator fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p2 as Continuation<*>, p1 as PointerScope) as StartCoroutine)
            .invokeSuspend(Unit)

    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> {
        val co = StartCoroutine(2, completion as Continuation<Any?>)
        co.scope = value
        return co
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label) return result
        label = true
        return StartupKt.awaitPress(scope as PointerScope, PointerPass.Main, this)
    }
}

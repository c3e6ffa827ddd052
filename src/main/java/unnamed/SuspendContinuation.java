/*
 * Continuation holding the saved state of one suspended SuspendCalls.runStep call. On resume it
 * stores the result, sets the sign bit of label and re-enters runStep with itself, passing null
 * and 0 as the other arguments.
 */
package unnamed;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TaskReceiver receiver;
    public TaskOwner owner;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendCalls.runStep(null, 0L, this);
    }

    public SuspendContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}

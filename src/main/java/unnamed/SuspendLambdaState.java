/*
 * Keeps the suspended state of StatefulTicker.flushWithDelta. On resumption it stores the result,
 * sets the sign bit of label and calls flushWithDelta again, passing itself as the continuation.
 */
package unnamed;

public final class SuspendLambdaState extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public StatefulTicker savedFirst;

    public wx savedSecond;

    public Object result;

    public int label;

    public final StatefulTicker owner;

    public SuspendLambdaState(StatefulTicker owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.flushWithDelta(null, this);
    }
}

/*
 * Records a sequence of hv0 steps, together with their int and object arguments, in three parallel
 * growable arrays, then runs and empties them. push appends a step and reserves step.a int slots
 * and step.b object slots. run walks the steps in push order with a b60 cursor, whose offsets
 * advance by those same counts. It passes each step the applier, writer, manager and error
 * context, and calls clear when it finishes. Steps must therefore be pushed in the order they are
 * to run.
 */
package unnamed;

import java.util.Arrays;

public final class StepList extends ut1 {

    /**
     * steps, ints and refs each start with 16 slots; only the first stepCount, intCount and
     * refCount entries are in use.
     */
    public hv0[] steps;
    public int stepCount;
    public int[] ints;
    public int intCount;
    public Object[] refs;
    public int refCount;

    public StepList() {
        this.steps = new hv0[16];
        this.ints = new int[16];
        this.refs = new Object[16];
    }

    public final void clear() {
        this.stepCount = 0;
        this.intCount = 0;
        // Only the used part of refs is nulled, so finished steps stop holding their objects. ints
        // and steps keep old values, which the zeroed counts hide, and all array capacities are
        // kept.
        Arrays.fill(this.refs, 0, this.refCount, (Object) null);
        this.refCount = 0;
    }

    public final void run(ab applier, od1 writer, k41 manager, iv0 errorContext) {
        // An empty list runs no step but still reaches clear().
        if (this.stepCount != 0) {
            b60 cursor = new b60(this);
            StepList ops = (StepList) cursor.e;
            while (true) {
                hv0 step = ops.steps[cursor.b];
                // traceInfo is taken before the step runs so the catch block can pass it to bf0.K,
                // together with writer and errorContext. The throwable is rethrown whether or not
                // errorContext is null, and clear() is then not reached.
                a60 traceInfo = step.b(cursor);
                try {
                    step.a(cursor, applier, writer, manager, errorContext);
                } catch (Throwable th) {
                    if (errorContext != null) {
                        bf0.K(th, new tc(traceInfo, writer, errorContext, (byte) 8));
                    }
                    throw th;
                }
                int index = cursor.b;
                int count = ops.stepCount;
                if (index >= count) {
                    break;
                }
                // Move the argument offsets past the step just executed.
                hv0 done = ops.steps[index];
                // step.a and step.b are the int and object counts that push reserved for this
                // step, so after step k the offsets point at the first arguments of step k+1.
                cursor.c += done.a;
                cursor.d += done.b;
                index++;
                cursor.b = index;
                if (index >= count) {
                    break;
                }
            }
        }
        clear();
    }

    public final boolean isEmpty() {
        return this.stepCount == 0;
    }

    public final void push(hv0 operation) {
        int i = this.stepCount;
        hv0[] oldSteps = this.steps;
        int length = oldSteps.length;
        if (i == length) {
            // Growth adds the current size, but never more than 1024: 16 becomes 32, 1024 becomes
            // 2048, and 2048 becomes 3072.
            int i2 = length + (i > 1024 ? 1024 : i);
            hv0[] grownSteps = new hv0[i2];
            System.arraycopy(oldSteps, 0, grownSteps, 0, i);
            this.steps = grownSteps;
        }
        int i3 = this.intCount;
        int i4 = operation.a;
        int i5 = operation.b;
        int i6 = i3 + i4;
        int[] oldInts = this.ints;
        int length2 = oldInts.length;
        if (i6 > length2) {
            // Same capped growth, raised to the exact need if still too small. With 14 of 16 ints
            // used and a step needing 5, the need is 19, so the array grows to 32.
            int i7 = length2 + (length2 > 1024 ? 1024 : length2);
            if (i7 < i6) {
                i7 = i6;
            }
            int[] iArr = new int[i7];
            kotlin.collections.ArraysKt.copyInto(oldInts, iArr, 0, 0, length2);
            this.ints = iArr;
        }
        int i8 = this.refCount + i5;
        Object[] objArr = this.refs;
        int length3 = objArr.length;
        if (i8 > length3) {
            int i9 = length3 + (length3 > 1024 ? 1024 : length3);
            // The new length is the larger of the grown length and the needed count, as for ints.
            if (i9 >= i8) {
                i8 = i9;
            }
            Object[] objArr2 = new Object[i8];
            System.arraycopy(objArr, 0, objArr2, 0, length3);
            this.refs = objArr2;
        }
        hv0[] currentSteps = this.steps;
        int i10 = this.stepCount;
        this.stepCount = i10 + 1;
        currentSteps[i10] = operation;
        this.intCount += operation.a;
        this.refCount += i5;
    }
}

/*
 * Slot operation that recomputes the editor's marks, then moves it back to the start of its group
 * and slot ranges. It refuses to run while an insert is in progress.
 */
package unnamed;

public final class ResetLayoutStep extends SlotOperation {
    public static final ResetLayoutStep DEFAULT = new ResetLayoutStep(0, 0, 3);

    @Override
    public final void reset(OperationContext context, NodeApplier applier, SlotEditor editor, RememberTracker tracker, OperationReader reader) {
        if (editor.insertCount != 0) {
            RuntimeChecks.composeRuntimeError("Cannot reset when inserting");
        }
        editor.recalculateMarks();
        editor.currentGroup = 0;
        // The group end excludes the gap: a capacity of 16 with a gap of 4 gives 12.
        editor.currentGroupEnd = editor.capacity() - editor.groupGapLength;
        editor.currentSlot = 0;
        editor.currentSlotEnd = 0;
        editor.nodeCount = 0;
    }

    public ResetLayoutStep(int ints, int objects, int flags) {
        super(ints, objects, flags);
    }
}

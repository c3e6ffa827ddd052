/*
 * Edit command that ends the buffer's current text composition; every instance is equal to every
 * other.
 */
package unnamed;

public final class FinishComposingTextEdit implements TextEditCommand {
    @Override
    public final void apply(TextEditBuffer buffer) {
        // -1 in both bounds marks the buffer as having no composition range.
        buffer.compositionStart = -1;
        buffer.compositionEnd = -1;
    }

    public final boolean equals(Object obj) {
        return obj instanceof FinishComposingTextEdit;
    }

    public final int hashCode() {
        // The class-based hash keeps hashCode consistent with equals.
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FinishComposingTextEdit.class).hashCode();
    }

    public final String toString() {
        return "FinishComposingTextCommand()";
    }
}

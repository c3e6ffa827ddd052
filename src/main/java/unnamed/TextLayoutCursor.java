/*
 * Text segment iterator that steps through laid-out text by a height read from node. following and
 * preceding read that height, map the offset to a line through layoutResult, and shift that line's
 * d value down or up by the height to find a boundary line. getLineEdgeIndex then turns the
 * boundary line into a character offset. Both node and layoutResult must be set first: an unset
 * field throws, while an IllegalStateException from reading the height makes the call return null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TextLayoutCursor extends AbstractTextSegmentIterator {
    public PositionLayout layoutResult;
    public NodeRef node;
    public static TextLayoutCursor sInstance;

    @Override
    public final int[] following(int n) {
        // null means there is no following segment: the text is empty or the offset is at or past
        // its end.
        if (c().length() <= 0 || n >= c().length()) {
            return null;
        }
        int pageHeight;
        try {
            NodeRef node = this.node;
            if (node == null) {
                Intrinsics.throwUninitializedPropertyAccessException("node");
                throw null;
            }
            // The height is rounded to an int before it is added to the line value.
            pageHeight = Math.round(node.e().b());
        } catch (IllegalStateException ex) {
            return null;
        }
        // Negative offsets are clamped to 0.
        if (n <= 0) {
            n = 0;
        }
        PositionLayout layout = this.layoutResult;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
            throw null;
        }
        int line = layout.e(n);
        layout = this.layoutResult;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
            throw null;
        }
        // The value d gives for the offset's line, plus pageHeight. For example, 40 and 300 give 340.
        float x = layout.b.d(line) + pageHeight;
        layout = this.layoutResult;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
            throw null;
        }
        MultiParagraph paragraphs = layout.b;
        // d at index f - 1 is the cut-off: x below it is mapped to a line by c, otherwise f is
        // used.
        float lastLineTop = paragraphs.d(paragraphs.f - 1);
        layout = this.layoutResult;
        int endLine;
        if (x < lastLineTop) {
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
                throw null;
            }
            endLine = layout.b.c(x);
        } else {
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
                throw null;
            }
            endLine = layout.b.f;
        }
        // For example, with f of 10 and x past d(9), endLine becomes 9.
        endLine--;
        // The range end is one past the index getLineEdgeIndex gives for endLine with Ltr.
        return getRange(n, getLineEdgeIndex(endLine, ResolvedTextDirection.Ltr) + 1);
    }

    @Override
    public final int[] preceding(int n) {
        // An empty text has no preceding segment, and neither does an offset at or before 0 below.
        if (this.c().length() <= 0) {
            return null;
        }
        if (n <= 0) {
            return null;
        }
        int pageHeight;
        try {
            NodeRef node = this.node;
            if (node == null) {
                Intrinsics.throwUninitializedPropertyAccessException("node");
                throw null;
            }
            pageHeight = Math.round(node.e().b());
        }
        catch (IllegalStateException ex) {
            return null;
        }
        int length = this.c().length();
        // Offsets beyond the end are clamped to the length.
        if (length <= n) {
            n = length;
        }
        PositionLayout layout = this.layoutResult;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
            throw null;
        }
        final int line = layout.e(n);
        layout = this.layoutResult;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
            throw null;
        }
        final float top = layout.b.d(line) - pageHeight;
        int startLine = 0;
        if (top > 0.0f) {
            layout = this.layoutResult;
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
                throw null;
            }
            startLine = layout.b.c(top);
        }
        if (n == this.c().length() && startLine < line) {
            startLine = startLine + 1;
        }
        return this.getRange(this.getLineEdgeIndex(startLine, ResolvedTextDirection.Rtl), n);
    }

    /**
     * Returns layout.h(n) when direction differs from the paragraph direction found at h(n), and
     * otherwise d(n, false) - 1. following passes Ltr and preceding passes Rtl.
     */
    public final int getLineEdgeIndex(final int n, final ResolvedTextDirection direction) {
        PositionLayout layout = this.layoutResult;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
            throw null;
        }
        final int h = layout.h(n);
        layout = this.layoutResult;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
            throw null;
        }
        final ResolvedTextDirection paragraphDirection = layout.i(h);
        layout = this.layoutResult;
        if (direction != paragraphDirection) {
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
                throw null;
            }
            return layout.h(n);
        }
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
            throw null;
        }
        return layout.d(n, false) - 1;
    }

}

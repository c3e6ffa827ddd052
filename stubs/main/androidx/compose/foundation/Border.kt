// Stand-in for Compose foundation's border modifier element, as EqualityPolicy's outlined
// container builds it: declaration only (no job reaches the container).
package androidx.compose.foundation

import unnamed.OutlineShape
import unnamed.PaintBrush
import unnamed.UiModifier

/**
 * Width, brush and shape are dropped and no element is added, so nothing is drawn, unlike
 * Compose's border, which draws a stroke.
 */
class BorderModifierNodeElement(width: Float, brush: PaintBrush, shape: OutlineShape) : UiModifier(emptyList())

// Stand-in for Compose ui's drawBehind, as EqualityPolicy's outlined container calls it:
// declaration only (no job reaches the container).
package androidx.compose.ui.draw

import unnamed.UiModifier

object a {
    /**
     * Throws NotImplementedError, while Compose's drawBehind returns a drawing modifier.
     */
    @JvmStatic fun b(modifier: UiModifier, block: Any): UiModifier = TODO()
}

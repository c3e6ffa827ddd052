// Stand-in for Compose foundation's Modifier.scrollable (minified `a.a`): declaration only, no
// job reaches it under the View-based toolkit.
package androidx.compose.foundation.gestures

import unnamed.uo0

object a {
    /**
     * Throws NotImplementedError when called, while Compose's Modifier.scrollable returns a
     * modifier.
     */
    @JvmStatic fun a(
        modifier: uo0, state: Any?, orientation: Any?, overscroll: Any?, enabled: Boolean, reverse: Boolean,
        flingBehavior: Any?, interactionSource: Any?,
    ): uo0 = TODO()
}

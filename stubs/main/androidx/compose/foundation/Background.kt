// Stand-in for the Compose foundation background modifier, under its minified owner `a`.
package androidx.compose.foundation

import unnamed.BackgroundElement
import unnamed.UiModifier
import unnamed.uo0

object a {
    /** background(color, shape). */
    @JvmStatic fun a(modifier: uo0?, color: Long, shape: Any?): UiModifier = UiModifier.of(modifier, BackgroundElement(color, shape))
}

// Stand-in for Compose foundation's combinedClickable (the minified element class `c`): a tap
// calls onClick, a long press onLongClick.
package androidx.compose.foundation

import unnamed.ClickElement
import unnamed.UiModifier

class c(onClick: Any?, onLongClick: Any?) : UiModifier(listOf(ClickElement(onClick, onLongClick)))

// Stand-in for the Compose foundation layout modifiers the screens call under their minified
// owners (c: sizes, b: padding) and fillMaxSize's element; they build unnamed.UiModifier lists.
package androidx.compose.foundation.layout

import unnamed.PaddingElement
import unnamed.SizeElement
import unnamed.UiModifier
import unnamed.lw0
import unnamed.uo0

/** fillMaxSize(). */
class FillElement : UiModifier(listOf(SizeElement(-1f, -1f)))

/** Size modifiers. */
object c {
    @JvmField val c = FillElement()

    /** fillMaxWidth(fraction). */
    @JvmStatic fun c(modifier: uo0?, fraction: Float): UiModifier = UiModifier.of(modifier, SizeElement(-1f, Float.NaN))

    /** height(dp). */
    @JvmStatic fun d(modifier: uo0?, height: Float): UiModifier = UiModifier.of(modifier, SizeElement(Float.NaN, height))

    /** width(dp). */
    @JvmStatic fun j(width: Float): UiModifier = UiModifier.of(null, SizeElement(width, Float.NaN))

    /** widthIn(min, max). */
    @JvmStatic fun k(modifier: uo0?, min: Float, max: Float): UiModifier =
        UiModifier.of(modifier, SizeElement(Float.NaN, Float.NaN, min, max))
}

object SizeKt {
    /**
     * Any fraction fills the whole width here, because c.c drops it, unlike Compose, where
     * fillMaxWidth(0.5f) takes half the incoming width.
     */
    @JvmStatic fun fillMaxWidth(modifier: UiModifier?, fraction: Float): UiModifier = c.c(modifier, fraction)
}

/** Padding modifiers and button content padding. */
object b {
    /** The button content padding (inf: the compact padding the chips use). */
    @JvmStatic fun a(mask: Int): lw0 = lw0(12f, 6f, 12f, 6f)

    /** padding(all). */
    @JvmStatic fun d(modifier: uo0?, all: Float): UiModifier = UiModifier.of(modifier, PaddingElement(all, all, all, all))

    /** padding(horizontal, vertical). */
    @JvmStatic fun e(modifier: uo0?, horizontal: Float, vertical: Float): UiModifier =
        UiModifier.of(modifier, PaddingElement(horizontal, vertical, horizontal, vertical))

    /** padding(horizontal, vertical) with defaults (0). */
    @JvmStatic fun f(modifier: uo0?, horizontal: Float, vertical: Float, mask: Int): UiModifier = e(modifier, horizontal, vertical)

    /** padding(start, top, bottom) with defaults (0). */
    @JvmStatic fun g(modifier: uo0?, start: Float, top: Float, bottom: Float, mask: Int): UiModifier =
        UiModifier.of(modifier, PaddingElement(start, top, 0f, bottom))
}

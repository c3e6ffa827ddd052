/*
 * Holds the app's fixed colours as packed Longs and the text styles built from them. Both are
 * objects whose fields are set once, in declaration order, on first access.
 */
package unnamed

/**
 * The app's colours, packed as the screens use them (ARGB in the high 32 bits): a dark terminal
 * look with one accent.
 */
object Palette {
    @JvmField val background: Long = Colors.pack(0xFF0E1116.toInt())
    @JvmField val backgroundAlt: Long = Colors.pack(0xFF161B22.toInt())
    @JvmField val surface: Long = Colors.pack(0xFF1B2129.toInt())
    @JvmField val border: Long = Colors.pack(0xFF3A4450.toInt())
    @JvmField val text: Long = Colors.pack(0xFFE6EDF3.toInt())
    @JvmField val muted: Long = Colors.pack(0xFF8B949E.toInt())
    @JvmField val accent: Long = Colors.pack(0xFFF7931A.toInt())
    @JvmField val warning: Long = Colors.pack(0xFFD29922.toInt())
    @JvmField val error: Long = Colors.pack(0xFFF85149.toInt())
    /**
     * dim and the uppercase names copy the values of fields declared above them; SECONDARY is the
     * only uppercase colour with a value of its own.
     */
    @JvmField val dim: Long = muted
    // The names ReactionSheetContent reads.
    @JvmField val PRIMARY: Long = accent
    @JvmField val SECONDARY: Long = Colors.pack(0xFF58A6FF.toInt())
    @JvmField val OUTLINE: Long = border
    @JvmField val MUTED: Long = muted
    @JvmField val WARNING: Long = warning
}

/** The app's text styles: monospace throughout, so the reports' padded columns line up. */
object TextStyles {
    /**
     * Every style is built from Palette, so the first use of TextStyles also initialises Palette.
     * The uppercase names at the end are the same objects as heading, section and body.
     */
    @JvmField val title = cl1(Palette.text, TextUnits.sp(18), true, true)
    @JvmField val body = cl1(Palette.text, TextUnits.sp(13), true, false)
    @JvmField val caption = cl1(Palette.muted, TextUnits.sp(11), true, false)
    @JvmField val section = cl1(Palette.muted, TextUnits.sp(12), true, true)
    @JvmField val heading = cl1(Palette.text, TextUnits.sp(15), true, true)
    @JvmField val small = cl1(Palette.muted, TextUnits.sp(10), true, false)
    @JvmField val EMPHASIS = heading
    @JvmField val SECTION_HEADER = section
    @JvmField val BODY = body
}

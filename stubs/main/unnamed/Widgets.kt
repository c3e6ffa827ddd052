// Stand-in for the Compose UI, foundation and material3 widgets the screens call (no Compose
// artifact is served here), built as plain Android Views: modifiers, layout nodes (LinearLayout
// for columns and rows, FrameLayout for boxes), Text, buttons, text fields, Surface, Spacer and
// dialogs. The code's other names for these point at the classes here (cn0, mk1, r11, eh1, aw0,
// gn, h31, w9, cl, d71, nf, s2, fn0, x61 for the minified screens).
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/** Compose's packed colour: ARGB in the high 32 bits; 16 is "unspecified". */
object Colors {
    const val UNSPECIFIED = 16L
    /**
     * Reads only sRGB-packed colours; Compose's toArgb also converts colours packed in other
     * colour spaces.
     */
    @JvmStatic fun argb(color: Long): Int = (color ushr 32).toInt()
    @JvmStatic fun pack(argb: Int): Long = argb.toLong() shl 32
}

/** A text unit in sp, packed as Compose does (type 1 in the high bits, float bits below). */
object TextUnits {
    @JvmStatic fun sp(value: Int): Long = (1L shl 32) or (value.toFloat().toRawBits().toLong() and 0xffffffffL)
    @JvmStatic fun spValue(unit: Long): Float = if ((unit ushr 32) == 1L) Float.fromBits(unit.toInt()) else 0f
}

open class TextStyleSpec(
    @JvmField val color: Long = Colors.UNSPECIFIED,
    @JvmField val fontSize: Long = 0L,
    @JvmField val monospace: Boolean = false,
    @JvmField val bold: Boolean = false,
)

class cl1(color: Long, fontSize: Long, monospace: Boolean, bold: Boolean) : TextStyleSpec(color, fontSize, monospace, bold) {
    companion object {
        /** TextStyle.copy(color, fontSize, …): bit 0 / 1 of [mask] keep the style's colour / size. */
        @JvmStatic fun a(style: cl1, color: Long, fontSize: Long, a: Any?, b: Any?, c: Long, d: Long, e: Any?, mask: Int): cl1 =
            cl1(if ((mask and 1) != 0) style.color else color, if ((mask and 2) != 0) style.fontSize else fontSize, style.monospace, style.bold)
    }
}

/** A modifier: the list of its elements, applied to the node's view. */
interface uo0 {
    fun h(other: uo0): uo0
}

open class UiModifier(@JvmField val elements: List<Any>) : Modifier {
    fun then(other: uo0?): UiModifier = UiModifier(elements + ((other as? UiModifier)?.elements ?: emptyList()))
    override fun h(other: uo0): UiModifier = then(other)

    companion object {
        @JvmField val companion = UiModifier(emptyList())

        @JvmStatic fun of(modifier: Any?, element: Any): UiModifier = UiModifier(((modifier as? UiModifier)?.elements ?: emptyList()) + element)
    }
}

class ro0 : UiModifier(emptyList()) {
    companion object {
        @JvmField val a = ro0()
    }
}

/** Layout elements: size in dp (NaN = not set, -1 = fill), padding in dp, weight. */
class SizeElement(@JvmField val width: Float, @JvmField val height: Float, @JvmField val minWidth: Float = Float.NaN, @JvmField val maxWidth: Float = Float.NaN)
class PaddingElement(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float)
class WeightElement(@JvmField val weight: Float)
class BackgroundElement(@JvmField val color: Long, @JvmField val shape: Any?)
class ClickElement(@JvmField val onClick: Any?, @JvmField val onLongClick: Any?)

object Modifiers {
    /** Applies [modifier]'s elements to [view]: size, weight, padding, background and clicks. */
    @JvmStatic fun apply(view: View, modifier: Any?) {
        val density = view.resources.displayMetrics.density
        fun px(dp: Float) = (dp * density).toInt()
        var width = ViewGroup.LayoutParams.WRAP_CONTENT
        var height = ViewGroup.LayoutParams.WRAP_CONTENT
        var weight = 0f
        val padding = FloatArray(4)
        for (element in (modifier as? UiModifier)?.elements ?: emptyList()) {
            when (element) {
                is SizeElement -> {
                    // A later size element overrides an earlier one; in Compose the first size in
                    // the chain wins, so width(100.dp).width(50.dp) is 100 dp there.
                    if (element.width == -1f) width = ViewGroup.LayoutParams.MATCH_PARENT
                    else if (!element.width.isNaN()) width = px(element.width)
                    if (element.height == -1f) height = ViewGroup.LayoutParams.MATCH_PARENT
                    else if (!element.height.isNaN()) height = px(element.height)
                    if (!element.minWidth.isNaN()) view.minimumWidth = px(element.minWidth)
                    if (!element.maxWidth.isNaN() && view is TextView) view.maxWidth = px(element.maxWidth)
                }
                is PaddingElement -> {
                    // All paddings add into the view's own padding, inside its size and background
                    // whatever their order, where Compose puts a background or size given before a
                    // padding outside it.
                    padding[0] += element.start; padding[1] += element.top
                    padding[2] += element.end; padding[3] += element.bottom
                }
                is WeightElement -> weight = element.weight
                is BackgroundElement -> view.background = Shapes.drawable(view, element.color, element.shape, null)
                is ClickElement -> {
                    view.setOnClickListener { (element.onClick as? Action)?.execute() }
                    element.onLongClick?.let { long -> view.setOnLongClickListener { (long as Action).execute(); true } }
                }
            }
        }
        view.layoutParams = if (view.parent == null || view.parent is LinearLayout) {
            LinearLayout.LayoutParams(width, height, weight)
        } else {
            FrameLayout.LayoutParams(width, height)
        }
        if (padding.any { it != 0f }) view.setPaddingRelative(px(padding[0]), px(padding[1]), px(padding[2]), px(padding[3]))
    }
}

object fn0 {
    @JvmField val b = Arrangement(0f, false)
    @JvmField val c = Arrangement(0f, true)
    @JvmField val a_2 = Arrangement(0f, false)
    @JvmStatic fun n0(composer: g60, modifier: uo0?): uo0? = modifier
    @JvmStatic fun k0(items: Array<String>): List<String> = items.toList()
}

/** A corner shape in dp. */
open class CornerShape(@JvmField val radius: Float) {
    companion object {
        @JvmStatic fun rounded(dp: Float): w61 = w61(dp)
    }
}

class w61(radius: Float) : CornerShape(radius)

object x61 {
    @JvmStatic fun a(dp: Float): w61 = CornerShape.rounded(dp)
}

/** A border: width in dp and packed colour. */
class StrokeSpec(@JvmField val width: Float, @JvmField val color: Long)

/** Padding around a button's content, in dp. */
open class PaddingInsets(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float)

class lw0(start: Float, top: Float, end: Float, bottom: Float) : PaddingInsets(start, top, end, bottom)

object Shapes {
    @JvmStatic fun rounded(dp: Float): CornerShape = CornerShape.rounded(dp)

    /** A background of [color] (16 = none) with [shape]'s corners and [border]. */
    @JvmStatic fun drawable(view: View, color: Long, shape: Any?, border: StrokeSpec?): GradientDrawable {
        val density = view.resources.displayMetrics.density
        return GradientDrawable().apply {
            setColor(if (color == Colors.UNSPECIFIED) 0 else Colors.argb(color))
            cornerRadius = ((shape as? CornerShape)?.radius ?: 0f) * density
            if (border != null) setStroke(maxOf(1, (border.width * density).toInt()), Colors.argb(border.color))
        }
    }
}

/** Arrangement along the main axis: spacing in dp between children, or centred. */
open class Arrangement(@JvmField val spacing: Float, @JvmField val center: Boolean)

/** Alignment across the axis, as a view gravity. */
open class Alignment(@JvmField val gravity: Int)

object s2 {
    @JvmField val e = Alignment(Gravity.TOP or Gravity.START)
    @JvmField val n = Alignment(Gravity.TOP)
    @JvmField val o = Alignment(Gravity.CENTER_VERTICAL)
    @JvmField val p = Alignment(Gravity.START)
    @JvmField val q = Alignment(Gravity.CENTER_HORIZONTAL)
}

/** How a layout node places its children: a column, a row or a box. */
open class MeasurePolicy(private val vertical: Boolean?, private val arrangement: Arrangement?, private val alignment: Alignment?) {
    fun applyTo(composer: Composer) {
        if (vertical == null) {
            // The box's alignment is dropped, so children sit at the top start, unlike Compose's
            // Box, which places each child by its contentAlignment.
            composer.nodeView(FrameLayout::class.java) { FrameLayout(it) }
            return
        }
        val layout = composer.nodeView(LinearLayout::class.java) { LinearLayout(it) }
        layout.orientation = if (vertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        val center = if (vertical) Gravity.CENTER_VERTICAL else Gravity.CENTER_HORIZONTAL
        layout.gravity = (if (arrangement?.center == true) center else 0) or (alignment?.gravity ?: 0)
        val spacing = ((arrangement?.spacing ?: 0f) * layout.resources.displayMetrics.density).toInt()
        if (spacing > 0) {
            layout.dividerDrawable = GradientDrawable().apply { setSize(spacing, spacing) }
            layout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        }
    }
}

open class ColumnMeasurePolicy(arrangement: Arrangement?, alignment: Alignment?) : MeasurePolicy(true, arrangement, alignment)
class el(arrangement: Arrangement?, alignment: Alignment?) : ColumnMeasurePolicy(arrangement, alignment)
open class RowMeasurePolicy(arrangement: Arrangement?, alignment: Alignment?) : MeasurePolicy(false, arrangement, alignment)
class e71(arrangement: Arrangement?, alignment: Alignment?) : RowMeasurePolicy(arrangement, alignment)

object ColumnPolicies {
    @JvmStatic fun columnPolicy(arrangement: Arrangement?, alignment: Alignment?, composer: Composer, changed: Int): el = el(arrangement, alignment)
}

object RowPolicies {
    @JvmStatic fun rowPolicy(arrangement: Arrangement?, alignment: Alignment?, composer: Composer, changed: Int): e71 = e71(arrangement, alignment)
}

object cl {
    @JvmStatic fun a(arrangement: Arrangement?, alignment: Alignment?, composer: g60, changed: Int): el = ColumnPolicies.columnPolicy(arrangement, alignment, composer, changed)
}

object d71 {
    @JvmStatic fun a(arrangement: Arrangement?, alignment: Alignment?, composer: g60, changed: Int): e71 = RowPolicies.rowPolicy(arrangement, alignment, composer, changed)
}

object nf {
    @JvmStatic fun d(alignment: Alignment?, propagateMinConstraints: Boolean): MeasurePolicy = MeasurePolicy(null, null, alignment)
}

/** The node factory and the setters the inlined layouts apply to their node. */
open class NodeFactory
class fo : NodeFactory()

open class NodeLambda(private val run: (Composer, Any?) -> Unit) {
    fun apply(composer: Composer, value: Any?) = run(composer, value)
}

class hb(run: (Composer, Any?) -> Unit) : NodeLambda(run) {
    companion object {
        /** Alignment.CenterHorizontally, as Arrangement.spacedBy takes it. */
        @JvmField val f: Any? = s2.q
    }
}

object UiNodeCompanion {
    @JvmField val CONSTRUCTOR = fo()
    @JvmField val SET_MEASURE_POLICY = hb { c, policy -> (policy as MeasurePolicy).applyTo(c) }
    /**
     * Both setters do nothing here, whereas Compose stores the composition locals and the compound
     * key hash on the node.
     */
    @JvmField val SET_LOCALS = hb { _, _ -> }
    @JvmField val SET_KEY_HASH = hb { _, _ -> }
    @JvmField val SET_MODIFIER = hb { c, modifier ->
        Modifiers.apply(c.currentNode() ?: c.nodeView(FrameLayout::class.java) { FrameLayout(it) }, modifier)
    }
}

object gn {
    @JvmField val b = UiNodeCompanion.CONSTRUCTOR
    @JvmField val e = UiNodeCompanion.SET_MEASURE_POLICY
    @JvmField val d = UiNodeCompanion.SET_LOCALS
    @JvmField val f = UiNodeCompanion.SET_KEY_HASH
    @JvmField val c = UiNodeCompanion.SET_MODIFIER
}

object NodeUpdater {
    @JvmStatic fun set(setter: NodeLambda, composer: Composer, value: Any?) = setter.apply(composer, value)
}

object KeyHashUpdater {
    /** Stores the compound key hash in the slot the caller just read, then hands it to the node. */
    @JvmStatic fun update(hash: Int, composer: Composer, value: Int, setter: NodeLambda) {
        composer.updateRememberedValue(hash)
        setter.apply(composer, value)
    }
}

object h31 {
    @JvmStatic fun m(setter: hb, composer: g60, value: Any?) = NodeUpdater.set(setter, composer, value)
}

object w9 {
    @JvmStatic fun p(hash: Int, composer: g60, value: Int, setter: hb) = KeyHashUpdater.update(hash, composer, value, setter)
}

/** The receivers a row's or a column's content runs with. */
object RowReceiver {
    /**
     * No check on the weight; Compose's weight throws IllegalArgumentException unless it is
     * greater than zero.
     */
    @JvmStatic fun weight(weight: Float): UiModifier = UiModifier(listOf(WeightElement(weight)))
}

object ColumnReceiver

object TextViews {
    /** Text: a TextView with the text, its colour, size, lines and the style's face. */
    @JvmStatic fun text(
        text: String, modifier: uo0?, color: Long, fontSize: Long, letterSpacing: Long, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyleSpec?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        composer.emit(TextView::class.java, { TextView(it) }, { view ->
            if (view.text.toString() != text) view.text = text
            // With no colour given here or in the style the view keeps its current text colour,
            // where Compose's Text falls back to LocalContentColor.
            val tint = if ((defaults and 4) == 0 && color != Colors.UNSPECIFIED) color else style?.color ?: Colors.UNSPECIFIED
            if (tint != Colors.UNSPECIFIED) view.setTextColor(Colors.argb(tint))
            val size = if ((defaults and 8) == 0 && fontSize != 0L) fontSize else style?.fontSize ?: 0L
            if (TextUnits.spValue(size) > 0f) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUnits.spValue(size))
            val family = if (style?.monospace == true) Typeface.MONOSPACE else Typeface.DEFAULT
            view.setTypeface(family, if (style?.bold == true) Typeface.BOLD else Typeface.NORMAL)
            // A maxLines of zero or below means no limit here, where Compose's Text throws
            // IllegalArgumentException for it; letterSpacing, lineHeight, softWrap and minLines
            // are never applied.
            view.maxLines = if ((defaults and (1 shl 13)) == 0 && maxLines > 0) maxLines else Int.MAX_VALUE
            view.ellipsize = if ((defaults and (1 shl 11)) == 0 && overflow == 2) TextUtils.TruncateAt.END else null
            Modifiers.apply(view, modifier)
        })
    }
}

object mk1 {
    @JvmStatic fun b(
        text: String, modifier: uo0?, color: Long, fontSize: Long, letterSpacing: Long, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyleSpec?,
        composer: g60, changed: Int, changed1: Int, defaults: Int,
    ) = TextViews.text(text, modifier, color, fontSize, letterSpacing, lineHeight, overflow, softWrap, maxLines,
        minLines, style, composer, changed, changed1, defaults)
}

object Spacers {
    @JvmStatic fun spacer(composer: Composer, modifier: uo0?) =
        composer.emit(View::class.java, { View(it) }, { Modifiers.apply(it, modifier) })
}

object r11 {
    @JvmStatic fun b(composer: g60, modifier: uo0?) = Spacers.spacer(composer, modifier)
}

object Surfaces {
    /** OutlinedButton: a clickable row with the border and shape; the content runs inside it. */
    @JvmStatic fun button(
        onClick: Action, modifier: uo0?, enabled: Boolean, shape: CornerShape?, colors: Any?, border: StrokeSpec?,
        contentPadding: PaddingInsets?, content: ContentFunction, composer: Composer, changed: Int, defaults: Int,
    ) {
        val isEnabled = (defaults and 4) != 0 || enabled
        composer.emit(LinearLayout::class.java, { LinearLayout(it) }, { view ->
            view.orientation = LinearLayout.HORIZONTAL
            view.gravity = Gravity.CENTER
            view.isEnabled = isEnabled
            // Disabled shows as half alpha and the colors argument is ignored, where material3
            // draws a disabled button with the colours' disabled container and content colours.
            view.alpha = if (isEnabled) 1f else 0.5f
            view.setOnClickListener { if (it.isEnabled) onClick.execute() }
            view.background = Shapes.drawable(view, Colors.UNSPECIFIED, shape, border)
            view.minimumHeight = (40 * view.resources.displayMetrics.density).toInt()
            Modifiers.apply(view, modifier)
            // A defaulted contentPadding gives no padding here, where OutlinedButton uses
            // ButtonDefaults.ContentPadding (24 dp across, 8 dp up and down).
            val padding = if ((defaults and (1 shl 7)) == 0) contentPadding else null
            val density = view.resources.displayMetrics.density
            padding?.let { view.setPaddingRelative((it.start * density).toInt(), (it.top * density).toInt(), (it.end * density).toInt(), (it.bottom * density).toInt()) }
        }) { content.invoke(RowReceiver, composer, 6) }
    }

    /** requireLayoutNode(node): declaration only, no job reaches it. */
    @JvmStatic fun requireLayoutNode(node: NodeBase): LayoutNodeRef = TODO()

    /** Channel(capacity, onBufferOverflow, onUndeliveredElement): declaration only. */
    @JvmStatic fun createChannel(capacity: Int, flags: Int, onUndelivered: Any?): SignalChannel = TODO()
}

object cn0 {
    /** RectangleShape. */
    @JvmField val h = w61(0f)

    @JvmStatic fun h(
        onClick: y40, modifier: uo0?, enabled: Boolean, shape: w61?, colors: Any?, border: StrokeSpec?,
        contentPadding: lw0?, content: nm, composer: g60, changed: Int, defaults: Int,
    ) = Surfaces.button(onClick, modifier, enabled, shape, colors, border, contentPadding, content, composer, changed, defaults)

    /** TextButton. */
    @JvmStatic fun i(onClick: y40, modifier: uo0?, enabled: Boolean, shape: w61?, colors: Any?, padding: lw0?, content: nm, composer: g60, changed: Int, defaults: Int) =
        DialogButtons.textButton(onClick, content, composer)

    /** LazyColumn. */
    @JvmStatic fun f(modifier: uo0?, state: Any?, padding: Any?, arrangement: Any?, alignment: Any?, fling: Any?, reverse: Boolean, content: j50, composer: g60, changed: Int) =
        DialogButtons.lazyColumn(modifier, content, composer)
}

/** An EditText that hands the user's edits to the field's onValueChange. */
class FieldView(context: Context) : EditText(context) {
    @JvmField var onValueChange: Any? = null
    private var setting = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            @Suppress("UNCHECKED_CAST")
            override fun afterTextChanged(s: Editable) {
                // The EditText shows the edit before the callback runs, so it stays even if the
                // caller never writes it back, unlike Compose's field, which shows only its value.
                if (!setting) (onValueChange as? Function1<Any?, Any?>)?.invoke(s.toString())
            }
        })
    }

    fun show(value: String) {
        if (text.toString() == value) return
        setting = true
        setText(value)
        setSelection(value.length)
        setting = false
    }
}

object TextFields {
    /** OutlinedTextField: the label above an EditText holding [value]. */
    @JvmStatic fun outlinedField(
        value: String, onValueChange: Any, modifier: uo0?, enabled: Boolean, textStyle: TextStyleSpec?, label: Any?,
        visualTransformation: Any?, keyboardOptions: Any?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int,
        minLines: Int, shape: CornerShape?, colors: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        composer.emit(LinearLayout::class.java, { LinearLayout(it) }, { view ->
            view.orientation = LinearLayout.VERTICAL
            Modifiers.apply(view, modifier)
        }) {
            (label as? ContentFunction)?.invoke(composer, 0)
            // textStyle, keyboardOptions, keyboardActions, minLines, shape and colors are ignored
            // here, unlike OutlinedTextField, which applies each.
            composer.emit(FieldView::class.java, { FieldView(it) }, { field ->
                field.onValueChange = onValueChange
                field.show(value)
                field.isEnabled = (defaults and 8) != 0 || enabled
                field.isSingleLine = singleLine
                // Only an ex0 masks the text; any other transformation leaves it as typed, where
                // Compose applies whatever VisualTransformation it gets.
                field.transformationMethod = if (visualTransformation is ex0) android.text.method.PasswordTransformationMethod.getInstance() else null
                if (!singleLine && (defaults and (1 shl 10)) == 0 && maxLines > 0) field.maxLines = maxLines
                field.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }
    }
}

object aw0 {
    @JvmStatic fun a(
        value: String, onValueChange: Any, modifier: uo0?, enabled: Boolean, textStyle: cl1?, label: nm?,
        visualTransformation: Any?, keyboardOptions: Any?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int,
        minLines: Int, shape: w61?, colors: Any?, composer: g60, changed: Int, changed1: Int, defaults: Int,
    ) = TextFields.outlinedField(value, onValueChange, modifier, enabled, textStyle, label, visualTransformation,
        keyboardOptions, keyboardActions, singleLine, maxLines, minLines, shape, colors, composer, changed, changed1, defaults)
}

object SurfaceLayout {
    /** Surface: a box with the colour, shape and border; the content runs inside it. */
    @JvmStatic fun surface(
        modifier: uo0?, shape: CornerShape?, color: Long, contentColor: Long, elevation: Float, border: StrokeSpec?,
        content: ContentFunction, composer: Composer, changed: Int, defaults: Int,
    ) {
        // contentColor and elevation are ignored, where material3's Surface provides contentColor
        // to its content and draws its elevation.
        composer.emit(FrameLayout::class.java, { FrameLayout(it) }, { view ->
            view.background = Shapes.drawable(view, color, shape, border)
            Modifiers.apply(view, modifier)
        }) { content.invoke(composer, 0) }
    }
}

object eh1 {
    @JvmStatic fun a(
        modifier: uo0?, shape: w61?, color: Long, contentColor: Long, elevation: Float, border: StrokeSpec?,
        content: nm, composer: g60, changed: Int, defaults: Int,
    ) = SurfaceLayout.surface(modifier, shape, color, contentColor, elevation, border, content, composer, changed, defaults)
}

object DialogHost {
    @JvmStatic fun alertDialog(
        onDismiss: Action, confirmButton: ContentFunction, modifier: uo0?, dismissButton: ContentFunction?, icon: Any?,
        title: ContentFunction?, text: ContentFunction?, color: Long, iconColor: Long, titleColor: Long,
        textColor: Long, properties: Any?, composer: Composer, changed: Int,
    ) = AlertDialogs.alertDialog(onDismiss, confirmButton, modifier, dismissButton, icon, title, text, composer)

    /** Dialog: a panel over a dimmed overlay on the content; a tap outside it dismisses. */
    @JvmStatic fun dialog(onDismiss: Action, properties: Any?, content: ContentFunction, composer: Composer, changed: Int) {
        composer.overlay {
            composer.emit(FrameLayout::class.java, { FrameLayout(it) }, { scrim ->
                scrim.setBackgroundColor(0x99000000.toInt())
                // The properties argument is ignored, so a tap outside always dismisses, even
                // where Compose's DialogProperties would turn dismissOnClickOutside off.
                scrim.setOnClickListener { onDismiss.execute() }
                scrim.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }) {
                composer.emit(LinearLayout::class.java, { LinearLayout(it) }, { panel ->
                    panel.orientation = LinearLayout.VERTICAL
                    panel.isClickable = true
                    panel.background = Shapes.drawable(panel, Colors.pack(0xff202020.toInt()), CornerShape(4f), null)
                    val pad = (16 * panel.resources.displayMetrics.density).toInt()
                    panel.setPadding(pad, pad, pad, pad)
                    panel.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                }) { content.invoke(composer, 0) }
            }
        }
    }
}

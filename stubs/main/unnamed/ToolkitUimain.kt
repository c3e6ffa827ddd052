// Stand-in for the Compose pieces the main screen (ScreensKt) calls under their minified names:
// a typed state, Pair, keyboard options, RowScope.weight, collectAsState, rememberCoroutineScope,
// HorizontalDivider, BoxWithConstraints, combinedClickable (androidx/compose/foundation/Clickable.kt),
// the text-field colour defaults and the layout-direction local, built on the toolkit stand-in's
// views. Below them, declarations only for the library internals ScreensKt carries (timeouts,
// emoji-aware char boundaries, cursor rects, ripples, scroll modifiers) that no job reaches.
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation

/** mutableStateOf<T>: a state whose value Kotlin reads as [T] (Java as Object); a write recomposes its readers. */
class TypedState<T>(initial: T) {
    private val state = SnapshotState(initial)

    @Suppress("UNCHECKED_CAST")
    var value: T
        get() = state.value as T
        set(value) {
            state.value = value
        }
}

/** A suspend block a LaunchedEffect runs, `suspend CoroutineScope.() -> Any?`. */
interface n50 : suspend (CoroutineScope) -> Any?

/** RowScope: Modifier.weight. */
object f71 {
    @JvmStatic fun a(weight: Float): uo0 = RowReceiver.weight(weight)
}

/** collectAsState of a StateFlow: a state kept current while the composition lives. */
fun u21.Companion.a(flow: StateFlow<*>, composer: g60): gf1 = FlowStates.collect(flow, composer) as gf1

/** rememberCoroutineScope: a scope on the main dispatcher, cancelled when its holder ([CompositionScopedCoroutineScopeCanceller]) is forgotten. */
fun rc0.K(composer: g60): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** The holder MainScreen remembers its coroutine scope in; forgetting it cancels the scope. */
class CompositionScopedCoroutineScopeCanceller(@JvmField val coroutineScope: CoroutineScope) : RememberObserver {
    override fun onRemembered() {}
    override fun onForgotten() = coroutineScope.cancel()
}

/** HorizontalDivider: a line [thickness] dp high (0: one pixel) in [color]. */
fun rc0.m(modifier: uo0?, thickness: Float, color: Long, composer: g60, changed: Int, defaults: Int) =
    composer.emit(View::class.java, { View(it) }, { view ->
        Modifiers.apply(view, modifier)
        view.setBackgroundColor(Colors.argb(color))
        // These layout params replace any width, height or weight the modifier set, so the divider
        // always spans its parent, unlike Compose, where a width the modifier gives takes effect
        // ahead of the divider's own fillMaxWidth.
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            maxOf(1, (thickness * view.resources.displayMetrics.density).toInt()))
    })

/** Offset(x, y), packed as two floats. */
fun rc0.u(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

/** Modifier.then. */
fun fn0.P(first: uo0, second: uo0): uo0 = first.h(second)

/** Color.copy(alpha = [alpha]) of a packed colour. */
fun qk.Companion.b(alpha: Float, color: Long): Long =
    Colors.pack((Colors.argb(color) and 0xffffff) or ((alpha * 255).toInt().coerceIn(0, 255) shl 24))

/** Color.Transparent. */
val qk.Companion.f: Long get() = 0L

/** The scope BoxWithConstraints gives its content: the width it may take, in dp. */
class BoxConstraintsScope(@JvmField val maxWidth: Float)

/** BoxWithConstraints: a box whose content learns the width it has (the window's, in dp). */
fun qc0.a(modifier: uo0?, alignment: Any?, content: nm, composer: g60, changed: Int) =
    composer.emit(FrameLayout::class.java, { FrameLayout(it) }, { Modifiers.apply(it, modifier) }) {
        val metrics = composer.host.resources.displayMetrics
        // The content gets the window's width whatever the box's modifier or parent allow, unlike
        // Compose, which passes the box's incoming maximum width constraint.
        content.invoke(BoxConstraintsScope(metrics.widthPixels / metrics.density), composer, 0)
    }

/** LocalTextSelectionColors and its value. */
class uk

object vk {
    @JvmField val a = CompositionLocal("LocalTextSelectionColors") { uk() }
}

/** OutlinedTextFieldDefaults.colors(): every slot unspecified (the field stand-in draws its own). */
class TextFieldDefaultColors(selection: uk) {
    @JvmField val a: Long = Colors.UNSPECIFIED
    @JvmField val b: Long = Colors.UNSPECIFIED
    @JvmField val c: Long = Colors.UNSPECIFIED
    @JvmField val d: Long = Colors.UNSPECIFIED
    @JvmField val e: Long = Colors.UNSPECIFIED
    @JvmField val f: Long = Colors.UNSPECIFIED
    @JvmField val g: Long = Colors.UNSPECIFIED
    @JvmField val h: Long = Colors.UNSPECIFIED
    @JvmField val i: Long = Colors.UNSPECIFIED
    @JvmField val j: Long = Colors.UNSPECIFIED
    @JvmField val k: Any? = selection
    @JvmField val l: Long = Colors.UNSPECIFIED
    @JvmField val m: Long = Colors.UNSPECIFIED
    @JvmField val n: Long = Colors.UNSPECIFIED
    @JvmField val o: Long = Colors.UNSPECIFIED
    @JvmField val p: Long = Colors.UNSPECIFIED
    @JvmField val q: Long = Colors.UNSPECIFIED
    @JvmField val r: Long = Colors.UNSPECIFIED
    @JvmField val s: Long = Colors.UNSPECIFIED
    @JvmField val t: Long = Colors.UNSPECIFIED
    @JvmField val u: Long = Colors.UNSPECIFIED
    @JvmField val v: Long = Colors.UNSPECIFIED
    @JvmField val w: Long = Colors.UNSPECIFIED
    @JvmField val x: Long = Colors.UNSPECIFIED
    @JvmField val y: Long = Colors.UNSPECIFIED
    @JvmField val z: Long = Colors.UNSPECIFIED
    @JvmField val A: Long = Colors.UNSPECIFIED
    @JvmField val B: Long = Colors.UNSPECIFIED
    @JvmField val C: Long = Colors.UNSPECIFIED
    @JvmField val D: Long = Colors.UNSPECIFIED
    @JvmField val E: Long = Colors.UNSPECIFIED
    @JvmField val F: Long = Colors.UNSPECIFIED
    @JvmField val G: Long = Colors.UNSPECIFIED
    @JvmField val H: Long = Colors.UNSPECIFIED
    @JvmField val I: Long = Colors.UNSPECIFIED
    @JvmField val J: Long = Colors.UNSPECIFIED
    @JvmField val K: Long = Colors.UNSPECIFIED
    @JvmField val L: Long = Colors.UNSPECIFIED
    @JvmField val M: Long = Colors.UNSPECIFIED
    @JvmField val N: Long = Colors.UNSPECIFIED
    @JvmField val O: Long = Colors.UNSPECIFIED
    @JvmField val P: Long = Colors.UNSPECIFIED
    @JvmField val Q: Long = Colors.UNSPECIFIED
}

fun s2.q(selection: uk, composer: g60): TextFieldDefaultColors = TextFieldDefaultColors(selection)

/** LayoutDirection and LocalLayoutDirection (left to right here). */
enum class vf0 { Ltr, Rtl }

private val layoutDirectionLocal = CompositionLocal("LocalLayoutDirection") { vf0.Ltr }
val go.l: CompositionLocal get() = layoutDirectionLocal

// Declarations only, for the library internals in ScreensKt that no job reaches.

/** withTimeoutOrNull's coroutine and its cancellation. */
class ql1(@JvmField val h: Long, @JvmField val f: Continuation<Any?>) {
    val g: TimeoutContext get() = TODO()
}

interface TimeoutContext {
    fun e(): Any?
}

interface TimeoutDelay {
    fun g(time: Long, block: Any?, context: Any?): Any?
}

class pl1(@JvmField val d: Any?) : CancellationException("timeout")

class ax(handle: Any?)

fun au0.J(context: Any?): TimeoutDelay = TODO()
fun y5.E(job: Any?, onCancelling: Boolean, handler: ax): Any? = TODO()
fun u21.Companion.j(coroutine: Any?, undispatched: Boolean, receiver: Any?, block: n50): Any? = TODO()

/** EmojiCompat: not configured here, so text boundaries come from BreakIterator. */
class f00 private constructor() {
    val e: EmojiHelper get() = TODO()
    fun b(): Int = TODO()

    companion object {
        @JvmStatic fun c(): Boolean = false
        @JvmStatic fun a(): f00 = TODO()
    }
}

class EmojiHelper {
    val b: EmojiProcessor get() = TODO()
}

class EmojiProcessor {
    fun C(text: CharSequence, start: Int, end: Int, max: Int, replaceAll: Boolean, callback: Any?): Any? = TODO()
}

class o00(offset: Int) {
    @JvmField var e = -1
    @JvmField var f = -1
}

/** Geometry: densities, offsets, rects. */
interface nu {
    fun y(dp: Float): Float
}

object ct0 {
    @JvmStatic fun c(offset: Long): Float = TODO()
    @JvmStatic fun d(offset: Long): Float = TODO()
    @JvmStatic fun e(offset: Long): Float = TODO()
}

fun hd1.d(size: Long): Float = TODO()
fun hd1.b(size: Long): Float = TODO()
fun k11.a(offset: Long, size: Long): Any? = TODO()
fun m11.a(width: Float, height: Float): Long = TODO()

class g31(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float) {
    fun c(): Float = TODO()
    fun b(): Float = TODO()
}

class ib0(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int)
class mb0(a: Int, b: Int, c: Int, d: Int)

/** Text input session, layout and mapping of a text field. */
class ti1 {
    val b: Any? get() = TODO()
    val d: Any? get() = TODO()
    val e: Any? get() = TODO()
}

object aj1 {
    @JvmStatic fun b(style: Any?, density: Any?, fonts: Any?): Long = TODO()
}

class pk1 {
    val a: TextLayoutInput get() = TODO()
    fun b(offset: Int): g31 = TODO()
}

class TextLayoutInput {
    val a: AnnotatedText get() = TODO()
}

class AnnotatedText {
    val d: String get() = TODO()
}

interface uf0 {
    fun O(offset: Long): Long
}

interface et0 {
    fun j(offset: Int): Int
}

class kk1 {
    val a: InputService get() = TODO()
    val b: PlatformInput get() = TODO()
}

class InputService {
    val b: java.util.concurrent.atomic.AtomicReference<Any?> get() = TODO()
}

interface PlatformInput {
    fun g(rect: Any?)
}

/** Scrolling: state, orientation, fling, overscroll, clipping. */
interface q91
enum class Orientation { Vertical, Horizontal }
interface gt
interface dw0

interface fw0 {
    fun j(): uo0
}

class a7(context: Context, config: dw0) : fw0 {
    override fun j(): uo0 = TODO()
}

object ew0 {
    @JvmField val a = CompositionLocal("LocalOverscrollConfiguration") { null }
}

val s2.S: fw0 get() = TODO()

object bk {
    @JvmField val a: uo0 = ro0.a
    @JvmField val b: uo0 = ro0.a
}

/** String concatenation of three parts (the minified StringBuilder chain). */
fun w9.k(a: String, b: String, c: String): String = a + b + c

/** kotlin.text startsWith(prefix, ignoreCase). */
fun ng1.z(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

/** The throw of a `when` with no matching branch. */
fun og1.b(): Nothing = throw NoWhenBranchMatchedException()

// Stand-in: the Compose names ColorSchemeProvider, ComposableWrapper and LocalKey use: the
// material ripple (its theme, alphas and Android instance), the outlined field's layout, and the
// composition locals' default factories (the main Choreographer's dispatcher, the default colour
// scheme). No job reaches them: types, fields and constructors; a body that would need the real
// library throws. Where the toolkit stand-in or a served jar has the concept, the name points at it.
@file:JvmMultifileClass
@file:JvmName("Equality")

package unnamed

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** LaunchedEffect(key1, key2) { block }: restarted when either key changes. */
fun o(key1: Any?, key2: Any?, block: CoroutineInvoker, composer: g60) = EffectRunner.launched(block, composer, listOf(key1, key2))

/** Indication, and the instance it remembers for an interaction source. */
interface pa0 {
    fun provide(interactionSource: vp0, composer: g60): qa0
}
interface qa0

/** The ripple's Android instance: colour and alpha states, drawn in the nearest ViewGroup. */
class p8(color: nq0, alpha: nq0, container: ViewGroup) : qa0

/** RippleAlpha. */
class a61

/** The ripple theme local (its kind in [pl.a]; 0 reads the content colour) and the light theme's high- and low-contrast alphas. */
object n61 {
    @JvmField val a = CompositionLocal("LocalRippleTheme", null)
    @JvmField val b: a61 = TODO()
    @JvmField val c: a61 = TODO()
}
class pl(@JvmField val a: Int)

/** LocalContentColor. */
object xp {
    @JvmField val a = CompositionLocal("LocalContentColor", null)
}

/** findNearestViewGroup. */
object o61 {
    @JvmStatic fun b(view: View): ViewGroup = TODO()
}

/** Dp equality. */
object lx {
    @JvmStatic fun a(a: Float, b: Float): Boolean = a.compareTo(b) == 0
}

/** A composable slot of the outlined field's layout. */
interface UiSlot : nm

/** OutlinedTextFieldLayout. */
object SlotLayout {
    @JvmStatic fun render(
        textField: CoroutineInvoker, placeholder: UiSlot?, label: UiSlot?, leading: UiSlot?, trailing: UiSlot?, prefix: UiSlot?,
        suffix: UiSlot?, singleLine: Boolean, animationProgress: Float, onLabelMeasured: OneArgFunction, container: UiSlot?,
        supporting: UiSlot?, padding: PaddingInsets, composer: g60, changed: Int, changed1: Int,
    ): Unit = TODO()
}

/** Reading a composition local that nothing provides (runtime's and ui's noLocalProvidedFor). */
object Lookup {
    @JvmStatic fun fail(name: String): Nothing = error("CompositionLocal $name not present")
}
object Probe {
    @JvmStatic fun fail(name: String): Nothing = Lookup.fail(name)
}

/** The block LocalKey runs on the main dispatcher: the main thread's Choreographer. */
class Task(arity: Int, completion: kotlin.coroutines.Continuation<*>?, kind: Byte) : CoroutineInvoker {
    override fun invoke(scope: Any?, completion: Any?): Any? = Choreographer.getInstance()
}

object MainDispatchers {
    @JvmField val main: CoroutineContext = Dispatchers.Main
}

/** HandlerCompat.createAsync. */
object Loop {
    /**
     * Handler.createAsync exists only from API 28, so on older devices this call fails with
     * NoSuchMethodError. HandlerCompat.createAsync instead reaches the hidden async constructor by
     * reflection on those versions and otherwise falls back to a plain Handler.
     */
    @JvmStatic fun create(looper: Looper): Handler = Handler.createAsync(looper)
}

object ContextUtils {
    @JvmStatic fun plus(context: CoroutineContext, other: CoroutineContext): CoroutineContext = context + other
}

/** AndroidUiDispatcher: runs on the main Choreographer and Handler; [frameClock] is its MonotonicFrameClock. */
class Chrome(choreographer: Choreographer, handler: Handler) : CoroutineDispatcher() {
    @JvmField val frameClock: CoroutineContext = TODO()
    override fun dispatch(context: CoroutineContext, block: Runnable): Unit = TODO()
}

/** The default colour scheme (LocalColorScheme's default), built from [PaletteTokens]. */
class UuidSource(vararg colors: Long) : AppColorScheme()

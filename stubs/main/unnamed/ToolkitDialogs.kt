// Stand-in for the Compose and Kotlin library pieces the dialogs (ZapStatsSections, SectionContent,
// ComposeLambda, WalletTask) call under their minified or merged names: Unit, the function
// types, text-field colours and visual transformations, Arrangement.spacedBy, the key hash, verticalScroll,
// LazyColumn, TextButton, the outlined chip card, the list item, the alert dialog, collectAsState,
// and the kotlin.collections / kotlin.text helpers. Built on the toolkit stand-in's views.
package unnamed

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Function1 (a one-argument lambda, e.g. a field's onValueChange or a LazyColumn's content). */
interface j50 : Function1<Any?, Any?>

/** A composable lambda with a receiver, `(scope, composer, changed)`; the dialog bodies name it `c` or `invoke`. */
interface o50 : Function3<Any?, Any?, Any?, Any?> {
    fun c(scope: Any?, composer: Any?, changed: Any?): Any? = invoke(scope, composer, changed)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = c(p1, p2, p3)
}

/** A composable slot a section is given. */
interface SlotContent : ContentFunction

/** A packed colour in a box (Color), its value in [a]. */
open class qk(@JvmField val a: Long) {
    @JvmField val value: Long = a

    companion object {
        /** Color.Transparent, packed. */
        @JvmField val g: Long = 0L
    }
}

/** TextFieldColors: the field stand-in draws with its own colours. */
open class wi1(vararg colors: Any?)

/** VisualTransformation: none, or the password mask ([ex0]). */
open class ar1

class ex0 : ar1()

/** Arrangement.spacedBy(space, alignment). */
class fb(space: Float, alignment: Any?) : Arrangement(space, false)

/** currentCompositeKeyHash. */
object qc0 {
    @JvmStatic fun t(composer: g60): Int = composer.S
}

/** A scroll state and verticalScroll: the stand-in's dialog panel grows with its content. */
class ScrollState
object r21 {
    @JvmStatic fun h(composer: g60): ScrollState {
        var state = composer.K()
        if (state !is ScrollState) {
            state = ScrollState()
            composer.g0(state)
        }
        return state
    }

    /**
     * Ignores the scroll state and returns the modifier unchanged, whereas Compose's
     * verticalScroll makes the content scroll with that state.
     */
    @JvmStatic fun l(modifier: uo0?, state: ScrollState): uo0? = modifier
}

/** kotlin.text helpers: take and isBlank (gg1), joinToString (jk), padStart / padEnd / take (TextPad), repeat. */
object gg1 {
    @JvmStatic fun W(text: String, n: Int): String = text.take(n)
    @JvmStatic fun J(text: CharSequence?): Boolean = text == null || text.isBlank()
    @JvmStatic fun N(text: String, length: Int, pad: Char): String = text.padStart(length, pad)
}

object jk {
    @JvmStatic fun g1(items: Iterable<*>): String = items.joinToString(", ")
}

object TextPad {
    @JvmStatic fun padEnd(text: String, length: Int): String = text.padEnd(length)
    @JvmStatic fun padStart(text: String, length: Int, pad: Char): String = text.padStart(length, pad)
    @JvmStatic fun truncate(text: String, n: Int): String = text.take(n)
}

object StringRepeat {
    @JvmStatic fun repeat(text: CharSequence, n: Int): String = text.toString().repeat(n)
}

object StringsJvm {
    @JvmStatic fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
}

object CharChecks {
    @JvmStatic fun isWhitespace(c: Char): Boolean = c.isWhitespace()
}

/** kotlin.collections helpers. */
object ListFactory {
    @JvmStatic fun listOf(items: Array<Any?>): List<Any?> = items.toList()
    @JvmStatic fun throwCountOverflow(): Nothing = throw ArithmeticException("Count overflow has happened.")
}

object ListOps {
    @JvmStatic fun toList(items: Iterable<Any?>): List<Any?> = items.toList()
    @JvmStatic fun takeLast(n: Int, items: List<Any?>): List<Any?> = items.takeLast(n)
    @JvmStatic fun take(n: Int, items: Iterable<Any?>): List<Any?> = items.take(n)
    @JvmStatic fun distinct(items: Iterable<Any?>): List<Any?> = items.distinct()
    @JvmStatic fun sortedWith(items: Iterable<Any?>, comparator: Comparator<Any?>): List<Any?> = items.sortedWith(comparator)
}

object CollectionSizes {
    @JvmStatic fun sizeOrDefault(items: Iterable<*>, default: Int): Int = (items as? Collection<*>)?.size ?: default
}

/** launch(scope, context, start, block) from Java: [flags] bit 0 leaves the context, bit 1 the start at their defaults. */
object LangUtils {
    /**
     * No code reads flags: a non-null context is used even when bit 0 is set, and the start is
     * always CoroutineStart.DEFAULT.
     */
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, flags: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, CoroutineStart.DEFAULT, block)
}

/** rememberCoroutineScope / LocalContext for a section: the composition's context. */
class ContextHandle(@JvmField val context: Context)
object Remember {
    @JvmStatic fun rememberContext(composer: Composer): ContextHandle = ContextHandle(composer.host.context)
}

/** collectAsState of a StateFlow: a state holding its value, kept current while the composition lives. */
object FlowStates {
    @JvmStatic fun collect(flow: StateFlow<*>, composer: Composer): ReadableState {
        val slot = composer.rememberedValue()
        val state = if (slot is SnapshotState) slot else SnapshotState(flow.value).also { composer.updateRememberedValue(it) }
        EffectRunner.launched(CollectBlock(flow, state), composer, flow)
        return state
    }

    private class CollectBlock(val flow: StateFlow<*>, val state: SnapshotState) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = flow.collect { state.value = it }
    }
}

/** A StateFlow read through [transform] (the stats dialog's counters from the bot's state). */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class MappedStateFlow<T, R>(private val source: StateFlow<T>, private val transform: (T) -> R) : StateFlow<R> {
    override val value: R get() = transform(source.value)
    override val replayCache: List<R> get() = listOf(value)
    override suspend fun collect(collector: FlowCollector<R>): Nothing {
        source.map(transform).distinctUntilChanged().collect(collector)
        error("a StateFlow never completes")
    }
}

/** DialogProperties. */
class SectionLayout(flags: Int)

/** The outlined chip (OutlinedCard with an onClick) and the footed surface of the stats sections. */
object SettingsFields {
    @JvmStatic fun outlinedCard(
        onClick: Action, modifier: uo0?, enabled: Boolean, shape: CornerShape?, colors: Any?, border: StrokeSpec?,
        padding: PaddingInsets?, content: ContentFunction, composer: Composer, changed: Int, defaults: Int,
    ) = Surfaces.button(onClick, modifier, enabled, shape, colors, border, padding, content, composer, changed, defaults and 4.inv())

    /**
     * The enabled argument is ignored and the surface is always built enabled, whereas a material3
     * Surface with an onClick honours enabled.
     */
    @JvmStatic fun surfaceFooted(
        onClick: Action, modifier: uo0?, enabled: Boolean, shape: CornerShape?, colors: Any?, border: StrokeSpec?,
        content: ContentFunction, composer: Composer, changed: Int, defaults: Int,
    ) = Surfaces.button(onClick, modifier, true, shape, colors, border, null, content, composer, changed, defaults)
}

/** A list item (Card with an onClick): a clickable column in [color] holding the content. */
object CardSurface {
    /**
     * Only onClick and content reach DialogHost.dialog. The modifier, shape, elevation, border,
     * every colour and the three trailing arguments are ignored, whereas Material's Card draws
     * with them.
     */
    @JvmStatic fun listItem(
        onClick: Action, modifier: uo0?, shape: CornerShape?, elevation: Float, border: StrokeSpec?, color: Long,
        contentColor: Long, tonal: Long, a: Any?, b: Any?, c: Any?, content: ContentFunction, composer: Composer, changed: Int,
    ) = DialogHost.dialog(onClick, null, object : ContentFunction {
        override fun invoke(c: Any?, changed: Any?): Any? = content.invoke(ColumnReceiver, c, changed)
        override fun invoke(receiver: Any?, c: Any?, changed: Any?): Any? = content.invoke(ColumnReceiver, c, changed)
    }, composer, changed)
}

/** TextButton and LazyColumn under their minified owner. */
object DialogButtons {
    @JvmStatic fun textButton(onClick: Action, content: ContentFunction, composer: Composer) =
        Surfaces.button(onClick, null, true, null, null, null, null, content, composer, 0, 0)

    /** LazyColumn: the items the content adds, composed in a column. */
    @JvmStatic fun lazyColumn(modifier: uo0?, content: j50, composer: Composer) {
        // Every item is composed at once in a replace group keyed by its index, whereas LazyColumn
        // composes only the items in view.
        val scope = LazyItems()
        content.invoke(scope)
        composer.emit(LinearLayout::class.java, { LinearLayout(it) }, { view ->
            view.orientation = LinearLayout.VERTICAL
            Modifiers.apply(view, modifier)
        }) {
            scope.items.forEachIndexed { index, item ->
                composer.startReplaceGroup(index)
                item.invoke(ColumnReceiver, composer, 0)
                composer.endGroup(false)
            }
        }
    }
}

/** LazyListScope: the items, each a composable with a receiver. */
class LazyItems {
    @JvmField val items = ArrayList<Function3<Any?, Any?, Any?, Any?>>()
    fun item(content: Function3<Any?, Any?, Any?, Any?>) {
        items.add(content)
    }
}

/** AlertDialog: title, text, the confirm and dismiss buttons in a row; a tap outside dismisses. */
object AlertDialogs {
    /**
     * The modifier and icon are ignored, whereas Material's AlertDialog applies the modifier and
     * shows the icon above the title.
     */
    @JvmStatic fun alertDialog(
        onDismiss: Action, confirmButton: ContentFunction, modifier: uo0?, dismissButton: ContentFunction?, icon: Any?,
        title: ContentFunction?, text: ContentFunction?, composer: Composer,
    ) = DialogHost.dialog(onDismiss, null, object : ContentFunction {
        override fun invoke(c: Any?, changed: Any?): Any? {
            title?.invoke(composer, 0)
            text?.invoke(composer, 0)
            composer.emit(LinearLayout::class.java, { LinearLayout(it) }, { row ->
                row.orientation = LinearLayout.HORIZONTAL
                row.gravity = Gravity.END
            }) {
                dismissButton?.invoke(RowReceiver, composer, 0)
                confirmButton.invoke(RowReceiver, composer, 0)
            }
            return Unit
        }

        override fun invoke(receiver: Any?, c: Any?, changed: Any?): Any? = invoke(c, changed)
    }, composer, 0)
}

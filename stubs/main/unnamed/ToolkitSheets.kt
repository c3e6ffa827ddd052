// Stand-in: declarations of the Compose foundation / runtime internals that the minified build
// merged into LogPublisher.kt (MutatorMutex's mutate: MutatePriority, its Mutator record and
// holder; the animator-scale ContentObserver) and into SettingsPublishCoroutine.kt (its
// non-settings coroutine cases). No job of the app reaches them: types and members only.
package unnamed

import android.database.ContentObserver
import android.os.Handler
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/** MutatePriority (PlayerNode runs under UserInput). */
enum class MutationScope { Default, UserInput, PreventUserInput }

/** MutatorMutex.Mutator. */
class MutationRecord(@JvmField val priority: MutationScope, @JvmField val job: Job)

/** MutatorMutex. */
class MutationHolder {
    @JvmField val ref = AtomicReference<MutationRecord?>(null)
    @JvmField val mutex = Mutex()
}

/** The ContentObserver that signals the animator-scale flow. */
open class CollectorContentObserver(handler: Handler?) : ContentObserver(handler)

// SettingsPublishCoroutine cases 1-7 (snapshot-flow collection, pointer input, a pending task,
// a ticking counter, a loader, a stored block, a child launcher).
interface StateWatcher { val state: kotlinx.coroutines.flow.Flow<Any?> }
object FlowSinks { @JvmField val primary = kotlinx.coroutines.flow.FlowCollector<Any?> { } }
interface InputEvents
interface InputSource { val scope: Any? }
interface GestureHost {
    val input: InputSource
    fun handleInput(events: InputEvents, first: Any?, second: Any?, third: Any?)
}
object InputScope {
    suspend fun forEachEvent(scope: Any?, block: suspend InputEvents.() -> Unit): Unit =
        throw UnsupportedOperationException("pointer input")
}
interface PendingTask
object CoroutineUtils {
    suspend fun awaitTask(task: PendingTask, arg: Any?): Any? = throw UnsupportedOperationException("awaitTask")
}
interface Counter { var ticks: Int }
interface Loader { suspend fun load(): Any? }
interface BlockOwner { val block: suspend (BlockOwner) -> Unit }
interface ChildLauncher { fun launchAll(scope: kotlinx.coroutines.CoroutineScope) }

// The names ReactionSheetContent calls the toolkit by (its three sheets' layout, chips and fields).
/** Modifier: the modifier type; UiModifier is the one implementation. */
interface Modifier : uo0

/** Modifier.Companion, the empty modifier. */
object EmptyModifier : UiModifier(emptyList())

object ComposerDefaults {
    @JvmField val EMPTY: EmptyMarker = RememberSlots.EMPTY
}

/** A field label: the text above the field. */
class FieldLabel(private val text: String) : ContentFunction {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        TextViews.text(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.caption, composer as Composer, 0, 0, 65534)
        return Unit
    }
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? = invoke(composer, changed)
}

object ComposeUtils {
    @JvmStatic fun currentKeyHash(composer: Composer): Int = composer.compoundKeyHash
    @JvmField val KEY_FIELD_LABEL = FieldLabel("recipient pubkey (hex)")
}

/** ScrollState: the toolkit's scrolling is the dialog's own. */
class ScrollPosition

object ComposeFunctions {
    /**
     * The state argument is ignored and no scroll behaviour is added, unlike foundation's
     * verticalScroll, which makes the content scroll and keeps its offset in the ScrollState.
     */
    @JvmStatic fun verticalScroll(modifier: uo0?, state: ScrollPosition?): Modifier = UiModifier.of(modifier, Unit)
    /**
     * Each call builds a fresh ScrollPosition and the composer is unused, unlike
     * rememberScrollState, which keeps one instance across recompositions and saves it with
     * rememberSaveable.
     */
    @JvmStatic fun rememberScrollPosition(composer: Composer): ScrollPosition = ScrollPosition()
    @JvmStatic fun iteratorOf(block: ChunkingBlock): Iterator<Any?> = block.chunks()
}

/** The chunks of six an iterator gives (windowed(6, 6, partial)). */
class ChunkingBlock(private val source: Iterator<Any?>, private val completion: Any?) {
    fun chunks(): Iterator<Any?> = source.asSequence().chunked(6).iterator()
}

object EmptyIterator : Iterator<Any?> {
    override fun hasNext() = false
    override fun next(): Any? = throw NoSuchElementException()
}

object ComposeBuilders {
    @JvmStatic fun border(width: Float, color: Long): StrokeSpec = StrokeSpec(width, color)
    /**
     * The composer is unused and a new ComposableLambda is built on every call, unlike the
     * runtime's composableLambda, which remembers one instance under the key and only updates its
     * block.
     */
    @JvmStatic fun rememberLambda(key: Int, block: Any, composer: Composer): ContentFunction = ComposableLambda(key, block)
    @JvmField val FIRST_FIELD_LABEL = FieldLabel("shortcode")
    @JvmField val SECOND_FIELD_LABEL = FieldLabel("image url")
}

object Alignments {
    @JvmField val TOP = Alignment(android.view.Gravity.TOP)
    @JvmField val START = Alignment(android.view.Gravity.START)
    @JvmField val CENTER_VERTICALLY = Alignment(android.view.Gravity.CENTER_VERTICAL)
}

object UiNode {
    @JvmField val COMPANION = UiNodeCompanion
}

/** Arrangement.spacedBy(dp, alignment). */
class SpacedArrangement(spacing: Float, alignment: Any?) : Arrangement(spacing, false)

class Padding(start: Float, top: Float, end: Float, bottom: Float) : PaddingInsets(start, top, end, bottom)

/** A chip's label: its text, centred. */
class ChipLabel(private val text: String, private val kind: Byte) : ContentFunction {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        TextViews.text(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.body, composer as Composer, 0, 0, 65534)
        return Unit
    }
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? = invoke(composer, changed)
}

/** A packed colour as a state value. */
class ColorValue(@JvmField val value: Long)

/** KeyboardOptions(capitalization, keyboardType). */
class KeyboardConfig(@JvmField val capitalization: Int, @JvmField val keyboardType: Int)

// Stand-in for the Compose runtime (no Compose artifact is served here): one composer with a slot
// table keyed by group path and position, restart and replace groups, node groups whose views are
// kept by position, remembered values, states that recompose on write, composable lambdas,
// CompositionLocals and effects. The code's other names for these point at the classes here
// (g60, kn, d31, vs, rc0 for the minified screens).
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** A group of the slot table: its key, its remembered values and child groups by position, and the view of a node group. */
class SlotGroup(@JvmField val key: Int) {
    @JvmField val slots = ArrayList<Any?>()
    @JvmField val children = ArrayList<SlotGroup>()
    @JvmField var node: View? = null
    @JvmField var scope: ScopeUpdater? = null

    fun forget() {
        for (s in slots) if (s is RememberObserver) s.onForgotten()
        for (c in children) c.forget()
        slots.clear()
        children.clear()
    }
}

/** A value that is told when the slot table takes it in and when it drops it. */
interface RememberObserver {
    fun onRemembered()
    fun onForgotten()
}

/** The restart scope of a restart group; the caller sets [block], the `(composer, changed)` call that re-runs it. */
class ScopeUpdater(private val composer: Composer) {
    @JvmField var block: Any? = null
    /**
     * Schedules a pass over the whole root content, while Compose's RecomposeScope.invalidate
     * re-runs only this scope.
     */
    fun invalidate() = composer.invalidate()
}

/** Minified and Kotlin names of [ScopeUpdater.block]. */
var ScopeUpdater.d: Any?
    get() = block
    set(value) { block = value }
var ScopeUpdater.updateBlock: Any?
    get() = block
    set(value) { block = value }

/** The marker a remembered slot holds before anything was stored. */
open class EmptyMarker

class hz0 : EmptyMarker() {
    companion object {
        /** VisualTransformation.None. */
        @JvmField val t = ar1()
    }
}

object ComposerSentinels {
    @JvmField val EMPTY: hz0 = hz0()
}

object kn {
    @JvmField val a: hz0 = ComposerSentinels.EMPTY
}

object RememberSlots {
    @JvmField val EMPTY: EmptyMarker = ComposerSentinels.EMPTY
}

/** A CompositionLocal: the value a composable reads with `consume`, from the host or its default. */
class CompositionLocal(private val name: String, private val default: (() -> Any?)?) {
    /**
     * A missing default and a default that returns null both throw here, while in Compose null is
     * a valid default value.
     */
    fun defaultValue(): Any? = default?.invoke() ?: error("CompositionLocal $name not present")
}

open class LocalValueMap(@JvmField val values: Map<CompositionLocal, Any?>)

class lx0(values: Map<CompositionLocal, Any?>) : LocalValueMap(values)

/** Opens a URI the way the platform does (LocalUriHandler). */
open class ZapHandler(private val context: Context) {
    fun openUri(uri: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

class j9(context: Context) : ZapHandler(context)

/** The clipboard (LocalClipboardManager) over the platform's ClipboardManager. */
open class ClipboardAccess(@JvmField val a: ClipboardManager) {
    fun setText(text: String) = a.setPrimaryClip(android.content.ClipData.newPlainText("", text))
    fun getText(): String? = a.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
}

class ck(manager: ClipboardManager) : ClipboardAccess(manager), ZapSettings

/** The clipboard as the note detail sheet's parameter names it. */
interface ZapSettings

/** The CompositionLocals the screens read: context and view (f6), uri handler and clipboard (go). */
object Locals {
    @JvmField val context = CompositionLocal("LocalContext", null)
    @JvmField val view = CompositionLocal("LocalView", null)
    @JvmField val uriHandler = CompositionLocal("LocalUriHandler", null)
    @JvmField val clipboard = CompositionLocal("LocalClipboardManager", null)

    fun of(host: View): LocalValueMap {
        val context = host.context
        return LocalValueMap(mapOf(
            this.context to context, view to host, uriHandler to j9(context),
            clipboard to ck(context.getSystemService(ClipboardManager::class.java)!!),
        ))
    }
}

object f6 {
    @JvmField val b = Locals.context
    @JvmField val f = Locals.view
}

object go {
    @JvmField val p = Locals.uriHandler
    @JvmField val d = Locals.clipboard
}

/**
 * The composer. Groups are found by key at their position under the parent group; a replace
 * group whose key changed drops its slots and views. Nodes are views kept by position under the
 * current parent view. A state write re-runs the composition from the root content on the main
 * looper (skipping is always false), with the slot table and views kept.
 */
open class Composer(@JvmField val host: ViewGroup, private val overlayFrame: ViewGroup, private val content: ContentFunction) {
    /** Whether the current group is new in this pass (its remembered slots read as empty). */
    @JvmField var inserting = false
    @JvmField val effectContext: CoroutineContext = Dispatchers.Main
    @JvmField var compoundKeyHash = 0

    private class Frame(val group: SlotGroup, val inserting: Boolean, val hash: Int) {
        var child = 0
        var slot = 0
    }

    /** A parent view and how many children were placed in it this pass. */
    private class Parent(val group: SlotGroup?, val fixed: ViewGroup?) {
        var placed = 0
        fun view(): ViewGroup = fixed ?: group!!.node as ViewGroup
    }

    private val root = SlotGroup(0)
    private val frames = ArrayList<Frame>()
    private val parents = ArrayList<Parent>()
    private val locals = Locals.of(host)
    private val handler = Handler(Looper.getMainLooper())
    private var pending = false
    private var overlays: Parent? = null

    /** Runs the root content over the kept slot table. */
    fun compose() {
        if (disposed) return
        pending = false
        val outer = current
        current = this
        try {
            frames.add(Frame(root, root.slots.isEmpty() && root.children.isEmpty(), 0))
            parents.add(Parent(null, host))
            overlays = Parent(null, overlayFrame)
            groupChanged()
            content.invoke(this, 0)
            endGroup()
            trim(parents.removeAt(parents.size - 1))
            trim(overlays!!)
        } finally {
            frames.clear()
            parents.clear()
            current = outer
        }
    }

    private var disposed = false

    /** Drops the slot table: remembered effects are cancelled. */
    fun dispose() {
        disposed = true
        root.forget()
    }

    /** Schedules a recomposition on the main looper. */
    fun invalidate() {
        if (!pending) {
            pending = true
            // Posted as a plain looper message, while Compose's Recomposer waits for the next
            // frame.
            handler.post { compose() }
        }
    }

    protected open fun groupChanged() {
        val frame = frames.lastOrNull() ?: return
        inserting = frame.inserting
        compoundKeyHash = frame.hash
    }

    private fun startGroup(key: Int): SlotGroup {
        val frame = frames.last()
        val siblings = frame.group.children
        var group = siblings.getOrNull(frame.child)
        var isNew = false
        if (group == null || group.key != key) {
            val at = (frame.child + 1 until siblings.size).firstOrNull { siblings[it].key == key }
            if (at != null) {
                group = siblings.removeAt(at)
            } else {
                group = SlotGroup(key)
                isNew = true
            }
            siblings.add(frame.child, group)
        }
        frame.child++
        frames.add(Frame(group, isNew || frame.inserting, Integer.rotateLeft(frame.hash, 3) xor key))
        groupChanged()
        return group
    }

    private fun endGroup() {
        val frame = frames.removeAt(frames.size - 1)
        val group = frame.group
        while (group.children.size > frame.child) group.children.removeAt(group.children.size - 1).forget()
        if (!frame.inserting) {
            while (group.slots.size > frame.slot) {
                (group.slots.removeAt(group.slots.size - 1) as? RememberObserver)?.onForgotten()
            }
        }
        groupChanged()
    }

    fun startRestartGroup(key: Int): Composer {
        val group = startGroup(key)
        if (group.scope == null) group.scope = ScopeUpdater(this)
        scopes.add(group.scope!!)
        return this
    }

    fun endRestartGroup(): ScopeUpdater {
        // The scope is never null here, while Compose returns null for a scope that read no state.
        val scope = scopes.removeAt(scopes.size - 1)
        endGroup()
        return scope
    }

    private val scopes = ArrayList<ScopeUpdater>()

    fun currentScope(): ScopeUpdater? = scopes.lastOrNull()

    fun startReplaceGroup(key: Int) {
        startGroup(key)
    }

    /** Ends a replace group, or with [isNode] a node group, placing its view in the parent. */
    fun endGroup(isNode: Boolean) {
        if (!isNode) return endGroup()
        val group = frames.last().group
        val view = group.node ?: nodeView(android.widget.FrameLayout::class.java) { android.widget.FrameLayout(it) }
        trim(parents.removeAt(parents.size - 1))
        endGroup()
        place(view)
    }

    fun getSkipping(): Boolean = false

    /**
     * Empty, while Compose's skipToGroupEnd passes over the group's remaining slots and children.
     */
    fun skipToGroupEnd() {}

    fun startDefaults() {}

    /**
     * Always true, so defaults are recomputed on every pass, while Compose reports true only when
     * they must be recomputed.
     */
    fun getDefaultsInvalid(): Boolean = true

    fun endDefaults() {}

    fun rememberedValue(): Any? {
        val frame = frames.last()
        if (frame.inserting) return ComposerSentinels.EMPTY
        return frame.group.slots.getOrElse(frame.slot++) { ComposerSentinels.EMPTY }
    }

    fun updateRememberedValue(value: Any?) {
        val frame = frames.last()
        val slots = frame.group.slots
        if (frame.inserting) {
            slots.add(value)
            frame.slot = slots.size
        } else {
            while (slots.size < frame.slot) slots.add(ComposerSentinels.EMPTY)
            val old = slots[frame.slot - 1]
            slots[frame.slot - 1] = value
            if (old !== value && old is RememberObserver) old.onForgotten()
        }
        // onRemembered runs at once, during composition, and so does onForgotten above; Compose
        // calls both only after the composition's changes are applied.
        if (value is RememberObserver) value.onRemembered()
    }

    fun changed(value: Any?): Boolean {
        if (rememberedValue() == value) return false
        updateRememberedValue(value)
        return true
    }

    fun changedInstance(value: Any?): Boolean {
        if (rememberedValue() === value) return false
        updateRememberedValue(value)
        return true
    }

    fun changed(value: Long): Boolean = changed(value as Any?)

    fun changed(value: Boolean): Boolean = changed(value as Any?)

    fun changed(value: Int): Boolean = changed(value as Any?)

    fun changed(value: Float): Boolean = changed(value as Any?)

    fun currentLocals(): LocalValueMap = locals

    fun consume(local: CompositionLocal): Any? =
        if (locals.values.containsKey(local)) locals.values[local] else local.defaultValue()

    /** Starts a node group: its view is made or checked by [nodeView], its children follow. */
    fun startReusableNode() {
        val group = startGroup(125)
        parents.add(Parent(group, null))
    }

    /** The view is made when its kind is known ([nodeView]). */
    fun createNode(factory: Any?) {}

    fun useNode() {}

    /** The view of the current node group, made anew when missing or of another class. */
    fun <T : View> nodeView(type: Class<T>, make: (Context) -> T): T {
        val group = frames.last().group
        val old = group.node
        if (old != null && old.javaClass == type) return type.cast(old)
        (old?.parent as? ViewGroup)?.removeView(old)
        val view = make(host.context)
        group.node = view
        return view
    }

    fun currentNode(): View? = frames.last().group.node

    /** Emits a node of [type] at this position: [update] sets it up, [children] compose inside it. */
    fun <T : View> emit(type: Class<T>, make: (Context) -> T, update: (T) -> Unit, children: (() -> Unit)? = null) {
        startReusableNode()
        update(nodeView(type, make))
        children?.invoke()
        endGroup(true)
    }

    /** Composes [body] into the overlay frame over the content (dialogs and sheets). */
    fun overlay(body: () -> Unit) {
        parents.add(overlays!!)
        try {
            body()
        } finally {
            parents.removeAt(parents.size - 1)
        }
    }

    private fun place(view: View) {
        val parent = parents.last()
        val group = parent.view()
        if (group.getChildAt(parent.placed) !== view) {
            (view.parent as? ViewGroup)?.removeView(view)
            group.addView(view, parent.placed)
        }
        val params = view.layoutParams
        if (params is android.widget.LinearLayout.LayoutParams && params.weight > 0f && group is android.widget.LinearLayout) {
            if (group.orientation == android.widget.LinearLayout.VERTICAL) params.height = 0 else params.width = 0
        }
        parent.placed++
    }

    private fun trim(parent: Parent) {
        val view = parent.fixed ?: parent.group!!.node as? ViewGroup ?: return
        while (view.childCount > parent.placed) view.removeViewAt(view.childCount - 1)
    }

    companion object {
        /** The composer running a composition on this thread, for state reads. */
        @JvmStatic var current: Composer? = null
    }
}

/** The minified composer: the same composer under its short member names. */
open class g60(host: ViewGroup, overlayFrame: ViewGroup, content: ContentFunction) : Composer(host, overlayFrame, content) {
    @JvmField var R = false
    @JvmField var S = 0

    override fun groupChanged() {
        super.groupChanged()
        R = inserting
        S = compoundKeyHash
    }

    fun X(key: Int): g60 = also { startRestartGroup(key) }
    fun r(): ScopeUpdater = endRestartGroup()
    fun z(): Boolean = getSkipping()
    fun Q() = skipToGroupEnd()
    fun f(value: Any?): Boolean = changed(value)
    fun h(value: Any?): Boolean = changedInstance(value)
    fun d(value: Int): Boolean = changed(value)
    fun e(value: Long): Boolean = changed(value)
    fun g(value: Boolean): Boolean = changed(value)
    fun S() = startDefaults()
    fun x(): Boolean = getDefaultsInvalid()
    fun q() = endDefaults()
    fun K(): Any? = rememberedValue()
    fun g0(value: Any?) = updateRememberedValue(value)
    fun V(key: Int) = startReplaceGroup(key)
    fun p(isNode: Boolean) = endGroup(isNode)
    fun Z() = startReusableNode()
    fun k(factory: Any?) = createNode(factory)
    fun j0() = useNode()
    fun l(): lx0 = lx0(currentLocals().values)
    fun j(local: CompositionLocal): Any? = consume(local)
}

/** A state: reading it in a composition records the composer; writing a changed value recomposes it. */
interface ReadableState {
    val value: Any?
}

interface MutableState : ReadableState {
    override var value: Any?
}

interface gf1 : ReadableState

interface nq0 : gf1, MutableState

interface ReadableValue : ReadableState

interface MutableValue : ReadableValue, MutableState

interface SnapshotValue : MutableValue

class SnapshotState(private var current: Any?) : nq0, SnapshotValue {
    private val readers = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Composer, Boolean>())

    override var value: Any?
        get() {
            Composer.current?.let { readers.add(it) }
            return current
        }
        set(value) {
            if (current == value) return
            current = value
            // Every composer that ever read the state stays in a weak set until it is collected,
            // and each change invalidates it; Compose instead tracks reads per scope and renews
            // them on each recomposition.
            for (reader in readers.toList()) reader.invalidate()
        }

    override fun toString() = "State($current)"
}

interface StateFactory {
    fun createState(initial: StateSpec): Any

    companion object {
        @JvmStatic fun mutableStateOf(value: Any?): SnapshotState = SnapshotState(value)

        /** The policy is not consulted: the state compares by equals (its one caller, the magnifier node, no job reaches). */
        @JvmStatic fun mutableStateOf(value: Any?, policy: MergePolicy): SnapshotState = SnapshotState(value)

        /** rememberUpdatedState (the ripple's colour and alpha, the outlined field's colours): no screen reaches it. */
        @JvmStatic fun l(value: Any?, composer: g60): nq0 = TODO()
    }
}

object d31 {
    @JvmStatic fun k(value: Any?): SnapshotState = StateFactory.mutableStateOf(value)
}

/** A no-argument action (a click handler); the minified callers name it y40 and call a(). */
fun interface Action {
    fun execute(): Any?
}

fun interface y40 : Action {
    fun a(): Any? = execute()
}

/** A composable lambda: `(composer, changed)`, or with a receiver `(receiver, composer, changed)`. */
interface ContentFunction : Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>

interface nm : SlotContent

/** Wraps a composable block; each call runs it in a restart group keyed by [key]. */
open class ComposableLambda(private val key: Int, private val block: Any) : nm {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        c.startRestartGroup(key)
        (block as Function2<Any?, Any?, Any?>).invoke(c, changed)
        c.endRestartGroup().block = ScopeUpdaterBlock { cc, ch -> invoke(cc, ch) }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        c.startRestartGroup(key)
        // A ContentFunction is both arities: its own invoke, as a checked cast would take it for a Function2.
        if (block is ContentFunction) block.invoke(receiver, c, changed) else (block as Function3<Any?, Any?, Any?, Any?>).invoke(receiver, c, changed)
        c.endRestartGroup().block = ScopeUpdaterBlock { cc, ch -> invoke(receiver, cc, ch) }
        return Unit
    }
}

private class ScopeUpdaterBlock(val run: (Any?, Any?) -> Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = run(composer, changed)
}

object ComposeLambdas {
    @JvmStatic fun composableLambda(key: Int, block: Any, composer: Composer?): nm = ComposableLambda(key, block)
    @JvmStatic fun borderStroke(width: Float, color: Long): StrokeSpec = StrokeSpec(width, color)
    /** The alert dialog's icon slot: none. */
    @JvmField val dialogIcon: ContentFunction? = null
}

/** Remembered LaunchedEffect: launched on the main dispatcher when remembered, cancelled when forgotten. */
class EffectJob(private val context: CoroutineContext, private val block: Any) : RememberObserver {
    private var job: Job? = null

    @Suppress("UNCHECKED_CAST")
    override fun onRemembered() {
        job = CoroutineScope(context).launch { (block as suspend CoroutineScope.() -> Unit)(this) }
    }

    override fun onForgotten() {
        job?.cancel()
    }
}

object EffectRunner {
    /** LaunchedEffect(key) { block }: restarted when [key] changes. */
    @JvmStatic fun launched(block: Any, composer: Composer, key: Any?) {
        val keyChanged = composer.changed(key)
        val slot = composer.rememberedValue()
        if (keyChanged || slot !is EffectJob) composer.updateRememberedValue(EffectJob(composer.effectContext, block))
    }
}

object rc0 {
    @JvmStatic fun x(a: Any?, b: Any?): Boolean = a == b
    @JvmStatic fun n(block: Any, composer: g60, key: Any?) = EffectRunner.launched(block, composer, key)
}

object vs {
    @JvmStatic fun L(key: Int, block: Any, composer: g60?): nm = ComposeLambdas.composableLambda(key, block, composer)
    @JvmStatic fun a(width: Float, color: Long): StrokeSpec = ComposeLambdas.borderStroke(width, color)
}

/*
 * Holds the state for many unrelated roles in one class, with the byte field kind choosing the
 * role. The roles include: building a view-to-window matrix, invoking a stored callback on cancel,
 * capping how many items share a key, collecting spans over text, tracking layout nodes in two e2
 * sets, applying a batch of edit commands, building accessibility node info for a virtual view,
 * and reading a WebSocket handshake response. Every role keeps its data in the two untyped slots
 * bazinga and greetings. Each method casts those slots to the types its role expects, so it only
 * works on an instance built by the matching constructor; otherwise it throws ClassCastException.
 * The companion adds a recursive layout-node walk and a JSON string reader.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import android.content.ClipDescription
import android.graphics.Matrix
import android.os.BaseBundle
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ScaleXSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TtsSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import java.io.IOException
import java.io.Serializable
import java.time.Clock
import java.time.Duration
import java.util.Arrays
import java.util.WeakHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Holder shared by several behaviours; [kind] selects which one an instance serves
 * and what [bazinga] and [greetings] contain.
 */
class MultiTypeHolder : ph, n00, p20, rb0, zg1, ai, iv0 {

    /**
     * Chooses the role. The byte-only constructor and cancel branch on it, and most other
     * constructors set it to a fixed value such as 3, 6, 14, 15 or 23.
     */
    @JvmField
    var kind: Byte = 0

    /**
     * First role-dependent slot. Depending on kind it holds, for example, a FloatArray working
     * matrix, a tc callback, an lh0 key selector, an xo1 span target or the last ak1 edit state.
     */
    @JvmField
    var bazinga: Any? = null

    /**
     * Second role-dependent slot. It holds, for example, an IntArray for window coordinates, a bc
     * counter, a per-key count map, a wz edit buffer or the r5 accessibility provider.
     */
    @JvmField
    var greetings: Any? = null

    /**
     * Builds the default slots for kind. Kind 8 gets two e2 sets, 19 gets two hq0, 20 gets a bc
     * created with 0 plus a uc, 22 gets an rq0 over sixteen empty hg0 slots, and 29 gets two empty
     * LinkedHashMaps. Kind 17 gets d31.k applied to false. Any kind not listed, such as 4, gets
     * bazinga = j1(this) and leaves greetings null.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            8 -> {
                bazinga = e2(5.toByte())
                greetings = e2(5.toByte())
            }

            // Kind 9 leaves both slots null.
            9 -> {}

            17 -> bazinga = d31.k(java.lang.Boolean.FALSE)

            19 -> {
                bazinga = hq0()
                greetings = hq0()
            }

            20 -> {
                bazinga = bc(0)
                greetings = uc()
            }

            22 -> bazinga = rq0(arrayOfNulls<hg0>(16))

            29 -> {
                bazinga = LinkedHashMap<Any?, Any?>()
                greetings = LinkedHashMap<Any?, Any?>()
            }

            else -> bazinga = j1(this)
        }
    }

    /**
     * Stores both slots exactly as given and checks nothing against kind. The caller must pass
     * objects of the types that the methods for that kind cast to.
     */
    constructor(bazinga: Any?, greetings: Any?, kind: Byte) {
        this.kind = kind
        this.bazinga = bazinga
        this.greetings = greetings
    }

    /**
     * Takes the slots in the reverse order of the constructor above. The extra Boolean gives this
     * overload its own signature, so both three-argument forms can exist side by side.
     */
    constructor(greetings: Any?, bazinga: Any?, kind: Byte, flag: Boolean) {
        this.kind = kind
        this.greetings = greetings
        this.bazinga = bazinga
    }

    /**
     * Kind 14 keeps the layout node in bazinga and puts the value, passed through d31.k, in
     * greetings.
     */
    constructor(node: hg0, value: kn0) {
        kind = 14
        bazinga = node
        greetings = d31.k(value)
    }

    /**
     * Kind 23 pairs the callback with a bc created with 0. The default branch of cancel invokes
     * the callback only when compareAndSet(0, 1) on that counter succeeds. Because nothing here
     * resets the counter, a second cancel finds 1 and skips the call.
     */
    constructor(callback: tc) {
        kind = 23
        bazinga = callback
        greetings = bc(0)
    }

    /**
     * Kind 0 keeps the view in bazinga. greetings holds what ut1.E returns for xi0.NONE and an
     * initializer that captures this instance with the byte 13.
     */
    constructor(view: View) {
        kind = 0
        bazinga = view
        val initializer = unnamed.d(this, 13.toByte())
        greetings = ut1.E(xi0.NONE, initializer)
    }

    /**
     * Delegates to kind 17, so bazinga is d31.k(false), and then replaces greetings with
     * d31.k(initial).
     */
    constructor(initial: Any?) : this(17.toByte()) {
        greetings = d31.k(initial)
        d31.k(initial)
    }

    /**
     * Kind 15 keeps a key selector and an empty count map. g uses both to limit repeated keys, and
     * l compares two items by their selected keys.
     */
    constructor(keySelector: lh0) {
        kind = 15
        bazinga = keySelector
        greetings = LinkedHashMap<Any?, Any?>()
    }

    /**
     * Kind 3 keeps the owner in greetings, and bazinga holds an x3 built from that same owner.
     */
    constructor(owner: y3) {
        kind = 3
        greetings = owner
        bazinga = x3(owner)
    }

    /**
     * Kind 6 uses the caller's array as the working matrix in accumulateViewMatrix. greetings is a
     * two-element array that getLocationInWindow fills with x at index 0 and y at index 1.
     */
    constructor(matrix: FloatArray) {
        kind = 6
        bazinga = matrix
        greetings = IntArray(2)
    }

    /**
     * Kind 4 falls into the default branch of the byte constructor, so bazinga becomes j1(this).
     * greetings then keeps the r5 provider read by createAccessibilityNodeInfo.
     */
    constructor(provider: r5) : this(4.toByte()) {
        greetings = provider
    }

    /**
     * Recurses up to the root before doing any work for the current view, so fs collects the
     * root's steps first and this view's steps last. For each view, y5.N folds in up to three
     * steps in order: the negated scroll offset, then the position, then the view's own matrix
     * when that matrix is not the identity. The position is left/top within the parent, or the
     * window location for the root.
     */
    private fun accumulateViewMatrix(view: View, fs: FloatArray) {
        val e = bazinga as FloatArray

        // The parent's transform is applied first, the root view uses its window location.
        val parent = view.getParent()
        if (parent is View) {
            accumulateViewMatrix(parent, fs)
            val scrollX = -view.getScrollX().toFloat()
            val scrollY = -view.getScrollY().toFloat()
            // Every step first prepares the working matrix e through gn0.d and gn0.f and then
            // folds it into fs with y5.N. For a view with scrollY 30 and top 100, the two gn0.f
            // calls receive -30 and then 100 as the y offset.
            gn0.d(e)
            gn0.f(e, scrollX, scrollY)
            y5.N(fs, e)
            val left = view.getLeft().toFloat()
            val top = view.getTop().toFloat()
            gn0.d(e)
            gn0.f(e, left, top)
            y5.N(fs, e)
        } else {
            // Only a view whose parent is not a View reaches this branch. greetings must be the
            // two-element IntArray from the FloatArray constructor.
            val loc = greetings as IntArray
            view.getLocationInWindow(loc)
            val scrollX = -view.getScrollX().toFloat()
            val scrollY = -view.getScrollY().toFloat()
            gn0.d(e)
            gn0.f(e, scrollX, scrollY)
            y5.N(fs, e)
            val x = loc[0].toFloat()
            val y = loc[1].toFloat()
            gn0.d(e)
            gn0.f(e, x, y)
            y5.N(fs, e)
        }

        val viewMatrix: Matrix = view.getMatrix()
        // A view whose matrix is the identity skips this step, so an untransformed view adds only
        // its two offset steps.
        if (!viewMatrix.isIdentity()) {
            qc0.D(viewMatrix, e)
            y5.N(fs, e)
        }
    }

    /**
     * Returns the span target that h creates lazily. It stays null until h has run at least once
     * with the bit of value 4 clear in bn.c.
     */
    override fun a(): Any? {
        return bazinga as xo1?
    }

    /**
     * A suspension marker is returned unchanged; otherwise Unit is returned.
     */
    override fun b(q: q20, tq1: tq): Any? {
        // Wraps q together with a fresh i31 and the x21 in greetings into a p3 built with the byte
        // 2, then passes it to bazinga's b with the same tq. Only identity with the suspension
        // marker decides what this method returns.
        val i = i31()
        val o = (bazinga as xi).b(p3(i, q, greetings as x21, 2.toByte()), tq1)
        if (o === COROUTINE_SUSPENDED) return o
        return Unit
    }

    /**
     * Passes fs through gn0.d, the same call each step applies to the working matrix before
     * filling it, and then accumulates from the root down to view.
     */
    override fun c(view: View, fs: FloatArray) {
        gn0.d(fs)
        accumulateViewMatrix(view, fs)
    }

    override fun cancel() {
        when (kind.toInt()) {
            // Kind 21 detaches this handle. greetings is the st0 owner and bazinga the tt0 entry.
            // The entry leaves owner.b, owner.c is cleared when rc0.x matches it, and this handle
            // leaves the entry's list a.
            21 -> {
                val owner = this.greetings as st0
                val handles = owner.b
                val e = this.bazinga as tt0
                handles.remove(e)
                if (rc0.x(owner.c, e)) {
                    owner.c = null
                }
                e.a.remove(this)
                // When e.b is set, its a() is called and the field is then nulled. A later cancel
                // on the same entry finds null and makes no second call.
                val onCancel = e.b
                if (onCancel != null) onCancel.a()
                e.b = null
            }

            else -> {
                // Every kind other than 21 expects a bc in greetings and a tc in bazinga. Only the
                // call that wins compareAndSet(0, 1) reaches the callback.
                if ((this.greetings as bc).compareAndSet(0, 1)) {
                    (bazinga as tc).a()
                }
            }
        }
    }

    override fun d(integer: Int?): List<*> {
        // Asks bazinga's own d for the list with null rather than with integer. Only the rc0.z
        // part below receives the caller's argument.
        val list = (bazinga as iv0).d(null)
        val source = greetings as od1
        val v = source.v
        // A negative source.v returns the base list unchanged. Otherwise jk.p1 combines the base
        // list with what rc0.z builds from source, integer, v and source.D(source.b, v).
        if (v < 0) {
            return list
        }
        return jk.p1(rc0.z(source, integer, v, source.D(source.b, v)), list)
    }

    override fun f(): Boolean {
        return (bazinga as iv0).f()
    }

    /**
     * Counts from scratch on every call by clearing the map first. It then walks yg.d in iteration
     * order, raises the count for each item's key, and removes through the iterator every item
     * whose key is already at 7. Example: ten items that all map to key k keep the first seven and
     * remove the last three.
     */
    override fun g(yg: yg1) {
        val counts = greetings as LinkedHashMap<Any?, Any?>
        counts.clear()
        val iterator = yg.d.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // The key is recomputed by the selector for each item. A null key is stored and
            // counted like any other, since LinkedHashMap accepts null keys.
            val key = (bazinga as lh0).b(item)
            val count = counts.get(key) as Int?
            var next = count ?: 0
            // Items whose key was already seen seven times are dropped.
            if (next == 7) {
                iterator.remove()
                continue
            }
            next++
            counts.put(key, next)
        }
    }

    override fun h(sequence: CharSequence, i: Int, i2: Int, bn: bn1): Boolean {
        // Returns true on every path. When the bit of value 4 is set in bn.c, nothing is recorded
        // and the span target is not created.
        if ((bn.c and 4) > 0) return true
        // The first recorded call wraps sequence in xo1. It reuses sequence when it is already a
        // Spannable and copies it into a SpannableString otherwise. Later calls keep that first
        // target even if they pass a different sequence.
        if (bazinga as xo1? == null) {
            val target: Spannable = if (sequence is Spannable) sequence else SpannableString(sequence)
            bazinga = xo1(target)
        }
        val style = cn1(bn)
        (bazinga as xo1).setSpan(style, i, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }

    /**
     * greetings must be another MultiTypeHolder whose bazinga is a list of nz0. The search is
     * linear and stops at the first entry whose a matches pointerId under kz0.a. That entry's h is
     * the answer, and a pointer with no entry gives false.
     */
    fun issuesEnterExitEvent(pointerId: Long): Boolean {
        val pointers = (greetings as MultiTypeHolder).bazinga as ArrayList<*>
        val size = pointers.size
        var found: Any? = null
        for (index in 0 until size) {
            val item = pointers[index]
            if (kz0.a((item as nz0).a, pointerId)) {
                found = item
                break
            }
        }
        val data = found as nz0?
        if (data != null) {
            return data.h
        }
        return false
    }

    /**
     * Expects kind 8 state, with an e2 set in each slot. A change that affects lookahead is passed
     * to d on both sets. Any other change goes only to greetings, and only when bazinga's set does
     * not already contain the node.
     */
    fun add(node: hg0, affectsLookahead: Boolean) {
        val mGeometryChanged = greetings as e2
        val mChangedNodes = bazinga as e2
        if (affectsLookahead) {
            mChangedNodes.d(node)
            mGeometryChanged.d(node)
            return
        }
        if (!(mChangedNodes.e as lm1).contains(node)) {
            mGeometryChanged.d(node)
        }
    }

    /**
     * Applies each vz to the wz buffer in greetings, in list order. It then builds a new ak1 from
     * the buffer's text, selection and composition, stores that value in bazinga and returns it.
     * If any command throws, the whole batch ends in a RuntimeException whose cause is the
     * original exception. Its message gives the buffer length, composition and selection, followed
     * by the batch listed by jk.k1 with x2 built from the failing command.
     */
    fun applyCommands(commands: List<*>): ak1 {
        var failing: vz? = null
        try {
            val size = commands.size
            failing = null
            for (index in 0 until size) {
                val command = commands[index] as vz
                // Assigned before the command runs, so when a throw happens it names the command
                // that failed rather than the last one that succeeded.
                failing = command
                command.a(greetings as wz)
            }
        } catch (e: Exception) {
            val builder = StringBuilder()
            val length = (greetings as wz).a.b()
            val composition = "" + (greetings as wz).c()
            val buffer = greetings as wz
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + wk1.g(r11.c(buffer.b, buffer.c)) + "):"
            )
            builder.append('\n')
            jk.k1(commands, builder, x2(failing, this), 60)
            throw RuntimeException(builder.toString(), e)
        }
        val buffer = greetings as wz
        val content = buffer.a.toString()
        val text = ka(content, null, 6)
        val buffer1 = greetings as wz
        val selection = r11.c(buffer1.b, buffer1.c)
        val selectionRange = wk1(selection)
        var keptSelection: wk1? = null
        // The buffer's selection is used as it stands when wk1.f is false for the previous state's
        // b. Otherwise the range is rebuilt with r11.c from wk1.d and wk1.e of that selection.
        if (!wk1.f((bazinga as ak1).b)) {
            keptSelection = selectionRange
        }
        val newSelection = if (keptSelection != null) keptSelection.a else r11.c(wk1.d(selection), wk1.e(selection))
        val composition = (greetings as wz).c()
        val value = ak1(text, newSelection, composition)
        // bazinga must already hold an ak1 before the first call, because the check above reads
        // it. Storing the new value makes the next batch compare against this result.
        bazinga = value
        return value
    }

    override fun l(o: Any?, o1: Any?): Boolean {
        // Two items are equal when rc0.x holds for their selected keys. This is the same key that
        // g counts by.
        val keySelector = bazinga as lh0
        return rc0.x(keySelector.b(o), keySelector.b(o1))
    }

    /**
     * With affectsLookahead set, only bazinga's set is checked. Otherwise a node in either set
     * counts, which matches add placing non-lookahead nodes in greetings alone.
     */
    fun contains(node: hg0, affectsLookahead: Boolean): Boolean {
        val inLookahead = ((bazinga as e2).e as lm1).contains(node)
        if (affectsLookahead) return inLookahead
        return inLookahead || ((greetings as e2).e as lm1).contains(node)
    }

    /**
     * Builds node info for one virtual id from the r5 provider in greetings (kind 4). It fills
     * class names, parent, bounds, children, text with spans, checked and selection state,
     * actions, collection and range info, pane title and traversal links. It returns null early
     * when a child is held by an Android view holder, when the node carries cb1.j, or when the
     * label lookup ends in the index-message path. It also gives null when the lifecycle state is
     * DESTROYED or the provider's l() map has no entry for the id.
     */
    fun createAccessibilityNodeInfo(virtualViewId: Int): i1? {
        val provider = greetings as r5
        val view = provider.d
        val viewTreeOwners = view.getViewTreeOwners()
        // A missing view tree owner or lifecycle leaves state null. Null is not DESTROYED, so the
        // node is still built.
        val lifecycle = if (viewTreeOwners != null) viewTreeOwners.a.f() else null
        val state: oj0? = if (lifecycle != null) lifecycle.c else null
        var result: i1? = null
        if (state != oj0.DESTROYED) {
            val nodeInfo = AccessibilityNodeInfo.obtain()
            val info = i1(nodeInfo)
            val entry = provider.l().d(virtualViewId) as ab1?
            if (entry != null) {
                val semanticsNode: ya1 = entry.a
                // The root is handled as id -1. It takes the host view's accessibility parent as
                // its parent when that parent is a View, and null otherwise.
                if (virtualViewId == -1) {
                    val parentForAccessibility = view.getParentForAccessibility()
                    val parentView = if (parentForAccessibility is View) parentForAccessibility else null
                    info.b = -1
                    nodeInfo.setParent(parentView)
                } else {
                    val parentNode = semanticsNode.j()
                    val parentId: Int? = if (parentNode != null) parentNode.g else null
                    // A non-root node must have a parent in the semantics tree. Without one, hf.I
                    // is called with the id in the message and a NullPointerException is thrown.
                    if (parentId == null) {
                        hf.I("semanticsNode $virtualViewId has null parent")
                        throw NullPointerException()
                    }
                    var intParent = parentId
                    // A parent equal to the semantics root is rewritten to -1. Example: with root
                    // id 1, a node whose parent id is 1 is given setParent(view, -1).
                    if (intParent == view.getSemanticsOwner().a().g) {
                        intParent = -1
                    }
                    info.b = intParent
                    nodeInfo.setParent(view, intParent)
                }
                info.c = virtualViewId
                nodeInfo.setSource(view, virtualViewId)
                nodeInfo.setBoundsInScreen(provider.c(entry))
                val actionIdToLabel = provider.t

                info.f("android.view.View")

                val config = semanticsNode.d
                val props = config.d

                if (props.containsKey(cb1.x)) {
                    info.f("android.widget.EditText")
                }
                if (props.containsKey(cb1.u)) {
                    info.f("android.widget.TextView")
                }
                // A node with cb1.s set is named a Button only when semanticsNode.e holds or
                // ya1.h(semanticsNode, 4) returns no children.
                if ((props.get(cb1.s) as p61?) != null && (semanticsNode.e || ya1.h(semanticsNode, 4).isEmpty())) {
                    info.f("android.widget.Button")
                }

                nodeInfo.setPackageName(view.getContext().getPackageName())
                nodeInfo.setImportantForAccessibility(vs.A(semanticsNode))

                val children = ya1.h(semanticsNode, 4)
                // Only children known to the provider's l() map are considered. A known child with
                // id -1 is skipped.
                for (index in 0 until children.size) {
                    val child = children[index] as ya1
                    if (provider.l().b(child.g)) {
                        // Children backed by an Android view are not exposed through this tree.
                        if (view.`getAndroidViewsHandler$ui_release`().getLayoutNodeToHolder().get(child.c) != null) {
                            og1.h()
                            return null
                        }
                        val childId = child.g
                        if (childId != -1) {
                            nodeInfo.addChild(view, childId)
                        }
                    }
                }

                val focusedId = provider.n
                val platformInfo = info.a
                // The accessibility-focused flag, and whether c1.d or c1.c is added, depend only
                // on whether this id equals provider.n.
                if (virtualViewId == focusedId) {
                    platformInfo.setAccessibilityFocused(true)
                    info.a(c1.d)
                } else {
                    platformInfo.setAccessibilityFocused(false)
                    info.a(c1.c)
                }

                // Text from cb1.x wins. The first entry of the cb1.u list is used only when cb1.x
                // is absent, and with neither present the node gets null text.
                var text = props.get(cb1.x) as ka?
                val textList = props.get(cb1.u) as List<*>?
                val firstText = if (textList != null) jk.h1(textList) as ka? else null
                if (text == null) {
                    text = firstText
                }
                val spanned: SpannableString?
                if (text != null) {
                    view.getFontFamilyResolver()
                    val density = view.getDensity()
                    val spanCache = provider.G
                    val plain = text.d
                    val annotations = text.g
                    val spannable = SpannableString(plain)
                    val spanStyles = text.e
                    if (spanStyles != null) {
                        for (index in 0 until spanStyles.size) {
                            val range = spanStyles[index] as ja
                            val style = range.a as se1
                            val start = range.b
                            val end = range.c
                            val color = style.a.b()
                            val fontSize = style.b
                            var fontWeight = style.c
                            val fontStyle = style.d
                            val geometricTransform = style.j
                            val localeList = style.k
                            val background = style.l
                            val decoration = style.m
                            val foreground = style.a
                            val foregroundColor = foreground.b()
                            SpanStyles.p(
                                spannable,
                                (if (un1.a(color, foregroundColor)) foreground else if (color != 16L) bl(color) else bk1.a).b(),
                                start,
                                end
                            )
                            SpanStyles.q(spannable, fontSize, density, start, end)
                            // A StyleSpan is added only when a weight or a style is set. A missing
                            // weight falls back to q40.f, and a fontStyle whose a is true passes 1
                            // to hf.o, otherwise 0.
                            if (fontWeight != null || fontStyle != null) {
                                if (fontWeight == null) {
                                    fontWeight = q40.f
                                }
                                val typefaceStyle = hf.o(fontWeight, if (fontStyle != null) (if (fontStyle.a) 1 else 0) else 0)
                                spannable.setSpan(StyleSpan(typefaceStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            if (decoration != null) {
                                val mask = decoration.a
                                // Decoration bits are tested with OR: (mask or 1) == mask holds
                                // exactly when bit 1 is set. Example: mask 3 gives both underline
                                // and strikethrough, while mask 2 gives only strikethrough.
                                if ((mask or 1) == mask) {
                                    spannable.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                if ((mask or 2) == mask) {
                                    spannable.setSpan(StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                            if (geometricTransform != null) {
                                spannable.setSpan(ScaleXSpan(geometricTransform.a), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            if (localeList != null) {
                                spannable.setSpan(il0.a.a(localeList), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            // A background value of 16L adds no background span, just as a color
                            // of 16L selects bk1.a for the foreground above.
                            if (background != 16L) {
                                val backgroundColor = au0.V(background)
                                spannable.setSpan(BackgroundColorSpan(backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }

                    // Each of the three annotation passes keeps only annotations of its own type
                    // for which la.c(0, length, start, end) holds. With null annotations every
                    // pass works on the shared empty x00.d list.
                    val length = plain.length
                    val noAnnotations: List<*> = x00.d
                    val ttsAnnotations: List<*>
                    if (annotations != null) {
                        val filtered = ArrayList<Any?>(annotations.size)
                        for (index in 0 until annotations.size) {
                            val item = annotations[index]
                            val range = item as ja
                            if (range.a is tp1 && la.c(0, length, range.b, range.c)) {
                                filtered.add(item)
                            }
                        }
                        ttsAnnotations = filtered
                    } else {
                        ttsAnnotations = noAnnotations
                    }
                    for (index in 0 until ttsAnnotations.size) {
                        val range = ttsAnnotations[index] as ja
                        val annotation = range.a as tp1
                        // Every text-to-speech annotation becomes a verbatim TtsSpan built from
                        // its a over its own range.
                        spannable.setSpan(TtsSpan.VerbatimBuilder(annotation.a).build(), range.b, range.c, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    val length1 = plain.length
                    val urlAnnotations: List<*>
                    if (annotations != null) {
                        val filtered = ArrayList<Any?>(annotations.size)
                        for (index in 0 until annotations.size) {
                            val item = annotations[index]
                            val range = item as ja
                            if (range.a is ep1 && la.c(0, length1, range.b, range.c)) {
                                filtered.add(item)
                            }
                        }
                        urlAnnotations = filtered
                    } else {
                        urlAnnotations = noAnnotations
                    }
                    for (index in 0 until urlAnnotations.size) {
                        val range = urlAnnotations[index] as ja
                        val annotation = range.a as ep1
                        // URL spans are cached per annotation in spanCache.d, so an unchanged
                        // annotation gets the same URLSpan object on every build. Because the map
                        // is a WeakHashMap, an entry goes away once its key is no longer
                        // referenced elsewhere.
                        val spans = spanCache.d as WeakHashMap<Any?, Any?>
                        var span = spans.get(annotation)
                        if (span == null) {
                            span = URLSpan(annotation.a)
                            spans.put(annotation, span)
                        }
                        spannable.setSpan(span as URLSpan, range.b, range.c, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    val length2 = plain.length
                    var linkAnnotations: List<*> = noAnnotations
                    if (annotations != null) {
                        val filtered = ArrayList<Any?>(annotations.size)
                        for (index in 0 until annotations.size) {
                            val item = annotations[index]
                            val range = item as ja
                            if (range.a is kk0 && la.c(0, length2, range.b, range.c)) {
                                filtered.add(item)
                            }
                        }
                        linkAnnotations = filtered
                    }
                    for (index in 0 until linkAnnotations.size) {
                        val range = linkAnnotations[index] as ja
                        val start = range.b
                        val annotation = range.a
                        val end = range.c
                        // Empty ranges with start equal to end get no link span. A jk0 link is
                        // cached under a new ja(start, end, link) key in spanCache.e. Any other
                        // link is cached under its annotation range in spanCache.f and wrapped by
                        // vm as a ClickableSpan.
                        if (start != end) {
                            val link = annotation as kk0
                            if (link is jk0) {
                                val urlRange = ja(start, end, link)
                                val spans = spanCache.e as WeakHashMap<Any?, Any?>
                                var span = spans.get(urlRange)
                                if (span == null) {
                                    span = URLSpan(link.a)
                                    spans.put(urlRange, span)
                                }
                                spannable.setSpan(span as URLSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            } else {
                                val spans = spanCache.f as WeakHashMap<Any?, Any?>
                                var span = spans.get(range)
                                if (span == null) {
                                    span = vm(link)
                                    spans.put(range, span)
                                }
                                spannable.setSpan(span as ClickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                    spanned = r5.H(spannable) as SpannableString
                } else {
                    spanned = null
                }
                nodeInfo.setText(spanned)

                val errorKey = cb1.D
                // Marks the node invalid and uses the cb1.D value as the error text only when that
                // key is present.
                if (props.containsKey(errorKey)) {
                    nodeInfo.setContentInvalid(true)
                    nodeInfo.setError(props.get(errorKey) as CharSequence?)
                }

                val stateDescription = provider.n(semanticsNode)
                // On API 30 and above the state description goes through d1.g. Below that it is
                // written to the extras bundle under the compat key.
                if (Build.VERSION.SDK_INT >= 30) {
                    d1.g(platformInfo, stateDescription)
                } else {
                    platformInfo.getExtras().putCharSequence(
                        "androidx.view.accessibility.AccessibilityNodeInfoCompat.STATE_DESCRIPTION_KEY",
                        stateDescription
                    )
                }

                nodeInfo.setCheckable(r5.m(semanticsNode))
                // Toggle state On or Off sets checked, and any other tl1 value leaves it
                // untouched. A cb1.A Boolean, when present, is applied next and so overrides it.
                val toggledState = props.get(cb1.B) as tl1?
                if (toggledState != null) {
                    if (toggledState == tl1.On) {
                        platformInfo.setChecked(true)
                    } else if (toggledState == tl1.Off) {
                        platformInfo.setChecked(false)
                    }
                }
                val selected = props.get(cb1.A) as Boolean?
                if (selected != null) {
                    platformInfo.setChecked(selected)
                }
                // The first cb1.a entry becomes the content description, unless config.e is set
                // and the node has children.
                if (!config.e || ya1.h(semanticsNode, 4).isEmpty()) {
                    val contentDescription = props.get(cb1.a) as List<*>?
                    nodeInfo.setContentDescription(if (contentDescription != null) jk.h1(contentDescription) as String? else null)
                }

                val testTag = props.get(cb1.t) as String?
                if (testTag != null) {
                    // The nearest ancestor that sets the flag decides whether the tag is exposed.
                    var current: ya1? = semanticsNode
                    // Starts at the node itself and climbs through j() until a config holds db1.a,
                    // whose Boolean then decides. Reaching the top without the key gives false, so
                    // the test tag is not set as the resource name.
                    while (true) {
                        val showAsResourceId: Boolean
                        if (current != null) {
                            val currentConfig = current.d
                            val flagKey = db1.a
                            if (!currentConfig.d.containsKey(flagKey)) {
                                current = current.j()
                                continue
                            }
                            showAsResourceId = currentConfig.a(flagKey) as Boolean
                        } else {
                            showAsResourceId = false
                        }
                        if (showAsResourceId) {
                            nodeInfo.setViewIdResourceName(testTag)
                        }
                        break
                    }
                }

                // Below API 28 the heading flag lives in the compat boolean-property int. The
                // stored value has bit 2 cleared and then set, so a stored 1 becomes 3 and a
                // stored 2 stays 2.
                if ((props.get(cb1.h) as Unit?) != null) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        platformInfo.setHeading(true)
                    } else {
                        val extras: BaseBundle? = platformInfo.getExtras()
                        if (extras != null) {
                            extras.putInt(
                                "androidx.view.accessibility.AccessibilityNodeInfoCompat.BOOLEAN_PROPERTY_KEY",
                                extras.getInt(
                                    "androidx.view.accessibility.AccessibilityNodeInfoCompat.BOOLEAN_PROPERTY_KEY",
                                    0
                                ) and 2.inv() or 2
                            )
                        }
                    }
                }

                nodeInfo.setPassword(props.containsKey(cb1.C))
                nodeInfo.setEditable(props.containsKey(cb1.F))
                val maxTextLength = props.get(cb1.G) as Int?
                nodeInfo.setMaxTextLength(if (maxTextLength != null) maxTextLength else -1)
                nodeInfo.setEnabled(cn0.z(semanticsNode))
                val focusedKey = cb1.k
                // The node is focusable exactly when cb1.k is present. Its Boolean then sets
                // focused and chooses between addAction(2) and addAction(1).
                nodeInfo.setFocusable(props.containsKey(focusedKey))
                if (nodeInfo.isFocusable()) {
                    nodeInfo.setFocused(config.a(focusedKey) as Boolean)
                    if (nodeInfo.isFocused()) {
                        platformInfo.addAction(2)
                    } else {
                        platformInfo.addAction(1)
                    }
                }
                nodeInfo.setVisibleToUser(vs.B(semanticsNode))
                // A node carrying cb1.j ends the build: og1.h() is called and null is returned.
                if (props.get(cb1.j) != null) {
                    og1.h()
                    return null
                }

                // Clickable is reset to false first and set only when ta1.b holds an action. The
                // click action itself is added only while cn0.z(semanticsNode) holds.
                platformInfo.setClickable(false)
                val onClick = props.get(ta1.b) as o0?
                if (onClick != null) {
                    rc0.x(props.get(cb1.A), java.lang.Boolean.TRUE)
                    platformInfo.setClickable(true)
                    if (cn0.z(semanticsNode) && nodeInfo.isClickable()) {
                        info.a(c1(null, 16, onClick.a, null))
                    }
                }
                platformInfo.setLongClickable(false)
                val onLongClick = props.get(ta1.c) as o0?
                if (onLongClick != null) {
                    platformInfo.setLongClickable(true)
                    if (cn0.z(semanticsNode)) {
                        info.a(c1(null, 32, onLongClick.a, null))
                    }
                }
                val copyText = props.get(ta1.o) as o0?
                if (copyText != null) {
                    info.a(c1(null, 16384, copyText.a, null))
                }
                if (cn0.z(semanticsNode)) {
                    val setText = props.get(ta1.i) as o0?
                    if (setText != null) {
                        info.a(c1(null, 2097152, setText.a, null))
                    }
                    val imeAction = props.get(ta1.n) as o0?
                    if (imeAction != null) {
                        info.a(c1(null, android.R.id.accessibilityActionImeEnter, imeAction.a, null))
                    }
                    val cutText = props.get(ta1.p) as o0?
                    if (cutText != null) {
                        info.a(c1(null, 65536, cutText.a, null))
                    }
                    val pasteText = props.get(ta1.q) as o0?
                    if (pasteText != null && nodeInfo.isFocused()) {
                        val primaryClipDescription: ClipDescription? =
                            view.getClipboardManager_2().a.getPrimaryClipDescription()
                        if (primaryClipDescription != null && primaryClipDescription.hasMimeType("text/*")) {
                            info.a(c1(null, 32768, pasteText.a, null))
                        }
                    }
                }

                val selectionText = r5.o(semanticsNode)
                // Selection support is set up only for non-empty text from r5.o. The selection
                // start and end come from provider.k and provider.j.
                if (selectionText != null && selectionText.length != 0) {
                    nodeInfo.setTextSelection(provider.k(semanticsNode), provider.j(semanticsNode))
                    val setSelection = props.get(ta1.h) as o0?
                    val label = if (setSelection != null) setSelection.a else null
                    info.a(c1(null, 131072, label, null))
                    platformInfo.addAction(256)
                    platformInfo.addAction(512)
                    platformInfo.setMovementGranularities(11)
                    val contentDescription = props.get(cb1.a) as List<*>?
                    if ((contentDescription == null || contentDescription.isEmpty()) && props.containsKey(ta1.a)) {
                        if (!props.containsKey(cb1.x) || rc0.x(props.get(focusedKey), java.lang.Boolean.TRUE)) {
                            // Word and page granularities are offered unless an unfocused text field encloses the node.
                            var textNode: hg0? = semanticsNode.c.s()
                            // Climbs through s(), starting at the parent of the node's c, to the
                            // nearest node whose config has e set and contains cb1.x. When none
                            // exists, or when that node's cb1.k is TRUE, the extra bits are added.
                            // Example: 11 or 0x14 gives 31.
                            while (true) {
                                if (textNode != null) {
                                    val nodeConfig = textNode.o()
                                    if (nodeConfig == null || !nodeConfig.e) {
                                        textNode = textNode.s()
                                        continue
                                    }
                                    if (!nodeConfig.d.containsKey(cb1.x)) {
                                        textNode = textNode.s()
                                        continue
                                    }
                                }
                                if (textNode != null) {
                                    val nodeConfig = textNode.o()
                                    val isFocused = if (nodeConfig != null) {
                                        rc0.x(nodeConfig.d.get(focusedKey), java.lang.Boolean.TRUE)
                                    } else {
                                        false
                                    }
                                    if (!isFocused) {
                                        break
                                    }
                                }
                                platformInfo.setMovementGranularities(nodeInfo.getMovementGranularities() or 0x14)
                                break
                            }
                        }
                    }
                }

                // The semantics id key is offered on every built node. The character-location key
                // needs non-empty current text plus ta1.a, and the test-tag key needs cb1.t.
                val extraDataKeys = ArrayList<String>()
                extraDataKeys.add("androidx.compose.ui.semantics.id")
                val currentText = info.e()
                if (currentText != null && currentText.length != 0 && props.containsKey(ta1.a)) {
                    extraDataKeys.add("android.view.accessibility.extra.DATA_TEXT_CHARACTER_LOCATION_KEY")
                }
                if (props.containsKey(cb1.t)) {
                    extraDataKeys.add("androidx.compose.ui.semantics.testTag")
                }
                nodeInfo.setAvailableExtraData(extraDataKeys)

                val progress = props.get(cb1.c) as j11?
                if (progress != null) {
                    val setProgress = ta1.g
                    // A node whose progress can be set through ta1.g is named a SeekBar. Any other
                    // node with progress is named a ProgressBar.
                    if (props.containsKey(setProgress)) {
                        info.f("android.widget.SeekBar")
                    } else {
                        info.f("android.widget.ProgressBar")
                    }
                    if (progress != j11.b) {
                        nodeInfo.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(1, 0.0f, 0.0f, 0.0f))
                    }
                    if (props.containsKey(setProgress)) {
                        cn0.z(semanticsNode)
                    }
                }
                k5.a(info, semanticsNode)

                // cb1.f from the node's i() config wins. Otherwise a collection is derived only
                // when cb1.e is present, and then only from the children that carry cb1.A.
                val collectionInfo = semanticsNode.i().d.get(cb1.f) as hk?
                if (collectionInfo != null) {
                    platformInfo.setCollectionInfo(
                        AccessibilityNodeInfo.CollectionInfo.obtain(collectionInfo.a, collectionInfo.b, false, 0)
                    )
                } else {
                    val selectableChildren = ArrayList<ya1>()
                    if (semanticsNode.i().d.get(cb1.e) != null) {
                        val nodeChildren = ya1.h(semanticsNode, 4)
                        for (index in 0 until nodeChildren.size) {
                            val child = nodeChildren[index] as ya1
                            if (child.i().d.containsKey(cb1.A)) {
                                selectableChildren.add(child)
                            }
                        }
                    }
                    if (!selectableChildren.isEmpty()) {
                        val columnCount: Int
                        val rowCount: Int
                        // bf0.i chooses the layout. True gives one row of N columns and false
                        // gives N rows of one column, so three children become 1x3 or 3x1.
                        if (bf0.i(selectableChildren)) {
                            columnCount = selectableChildren.size
                            rowCount = 1
                        } else {
                            rowCount = selectableChildren.size
                            columnCount = 1
                        }
                        platformInfo.setCollectionInfo(
                            AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, 0)
                        )
                    }
                }
                bf0.G(info, semanticsNode)

                val horizontalRange = props.get(cb1.o) as v81?
                val scrollBy = props.get(ta1.d) as o0?
                if (horizontalRange != null && scrollBy != null) {
                    // The node is named a HorizontalScrollView only when it carries neither
                    // collection key. Any positive value from b.a() of the range makes it
                    // scrollable.
                    if (semanticsNode.i().d.get(cb1.f) == null && semanticsNode.i().d.get(cb1.e) == null) {
                        info.f("android.widget.HorizontalScrollView")
                    }
                    if ((horizontalRange.b.a() as Number).toFloat() > 0.0f) {
                        platformInfo.setScrollable(true)
                    }
                    if (cn0.z(semanticsNode)) {
                        // When cn0.I holds, the direction actions c1.h and c1.j are swapped
                        // between the two branches. The paired c1.e and c1.f stay the same either
                        // way.
                        if (r5.u(horizontalRange)) {
                            info.a(c1.e)
                            info.a(if (!cn0.I(semanticsNode)) c1.j else c1.h)
                        }
                        if (r5.t(horizontalRange)) {
                            info.a(c1.f)
                            info.a(if (!cn0.I(semanticsNode)) c1.h else c1.j)
                        }
                    }
                }
                val verticalRange = props.get(cb1.p) as v81?
                if (verticalRange != null && scrollBy != null) {
                    if (semanticsNode.i().d.get(cb1.f) == null && semanticsNode.i().d.get(cb1.e) == null) {
                        info.f("android.widget.ScrollView")
                    }
                    if ((verticalRange.b.a() as Number).toFloat() > 0.0f) {
                        platformInfo.setScrollable(true)
                    }
                    if (cn0.z(semanticsNode)) {
                        if (r5.u(verticalRange)) {
                            info.a(c1.e)
                            info.a(c1.i)
                        }
                        if (r5.t(verticalRange)) {
                            info.a(c1.f)
                            info.a(c1.g)
                        }
                    }
                }

                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= 29) {
                    l5.a(info, semanticsNode)
                }
                val paneTitle = props.get(cb1.d) as CharSequence?
                if (sdkInt >= 28) {
                    platformInfo.setPaneTitle(paneTitle)
                } else {
                    platformInfo.getExtras().putCharSequence(
                        "androidx.view.accessibility.AccessibilityNodeInfoCompat.PANE_TITLE_KEY",
                        paneTitle
                    )
                }

                if (cn0.z(semanticsNode)) {
                    val expand = props.get(ta1.r) as o0?
                    if (expand != null) {
                        info.a(c1(null, 262144, expand.a, null))
                    }
                    val collapse = props.get(ta1.s) as o0?
                    if (collapse != null) {
                        info.a(c1(null, 524288, collapse.a, null))
                    }
                    val dismiss = config.d.get(ta1.t) as o0?
                    if (dismiss != null) {
                        info.a(c1(null, 1048576, dismiss.a, null))
                    }
                    val customActionsKey = ta1.v
                    if (config.d.containsKey(customActionsKey)) {
                        val customActions = config.a(customActionsKey) as List<*>
                        val actionCount = customActions.size
                        val availableIds = r5.N
                        // The number of custom actions must stay below availableIds.b. Reaching
                        // that count throws IllegalStateException, and the message gives the
                        // limit.
                        if (actionCount >= availableIds.b) {
                            val message = "Can't have more than " + availableIds.b + " custom actions for one widget"
                            throw IllegalStateException(message)
                        }
                        val labelToActionId = ue1()
                        val currentActionIdToLabel = bq0()
                        if (cn0.p(actionIdToLabel.d, actionIdToLabel.f, virtualViewId) >= 0) {
                            val previousActionIdToLabel = au0.t(actionIdToLabel, virtualViewId) as bq0
                            // Copies the first b ids of availableIds.a into a growing array. It
                            // starts at 16 and, when full, grows to the larger of the needed size
                            // and 1.5 times the current size, so 16 grows to 24 and then to 36.
                            var ids = IntArray(16)
                            val sourceIds = availableIds.a
                            val sourceSize = availableIds.b
                            var sourceIndex = 0
                            var idCount = 0
                            while (sourceIndex < sourceSize) {
                                val id = sourceIds[sourceIndex]
                                val newCount = idCount + 1
                                if (ids.size < newCount) {
                                    ids = Arrays.copyOf(ids, Math.max(newCount, ids.size * 3 / 2))
                                }
                                ids[idCount] = id
                                sourceIndex++
                                idCount = newCount
                            }
                            val unassigned = ArrayList<Any?>()
                            if (customActions.size > 0) {
                                w9.r(customActions[0])
                                throw NullPointerException()
                            }
                            if (unassigned.size > 0) {
                                w9.r(unassigned[0])
                                if (idCount > 0) {
                                    throw NullPointerException()
                                }
                                s.v("Index must be between 0 and size")
                                return null
                            }
                        } else if (customActions.size > 0) {
                            w9.r(customActions[0])
                            availableIds.c(0)
                            throw NullPointerException()
                        }
                        // Stores the label maps for this id in provider.s_2 and actionIdToLabel. A
                        // later build of the same id then finds an entry in the lookup above.
                        provider.s_2.c(virtualViewId, labelToActionId)
                        actionIdToLabel.c(virtualViewId, currentActionIdToLabel)
                    }
                }

                // Below API 28, screen-reader focusability is bit 1 of the same compat int used
                // for heading. Bit 1 is cleared and then set to 1 or 0, so a stored 3 becomes 2
                // for a node that is not focusable.
                val screenReaderFocusable = if (provider.q(semanticsNode)) 1 else 0
                if (Build.VERSION.SDK_INT >= 28) {
                    platformInfo.setScreenReaderFocusable(screenReaderFocusable != 0)
                } else {
                    val extras: BaseBundle? = platformInfo.getExtras()
                    if (extras != null) {
                        extras.putInt(
                            "androidx.view.accessibility.AccessibilityNodeInfoCompat.BOOLEAN_PROPERTY_KEY",
                            extras.getInt(
                                "androidx.view.accessibility.AccessibilityNodeInfoCompat.BOOLEAN_PROPERTY_KEY",
                                0
                            ) and 1.inv() or screenReaderFocusable
                        )
                    }
                }

                val traversalBefore = provider.C
                // A lookup index below 0 means provider.C has no entry and gives -1, which skips
                // setting traversal-before. provider.D is read the same way for the after side.
                val beforeIndex = traversalBefore.c(virtualViewId)
                val beforeId = if (beforeIndex >= 0) traversalBefore.c[beforeIndex] else -1
                if (beforeId != -1) {
                    vs.M(view.`getAndroidViewsHandler$ui_release`(), beforeId)
                    platformInfo.setTraversalBefore(view, beforeId)
                    provider.b(virtualViewId, info, provider.E, null)
                }
                val traversalAfter = provider.D
                val afterIndex = traversalAfter.c(virtualViewId)
                val afterId = if (afterIndex >= 0) traversalAfter.c[afterIndex] else -1
                if (afterId != -1) {
                    vs.M(view.`getAndroidViewsHandler$ui_release`(), afterId)
                }
                result = info
            }
        }
        // Runs only on the paths that reach the end: a completed build, or a null result from a
        // DESTROYED state or a missing entry. Whichever result that is, null included, is saved in
        // provider.o when provider.p is set and the id is provider.n.
        if (provider.p && virtualViewId == provider.n) {
            provider.o = result
        }
        return result
    }

    fun inputMethodManager(): InputMethodManager {
        return (greetings as ah0).value as InputMethodManager
    }

    fun currentState(): kn0 {
        return (greetings as bx0).value as kn0
    }

    fun isNotEmpty(): Boolean {
        // False only when both e2 sets are empty. A node in either set makes this true.
        return !(((greetings as e2).e as lm1).isEmpty() && ((bazinga as e2).e as lm1).isEmpty())
    }

    /**
     * Never returns a value and throws pb0 on every call. The message is bazinga, then ' when
     * parsing an Instant from ', then greetings passed through hf.K with 64, in double quotes.
     */
    override fun toInstant(): ob0 {
        throw pb0(
            StringBuilder(bazinga as String).append(" when parsing an Instant from \"")
                .append(hf.K(greetings as String, 64)).append('"').toString()
        )
    }

    /**
     * Checks the handshake through webSocket.a and takes the streams from the exchange. An
     * IOException there goes to webSocket.c, the response goes to gp1.c, and the exchange, if any,
     * gets a(true, true, null) before returning. Otherwise every Sec-WebSocket-Extensions header
     * is parsed into an er1 stored in webSocket.d. webSocket.b is called with 1010 when the result
     * is not accepted, and then the streams are passed on.
     */
    fun onResponse(call: g21, response: h51) {
        val webSocket = bazinga as p21
        val exchange = response.p
        val streams: i21 = try {
            webSocket.a(response, exchange)
            exchange!!.d()
        } catch (e: IOException) {
            webSocket.c(e)
            gp1.c(response)
            if (exchange != null) {
                exchange.a(true, true, null)
            }
            return
        }

        val headers = response.i
        val headerCount = headers.size()
        var perMessageDeflate = false
        var clientNoContextTakeover = false
        var serverNoContextTakeover = false
        var unexpectedValues = false
        var clientMaxWindowBits: Int? = null
        var serverMaxWindowBits: Int? = null
        for (index in 0 until headerCount) {
            // Header names are matched with ng1.t. A value may list several extensions separated
            // by commas, each followed by parameters separated by semicolons.
            if (ng1.t(headers.b(index), "Sec-WebSocket-Extensions")) {
                val header = headers.d(index)
                var pos = 0
                while (pos < header.length) {
                    // extensionEnd marks the end of the current comma-separated extension and
                    // extensionTokenEnd the end of its name at the first ';'. Example: for
                    // 'permessage-deflate; server_max_window_bits=10' the token is
                    // permessage-deflate, and its single parameter has name server_max_window_bits
                    // and text 10.
                    val extensionEnd = gp1.g(header, ',', pos, 0, 4)
                    val extensionTokenEnd = gp1.f(header, ';', pos, extensionEnd)
                    val tokenStart = gp1.m(pos, extensionTokenEnd, header)
                    val extensionToken = header.substring(tokenStart, gp1.n(tokenStart, extensionTokenEnd, header))
                    pos = extensionTokenEnd + 1
                    // Extension and parameter names are compared without regard to case. Any
                    // extension other than permessage-deflate marks the response unexpected.
                    if (extensionToken.equals("permessage-deflate", ignoreCase = true)) {
                        // A repeated extension is unexpected.
                        if (perMessageDeflate) {
                            unexpectedValues = true
                        }
                        while (pos < extensionEnd) {
                            val parameterEnd = gp1.f(header, ';', pos, extensionEnd)
                            val equalsIndex = gp1.f(header, '=', pos, parameterEnd)
                            val nameStart = gp1.m(pos, equalsIndex, header)
                            val name = header.substring(nameStart, gp1.n(nameStart, equalsIndex, header))
                            val value: String?
                            if (equalsIndex < parameterEnd) {
                                val valueStart = gp1.m(equalsIndex + 1, parameterEnd, header)
                                value = gg1.Q(header.substring(valueStart, gp1.n(valueStart, parameterEnd, header)), "\"")
                            } else {
                                value = null
                            }
                            pos = parameterEnd + 1
                            // Each known parameter may appear once. A repeat, a window size that
                            // ng1.A cannot read, or a value on a no-context-takeover flag sets
                            // unexpectedValues, and so does any unknown parameter name.
                            if (name.equals("client_max_window_bits", ignoreCase = true)) {
                                if (clientMaxWindowBits != null) {
                                    unexpectedValues = true
                                }
                                clientMaxWindowBits = if (value != null) ng1.A(value) else null
                                if (clientMaxWindowBits == null) {
                                    unexpectedValues = true
                                }
                            } else if (name.equals("client_no_context_takeover", ignoreCase = true)) {
                                if (clientNoContextTakeover) {
                                    unexpectedValues = true
                                }
                                if (value != null) {
                                    unexpectedValues = true
                                }
                                clientNoContextTakeover = true
                            } else if (name.equals("server_max_window_bits", ignoreCase = true)) {
                                if (serverMaxWindowBits != null) {
                                    unexpectedValues = true
                                }
                                serverMaxWindowBits = if (value != null) ng1.A(value) else null
                                if (serverMaxWindowBits == null) {
                                    unexpectedValues = true
                                }
                            } else if (name.equals("server_no_context_takeover", ignoreCase = true)) {
                                if (serverNoContextTakeover) {
                                    unexpectedValues = true
                                }
                                if (value != null) {
                                    unexpectedValues = true
                                }
                                serverNoContextTakeover = true
                            } else {
                                unexpectedValues = true
                            }
                        }
                        // Set only after the parameters, so the repeat check above fires only from
                        // the second permessage-deflate extension onward.
                        perMessageDeflate = true
                    } else {
                        unexpectedValues = true
                    }
                }
            }
        }
        // The negotiation result is stored even when the check below rejects it.
        val negotiationResult = er1(
            perMessageDeflate, clientMaxWindowBits, clientNoContextTakeover, serverMaxWindowBits,
            serverNoContextTakeover, unexpectedValues
        )
        webSocket.d = negotiationResult

        var accepted = false
        // Accepted only when nothing was unexpected and client_max_window_bits is absent. A
        // server_max_window_bits value must lie between 8 and range.e of ac0(8, 15, 1), so 7
        // fails, and any response naming client_max_window_bits fails.
        if (!unexpectedValues && clientMaxWindowBits == null) {
            if (serverMaxWindowBits == null) {
                accepted = true
            } else {
                val range: yb0 = ac0(8, 15, 1)
                if (8 <= serverMaxWindowBits && serverMaxWindowBits <= range.e) {
                    accepted = true
                }
            }
        }
        if (!accepted) {
            // Fail the connection.
            synchronized(webSocket) {
                webSocket.o.clear()
                webSocket.b("unexpected Sec-WebSocket-Extensions in response header", 1010)
            }
        }

        try {
            // Runs whether or not the negotiation was accepted. The name joins gp1.g, ' WebSocket
            // ' and f() of the y90 that greetings' uc holds as b. Any exception from these three
            // calls goes to webSocket.c.
            val name = gp1.g + " WebSocket " + ((greetings as uc).b as y90).f()
            webSocket.d(name, streams)
            webSocket.a.n(webSocket, response)
            webSocket.e()
        } catch (e: Exception) {
            webSocket.c(e)
        }
    }

    companion object {

        /**
         * Walks the layout tree depth first. A node qualifies when z.c is 5, z.e, z.d and node.G
         * are clear, and node.F() is true. For a qualifying node, every to0 in the chain from y.e
         * that has bit 0x100 in f is visited: a q60 gets s(cn0.O(target, 256)) and a cu is
         * descended into. node.F is then cleared and every child from v() is visited, whether or
         * not the node qualified.
         */
        @JvmStatic
        fun dispatchOnPositioned(node: hg0) {
            val layoutState = node.z
            val state = layoutState.c
            var index = 0
            if (state == 5 && !layoutState.e && !layoutState.d && !node.G && node.F()) {
                var current: to0? = node.y.e
                // The chain walk starts only when the head's g has bit 0x100 and stops after the
                // first entry whose g lacks it.
                if ((current!!.g and 0x100) != 0) {
                    while (current != null) {
                        if ((current.f and 0x100) != 0) {
                            var target: to0? = current
                            var stack: rq0? = null
                            while (target != null) {
                                if (target is q60) {
                                    target.s(cn0.O(target, 256))
                                } else if ((target.f and 0x100) != 0 && target is cu) {
                                    // Scans a cu's children through r and i. A single matching
                                    // child becomes the next target without using the stack. With
                                    // more, the pending target and each extra child are pushed
                                    // onto an rq0 of sixteen slots. Example: with matches A and B,
                                    // A first becomes the target, then A and B are both pushed
                                    // when B is found.
                                    var child: to0? = target.r
                                    var count = 0
                                    while (child != null) {
                                        if ((child.f and 0x100) != 0) {
                                            if (++count == 1) {
                                                target = child
                                            } else {
                                                if (stack == null) {
                                                    stack = rq0(arrayOfNulls<to0>(16))
                                                }
                                                if (target != null) {
                                                    stack.b(target)
                                                    target = null
                                                }
                                                stack.b(child)
                                            }
                                        }
                                        child = child.i
                                    }
                                    // Exactly one match continues the loop with that child.
                                    // Otherwise the next target comes from cn0.N(stack).
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                target = cn0.N(stack)
                            }
                        }
                        if ((current.g and 0x100) == 0) {
                            break
                        }
                        current = current.i
                    }
                }
            }
            // Cleared on every node the walk reaches, including nodes that did not qualify above.
            node.F = false
            val children = node.v()
            val size = children.f
            if (size > 0) {
                val content = children.d
                // The size > 0 check lets the do-while run at least once. Children are read from
                // the backing array d at indexes 0 through f - 1.
                do {
                    dispatchOnPositioned(content[index] as hg0)
                } while (++index < size)
            }
        }

        /**
         * Gives the content of the element from ae0.e, or null when the key is missing, the
         * content is null, or the content is the text null. Example: {"a":"x"} gives x for key a,
         * while {"a":null}, {"a":"null"} and a missing a all give null.
         */
        @JvmStatic
        fun stringOrNull(json: JsonObject, key: String): String? {
            val element = json.get(key) as JsonElement?
            if (element != null) {
                val content: String? = ae0.e(element).content
                if (content != null && content != "null") {
                    return content
                }
            }
            return null
        }
    }
}

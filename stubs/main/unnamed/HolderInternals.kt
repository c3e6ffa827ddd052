// Stand-in: compile-only declarations of the library pieces MultiTypeHolder merges: the roles'
// interfaces (emoji2 span callback, Flow operator, view matrix to window, cancel handle, DepthSortedSet
// pair, lazy-layout reuse policy, Instant parse error), Compose ui's accessibility node-info builder
// (semantics nodes, keys and actions, the view and its provider), text edit commands and span
// styles, the layout-node walk of dispatchOnPositioned, and OkHttp's RealWebSocket with its
// extension-header parsing. No job reaches them: types, fields and constructors; a body that would
// need the real library throws.
package unnamed

import android.content.ClipboardManager
import android.graphics.Matrix
import android.os.Bundle
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import java.util.WeakHashMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/** The merged roles: emoji2 span callback, Flow, matrix to window, cancel, reuse policy, Instant. */
interface ph {
    fun a(): Any?
    fun h(sequence: CharSequence, start: Int, end: Int, metadata: bn1): Boolean
}
interface n00 {
    fun b(collector: q20, completion: tq): Any?
}
interface p20 {
    fun c(view: View, matrix: FloatArray)
}
interface rb0 {
    fun cancel()
}
interface zg1 {
    fun g(slots: yg1)
    fun l(a: Any?, b: Any?): Boolean
}
interface ai {
    fun toInstant(): ob0
}

typealias i31 = IntBox
typealias bc = AtomicCounter
typealias xi0 = LazyThreadSafetyMode
typealias ah0 = Lazy<*>
typealias bx0 = nq0

class ob0
class pb0(message: String) : RuntimeException(message)

/** emoji2: the span target and the metadata span. */
class xo1(@JvmField val spannable: Spannable) {
    fun setSpan(what: Any, start: Int, end: Int, flags: Int): Unit = TODO()
}
abstract class bn1 {
    @JvmField var c = 0
}
class cn1(metadata: bn1)

/** Flow collection. */
interface q20
interface tq
interface x21
interface xi {
    fun b(collector: Any, completion: tq): Any?
}
class p3(counter: i31, collector: q20, block: x21, kind: Byte)

/** Matrix helpers. */
object gn0 {
    @JvmStatic fun d(matrix: FloatArray): Unit = TODO()
    @JvmStatic fun f(matrix: FloatArray, x: Float, y: Float): Unit = TODO()
}
object y5 {
    @JvmStatic fun N(target: FloatArray, other: FloatArray): Unit = TODO()
}
fun qc0.D(matrix: Matrix, target: FloatArray): Unit = TODO()

/** Cancel-handle registry. */
abstract class st0 {
    @JvmField val b: MutableCollection<Any?> = ArrayList()
    @JvmField var c: tt0? = null
}
abstract class tt0 {
    @JvmField val a: MutableCollection<Any?> = ArrayList()
    @JvmField var b: y40? = null
}

fun tc.a(): Unit = TODO()
fun rc0.z(reader: od1, group: Int?, index: Int, end: Any?): List<*> = TODO()
val od1.v: Int get() = TODO()
val od1.b: Any? get() = TODO()
fun od1.D(a: Any?, b: Int): Any? = TODO()

fun jk.p1(a: List<*>, b: List<*>): List<*> = TODO()
fun jk.k1(items: List<*>, out: StringBuilder, transform: Any, limit: Int): Unit = TODO()
fun jk.h1(items: List<*>): Any? = TODO()

/** Lazy layout reuse: slots and the key selector. */
abstract class yg1 {
    @JvmField val d: MutableCollection<Any?> = ArrayList()
}
interface lh0 {
    fun b(item: Any?): Any?
}

/** Pointer input: the id check and change data. */
object kz0 {
    @JvmStatic fun a(a: Long, b: Long): Boolean = TODO()
}
abstract class nz0 {
    @JvmField var a = 0L
    @JvmField var h = false
}

/** DepthSortedSet and its tree set. */
interface lm1 {
    fun contains(node: Any?): Boolean
    fun isEmpty(): Boolean
}
class e2(kind: Byte) {
    @JvmField val e: Any? = null
    fun d(node: hg0): Unit = TODO()
}

/** LayoutNode, its layout state, modifier chain nodes and MutableVector. */
abstract class hg0 {
    @JvmField val z: LayoutState = TODO()
    @JvmField var G = false
    @JvmField var F = false
    @JvmField val y: NodeChain = TODO()
    abstract fun F(): Boolean
    abstract fun v(): rq0
    abstract fun o(): SemanticsConfig?
    abstract fun s(): hg0?
}
abstract class LayoutState {
    @JvmField var c = 0
    @JvmField var d = false
    @JvmField var e = false
}
abstract class NodeChain {
    @JvmField var e: to0? = null
}
open class to0 {
    @JvmField var f = 0
    @JvmField var g = 0
    @JvmField var i: to0? = null
}
abstract class q60 : to0() {
    abstract fun s(value: Any?)
}
abstract class cu : to0() {
    @JvmField var r: to0? = null
}
class rq0(@JvmField val d: Array<*>) {
    @JvmField var f = 0
    fun b(element: Any?): Unit = TODO()
}
class kn0
class hq0
class uc {
    @JvmField var b: Any? = null
}
class j1(holder: MultiTypeHolder)
class y3
class x3(owner: y3)
class d(owner: Any?, kind: Byte) : () -> Any? {
    override fun invoke(): Any? = TODO()
}

/** Text editing: commands, buffer, selection, value. */
interface vz {
    fun a(buffer: wz)
}
abstract class wz {
    @JvmField val a: TextBuffer = TODO()
    @JvmField var b = 0
    @JvmField var c = 0
    abstract fun c(): Any?
}
abstract class TextBuffer {
    abstract fun b(): Int
}
class wk1(@JvmField val a: Long) {
    companion object {
        @JvmStatic fun d(packed: Long): Int = TODO()
        @JvmStatic fun e(packed: Long): Int = TODO()
        @JvmStatic fun f(packed: Long): Boolean = TODO()
        @JvmStatic fun g(packed: Long): String = TODO()
    }
}
fun r11.c(start: Int, end: Int): Long = TODO()
class x2(failing: vz?, holder: MultiTypeHolder) : (Any?) -> CharSequence {
    override fun invoke(command: Any?): CharSequence = TODO()
}
class ka(@JvmField val d: String, @JvmField val e: List<*>?, flags: Int) {
    @JvmField val g: List<*>? = null
}
class ak1(text: ka, @JvmField val b: Long, composition: Any?)

/** Accessibility: the Compose view and its node provider. */
enum class oj0 { DESTROYED }
abstract class OwnerView(context: android.content.Context) : View(context) {
    abstract fun getViewTreeOwners(): ViewTreeOwners?
    abstract fun getSemanticsOwner(): SemanticsOwner
    abstract fun `getAndroidViewsHandler$ui_release`(): AndroidViewsHandler
    abstract fun getFontFamilyResolver(): Any
    abstract fun getDensity(): Density
    abstract fun getClipboardManager_2(): ClipboardAccess
}
abstract class ViewTreeOwners {
    @JvmField val a: LifecycleOwnerRef = TODO()
}
abstract class LifecycleOwnerRef {
    abstract fun f(): LifecycleRef
}
abstract class LifecycleRef {
    @JvmField var c: oj0? = null
}
abstract class SemanticsOwner {
    abstract fun a(): ya1
}
abstract class AndroidViewsHandler {
    abstract fun getLayoutNodeToHolder(): Map<Any?, Any?>
}
abstract class SemanticsConfig {
    @JvmField val d: Map<Any?, Any?> = HashMap()
    @JvmField var e = false
    abstract fun a(key: Any?): Any?
}
abstract class ya1 {
    @JvmField var g = 0
    @JvmField val d: SemanticsConfig = TODO()
    @JvmField var e = false
    @JvmField val c: hg0 = TODO()
    abstract fun j(): ya1?
    abstract fun i(): SemanticsConfig
    companion object {
        @JvmStatic fun h(node: ya1, flags: Int): List<*> = TODO()
    }
}
class ab1(@JvmField val a: ya1)
abstract class SemanticsNodes {
    abstract fun d(id: Int): Any?
    abstract fun b(id: Int): Boolean
}
abstract class SparseMap {
    @JvmField var d: Any? = null
    @JvmField var f: Any? = null
    abstract fun c(key: Int, value: Any?)
}
abstract class IntIntMap {
    @JvmField var c: IntArray = IntArray(0)
    abstract fun c(key: Int): Int
}
abstract class IntList {
    @JvmField var a: IntArray = IntArray(0)
    @JvmField var b = 0
    abstract fun c(index: Int): Int
}
abstract class SpanCache {
    @JvmField val d = WeakHashMap<Any?, Any?>()
    @JvmField val e = WeakHashMap<Any?, Any?>()
    @JvmField val f = WeakHashMap<Any?, Any?>()
}
abstract class r5 {
    @JvmField val d: OwnerView = TODO()
    @JvmField val t: SparseMap = TODO()
    @JvmField val s_2: SparseMap = TODO()
    @JvmField var n = 0
    @JvmField val G: SpanCache = TODO()
    @JvmField var p = false
    @JvmField var o: i1? = null
    @JvmField val C: IntIntMap = TODO()
    @JvmField val D: IntIntMap = TODO()
    @JvmField val E: Any? = null
    abstract fun l(): SemanticsNodes
    abstract fun c(entry: ab1): android.graphics.Rect
    abstract fun n(node: ya1): CharSequence?
    abstract fun k(node: ya1): Int
    abstract fun j(node: ya1): Int
    abstract fun q(node: ya1): Boolean
    abstract fun b(id: Int, info: i1, key: Any?, extras: Bundle?)
    companion object {
        @JvmField val N: IntList = TODO()
        @JvmStatic fun H(text: Spannable): CharSequence? = TODO()
        @JvmStatic fun m(node: ya1): Boolean = TODO()
        @JvmStatic fun o(node: ya1): String? = TODO()
        @JvmStatic fun t(range: v81): Boolean = TODO()
        @JvmStatic fun u(range: v81): Boolean = TODO()
    }
}
class i1(@JvmField val a: AccessibilityNodeInfo) {
    @JvmField var b = 0
    @JvmField var c = 0
    fun f(className: String): Unit = TODO()
    fun a(action: c1): Unit = TODO()
    fun e(): CharSequence? = TODO()
}
class c1(id: Any?, action: Int, label: CharSequence?, command: Any?) {
    companion object {
        @JvmField val c: c1 = TODO()
        @JvmField val d: c1 = TODO()
        @JvmField val e: c1 = TODO()
        @JvmField val f: c1 = TODO()
        @JvmField val g: c1 = TODO()
        @JvmField val h: c1 = TODO()
        @JvmField val i: c1 = TODO()
        @JvmField val j: c1 = TODO()
    }
}
/** SemanticsProperties keys. */
object cb1 {
    /**
     * Each key is a bare Any, equal only to itself and without a name or merge policy, unlike
     * Compose's SemanticsPropertyKey.
     */
    @JvmField val a = Any(); @JvmField val c = Any(); @JvmField val d = Any(); @JvmField val e = Any()
    @JvmField val f = Any(); @JvmField val h = Any(); @JvmField val j = Any(); @JvmField val k = Any()
    @JvmField val o = Any(); @JvmField val p = Any(); @JvmField val s = Any(); @JvmField val t = Any()
    @JvmField val u = Any(); @JvmField val x = Any(); @JvmField val A = Any(); @JvmField val B = Any()
    @JvmField val C = Any(); @JvmField val D = Any(); @JvmField val F = Any(); @JvmField val G = Any()
}
/** SemanticsActions keys. */
object ta1 {
    /**
     * As with cb1, these action keys are bare objects with no name or merge policy, where
     * Compose's keys carry both.
     */
    @JvmField val a = Any(); @JvmField val b = Any(); @JvmField val c = Any(); @JvmField val d = Any()
    @JvmField val g = Any(); @JvmField val h = Any(); @JvmField val i = Any(); @JvmField val n = Any()
    @JvmField val o = Any(); @JvmField val p = Any(); @JvmField val q = Any(); @JvmField val r = Any()
    @JvmField val s = Any(); @JvmField val t = Any(); @JvmField val v = Any()
}
object db1 {
    @JvmField val a = Any()
}
class p61
class o0(@JvmField val a: CharSequence?)
enum class tl1 { On, Off }
class j11 {
    companion object {
        @JvmField val b = j11()
    }
}
class hk(@JvmField val a: Int, @JvmField val b: Int)
abstract class v81 {
    @JvmField val b: y40 = TODO()
}
class ue1
class bq0

fun vs.A(node: ya1): Boolean = TODO()
fun vs.B(node: ya1): Boolean = TODO()
fun vs.M(handler: AndroidViewsHandler, id: Int): Unit = TODO()
fun bf0.i(items: List<*>): Boolean = TODO()
fun bf0.G(info: i1, node: ya1): Unit = TODO()
fun cn0.z(node: ya1): Boolean = TODO()
fun cn0.I(node: ya1): Boolean = TODO()
fun cn0.p(keys: Any?, size: Any?, key: Int): Int = TODO()
fun cn0.O(node: to0, kind: Int): Any? = TODO()
fun cn0.N(stack: rq0?): to0? = TODO()
fun w9.r(value: Any?): Unit = TODO()

object og1 {
    @JvmStatic fun h(): Unit = TODO()
}
object d1 {
    @JvmStatic fun g(info: AccessibilityNodeInfo, description: CharSequence?): Unit = TODO()
}
object k5 {
    @JvmStatic fun a(info: i1, node: ya1): Unit = TODO()
}
object l5 {
    @JvmStatic fun a(info: i1, node: ya1): Unit = TODO()
}
object s {
    @JvmStatic fun v(message: String): Unit = TODO()
}

/** Annotated text ranges, span styles and the spans built from them. */
class ja(@JvmField val b: Int, @JvmField val c: Int, @JvmField val a: Any?)
interface TextForeground {
    fun b(): Long
}
class bl(color: Long) : TextForeground {
    override fun b(): Long = TODO()
}
object bk1 {
    @JvmField val a: TextForeground = bl(16L)
}
class FontStyleValue(@JvmField val a: Boolean)
class TextDecorationValue(@JvmField val a: Int)
class TextGeometricTransform(@JvmField val a: Float)
abstract class se1 {
    @JvmField val a: TextForeground = TODO()
    @JvmField var b = 0L
    @JvmField var c: q40? = null
    @JvmField var d: FontStyleValue? = null
    @JvmField var j: TextGeometricTransform? = null
    @JvmField var k: Any? = null
    @JvmField var l = 0L
    @JvmField var m: TextDecorationValue? = null
}
class q40 {
    companion object {
        @JvmField val f = q40()
    }
}
object un1 {
    @JvmStatic fun a(a: Long, b: Long): Boolean = TODO()
}
object SpanStyles {
    @JvmStatic fun p(text: Spannable, color: Long, start: Int, end: Int): Unit = TODO()
    @JvmStatic fun q(text: Spannable, fontSize: Long, density: Density, start: Int, end: Int): Unit = TODO()
}
object hf {
    @JvmStatic fun I(message: String): Unit = TODO()
    @JvmStatic fun o(weight: q40, style: Int): Int = TODO()
    @JvmStatic fun K(text: String, limit: Int): String = TODO()
}
object il0 {
    @JvmField val a: LocaleSpans = TODO()
}
abstract class LocaleSpans {
    abstract fun a(locales: Any?): Any
}
object au0 {
    @JvmStatic fun V(color: Long): Int = TODO()
    @JvmStatic fun R(color: Long): Float = TODO()
    @JvmStatic fun t(map: SparseMap, key: Int): Any? = TODO()
}
object x00 {
    @JvmField val d: List<*> = emptyList<Any?>()
}
object la {
    @JvmStatic fun c(start: Int, end: Int, rangeStart: Int, rangeEnd: Int): Boolean = TODO()
}
open class kk0
class jk0(@JvmField val a: String) : kk0()
class tp1(@JvmField val a: String)
class ep1(@JvmField val a: String)
class vm(link: kk0) : ClickableSpan() {
    override fun onClick(widget: View): Unit = TODO()
}

/** OkHttp RealWebSocket's connect callback: call, response, exchange, streams, header parsing. */
interface g21
abstract class h51 {
    @JvmField val p: ResponseExchange? = null
    @JvmField val i: ResponseHeaders = TODO()
}
abstract class ResponseExchange {
    abstract fun d(): i21
    abstract fun a(requestDone: Boolean, responseDone: Boolean, e: Any?): Any?
}
abstract class ResponseHeaders {
    abstract fun size(): Int
    abstract fun b(index: Int): String
    abstract fun d(index: Int): String
}
interface i21
abstract class WebSocketListener {
    abstract fun n(webSocket: p21, response: h51)
}
abstract class p21 {
    @JvmField var d: er1? = null
    @JvmField val o: MutableCollection<Any?> = ArrayList()
    @JvmField val a: WebSocketListener = TODO()
    abstract fun a(response: h51, exchange: ResponseExchange?)
    abstract fun c(e: Exception)
    abstract fun b(reason: String, code: Int): Boolean
    abstract fun d(name: String, streams: i21)
    abstract fun e()
}
/**
 * Stores none of its six arguments and compares by identity, while OkHttp's WebSocketExtensions is
 * a data class that keeps these values and compares them.
 */
class er1(
    perMessageDeflate: Boolean, clientMaxWindowBits: Int?, clientNoContextTakeover: Boolean,
    serverMaxWindowBits: Int?, serverNoContextTakeover: Boolean, unknownValues: Boolean,
)
object gp1 {
    @JvmField val g: String = "okhttp"
    @JvmStatic fun c(response: h51): Unit = TODO()
    @JvmStatic fun g(text: String, delimiter: Char, start: Int, end: Int, flags: Int): Int = TODO()
    @JvmStatic fun f(text: String, delimiter: Char, start: Int, end: Int): Int = TODO()
    @JvmStatic fun m(start: Int, end: Int, text: String): Int = TODO()
    @JvmStatic fun n(start: Int, end: Int, text: String): Int = TODO()
}
object ng1 {
    @JvmStatic fun t(a: String, b: String): Boolean = TODO()
    @JvmStatic fun A(text: String): Int? = TODO()
}
fun gg1.Q(text: String, delimiters: String): String = TODO()
interface y90 {
    fun f(): String
}
open class yb0(@JvmField val e: Int)
class ac0(first: Int, last: Int, step: Int) : yb0(last)

/** kotlinx.serialization's jsonPrimitive. */
object ae0 {
    @JvmStatic fun e(element: JsonElement): JsonPrimitive = element.jsonPrimitive
}

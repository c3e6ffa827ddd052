// Stand-in: compile-only declarations of the Compose runtime, ui and foundation internals (slot
// table keys and changelist steps, node-tree callbacks, density, outlines, pointer and text types,
// base classes) that the minified build merged into src/main/java/unnamed. No job reaches them:
// types, fields and constructors; a body that would need the real library throws.
@file:JvmMultifileClass
@file:JvmName("Equality")

package unnamed

import kotlin.coroutines.Continuation

interface EventSource
interface ChangeCallback
interface FlingScope
interface FlingState
interface Holder
interface RawNode
interface Key
abstract class KeyBase
abstract class AbstractKey

interface TreeNode
interface NodeFrame
interface NodeParams
interface NodeRegion
interface NodeRef {
    fun e(): NodeRect
}
interface NodeEntry
interface NodePayload
interface NodeSpan

open class CoroutineBase {
    companion object {
        /** runBlocking(context) { block }. */
        @JvmStatic fun blockingCall(context: kotlin.coroutines.CoroutineContext, block: Any): Any? =
            kotlinx.coroutines.runBlocking(context) { @Suppress("UNCHECKED_CAST") (block as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)(this) }
    }
}
open class u21 {
    companion object
}
open class v11(@JvmField val a: Int)
class xa(@JvmField val a: Byte)

interface nm1
interface om1

/** FontFamily: a font and its family members. */
open class nx0(@JvmField val a: nm1, @JvmField val b: Array<om1>)

/** ComposableSingletons' lambda instance. */
class DefaultState(key: Int, tracked: Boolean, block: Any) : ComposableLambda(key, block)

object TypeUtils {
    @JvmField val defaultBlock: Any = { _: Any?, _: Any? -> }
}

interface BaseProvider
object BaseProviders : BaseProvider
interface SharedProvider
object SharedProviders : SharedProvider

/** Density: dp, sp and px conversions. */
interface Density {
    val fontScale: Float
    val density: Float
    fun textUnitToPx(value: Long): Float
    fun roundToPx(dp: Float): Int
    fun dpSizeToSize(size: Long): Long
    fun textUnitToDp(value: Long): Float
    fun dpToSp(dp: Float): Long
    fun intToDp(value: Int): Float
    fun floatToDp(value: Float): Float
    fun floatToSp(value: Float): Long
    fun sizeToDpSize(size: Long): Long
    fun dpToPx(dp: Float): Float
}

interface CornerSize {
    fun toPx(shapeSize: Long, density: Density): Float
}

/** Size.minDimension. */
object hd1 {
    @JvmStatic fun c(size: Long): Float = TODO()
}

/** Offset.x / Offset.y of a packed offset. */
object Offsets {
    @JvmStatic fun x(packed: Long): Float = TODO()
    @JvmStatic fun y(packed: Long): Float = TODO()
}

/** Offset.isSpecified. */
fun isSpecified(packed: Long): Boolean = TODO()

object FloatFormat {
    @JvmStatic fun format(value: Float): String = TODO()
}

abstract class Outline
class RoundedRect
interface PathImpl

object StateCollector {
    @JvmStatic fun isSimple(rect: RoundedRect): Boolean = TODO()
    @JvmStatic fun collect(flow: kotlinx.coroutines.flow.StateFlow<*>, composer: Composer): ReadableState = FlowStates.collect(flow, composer)
}

object PathOps {
    @JvmStatic fun addRoundRect(path: PathImpl, rect: RoundedRect): Unit = TODO()
}

interface NodeDelegate
interface GestureNode
interface PointerEventData
enum class PointerPass { Initial, Main, Final }

/** The platform magnifier behind Modifier.magnifier. */
interface Drawer {
    fun update(zoom: Float, sourceCenter: Long, magnifierCenter: Long)
}

/** PlatformMagnifierImpl: the platform Magnifier, dismissed and measured. */
abstract class DrawerImpl(@JvmField val magnifier: Any) : Drawer {
    fun dismiss(): Unit = TODO()
    fun getSize(): Long = TODO()
}

abstract class MagnifierBase(magnifier: Any) : DrawerImpl(magnifier)

interface DrawerFactory {
    fun create(view: android.view.View, useTextDefault: Boolean, size: Long, cornerRadius: Float, elevation: Float,
               clippingEnabled: Boolean, density: ScreenDensity, initialZoom: Float): Drawer
}

/** EditCommand and EditingBuffer. */
interface TextEditCommand {
    fun apply(buffer: TextEditBuffer)
}

abstract class TextEditBuffer {
    @JvmField var compositionStart = -1
    @JvmField var compositionEnd = -1
}

/** The changelist: steps (hv0) run against the slot writer (od1), applier, remember manager and error context. */
open class OperationContext
class b60(@JvmField val e: Any?) : OperationContext() {
    @JvmField var b = 0
    @JvmField var c = 0
    @JvmField var d = 0
}

interface NodeApplier
interface ab : NodeApplier
interface RememberTracker
interface k41 : RememberTracker
interface OperationReader
interface iv0 : OperationReader {
    fun d(integer: Int?): List<*>
    fun f(): Boolean
}

abstract class SlotEditor {
    @JvmField var insertCount = 0
    @JvmField var currentGroup = 0
    @JvmField var currentGroupEnd = 0
    @JvmField var groupGapLength = 0
    @JvmField var currentSlot = 0
    @JvmField var currentSlotEnd = 0
    @JvmField var nodeCount = 0
    abstract fun recalculateMarks()
    abstract fun capacity(): Int
}

abstract class od1 : SlotEditor()

class a60

abstract class hv0(@JvmField val a: Int, @JvmField val b: Int) {
    abstract fun a(context: b60, applier: ab, writer: od1, tracker: k41, reader: iv0?)
    abstract fun b(context: b60): a60
}

abstract class SlotOperation(ints: Int, objects: Int, flags: Int) : hv0(ints, objects) {
    abstract fun reset(context: OperationContext, applier: NodeApplier, editor: SlotEditor, tracker: RememberTracker, reader: OperationReader?)
    override fun a(context: b60, applier: ab, writer: od1, tracker: k41, reader: iv0?) = reset(context, applier, writer, tracker, reader)
    override fun b(context: b60): a60 = TODO()
}

/** A step's trace info. */
class tc(@JvmField val a: a60?, @JvmField val b: od1?, @JvmField val c: iv0?, @JvmField val kind: Byte)

object bf0 {
    @JvmStatic fun K(error: Throwable, trace: tc): Unit = TODO()
}

object RuntimeChecks {
    /**
     * Throws a plain IllegalStateException with the bare message, whereas Compose throws
     * ComposeRuntimeError with the message wrapped in its internal-error text.
     */
    @JvmStatic fun composeRuntimeError(message: String): Nothing = throw IllegalStateException(message)
}

open class ut1 {
    companion object {
        @JvmStatic fun E(mode: LazyThreadSafetyMode, initializer: () -> Any?): Lazy<Any?> = lazy(mode, initializer)
    }
}

interface TaskReceiver
interface TaskOwner

object SuspendCalls {
    @JvmStatic fun runStep(receiver: Any?, delta: Long, completion: Continuation<*>): Any? = TODO()
}

interface wx

abstract class StatefulTicker(controller: Mutator?, enabled: Boolean, interactionSource: vp0?, orientation: Orientation?) {
    @JvmField var p = false
    open fun flushWithDelta(value: Any?, completion: Continuation<*>): Any? = TODO()
    abstract fun handleEvent(event: p7, completion: ky): Any?
    abstract fun onElapsed(timeMillis: Long)
    abstract fun onUpdate(timeMillis: Long)
    abstract fun isReady(): Boolean
    fun o0(): kotlinx.coroutines.CoroutineScope = TODO()
}

/** Interaction (the ripple and press input events) and PointerEvent with its changes. */
open class InputEvent(@JvmField val changes: List<*> = emptyList<Any?>())
class Hidden(@JvmField val time: Long) : InputEvent()
class Visible : InputEvent()
class Transitional : InputEvent()
class Pending : InputEvent()
object PressInteraction {
    /**
     * Press holds no pressPosition here, unlike foundation's PressInteraction.Press, which carries
     * the offset where the press began.
     */
    class Press : InputEvent()
    class Release(@JvmField val press: Press) : InputEvent()
    class Cancel(@JvmField val press: Press) : InputEvent()
}

/** MutableInteractionSource. */
interface vp0 {
    suspend fun a(interaction: InputEvent)
}

/** PointerInputChange. */
abstract class LabelHolder(@JvmField val id: Long, @JvmField val pressed: Boolean) {
    abstract fun isConsumed(): Boolean
    abstract fun consume()
}

interface PointerOwner {
    val boundsSize: Long
}

/** AwaitPointerEventScope; awaitEvent takes its continuation explicitly. */
interface PointerScope {
    val owner: PointerOwner
    fun awaitEvent(pass: PointerPass, completion: Continuation<*>): Any?
    fun touchPadding(): Long
}

object PointerIdChecks {
    @JvmStatic fun same(a: Long, b: Long): Boolean = TODO()
}

object StartupKt {
    @JvmStatic fun awaitPress(scope: PointerScope, pass: PointerPass, completion: Continuation<*>): Any? = TODO()
}

/** Tap and press gestures: the awaited up event, the pass, the press sink. */
interface AwaitScope {
    suspend fun awaitConnection(phase: EventPhase): LabelHolder?
}

enum class EventPhase { Main }

interface Mutator {
    fun emit(value: Any)
}

interface ConfigHolder {
    val value: Any?
}

abstract class ConnectionEvent(@JvmField val delay: Any)
class Delay(@JvmField val value: Any)

/** PointerEventHandlerCoroutine: withTimeout's pending continuation and its timeout exception. */
abstract class PointerEventHandlerCoroutine {
    @JvmField var pointerAwaiter: Continuation<Any?>? = null
}

/**
 * The time is dropped and the exception has no message, whereas Compose's exception builds its
 * message from the timeout and skips filling in a stack trace.
 */
class PointerEventTimeoutCancellationException(time: Long) : java.util.concurrent.CancellationException()

/** Ripple state-layer levels: an animatable float and its specs. */
data class Level(val value: Float)

interface LevelStyle

abstract class LevelController {
    abstract val targetState: ReadableState
    abstract suspend fun snapTo(value: Any?)
    abstract suspend fun animateTo(value: Any?, spec: Any?)
    abstract suspend fun reset(value: Float)
}

interface LevelHost {
    val lowLevel: LevelController
    val midLevel: LevelController
    val highLevel: LevelController
}

object AnimationSpecs {
    val fast: Any get() = TODO()
    val medium: Any get() = TODO()
    val slow: Any get() = TODO()
}

object Easings {
    val Standard: FloatTransform get() = TODO()
    val Accelerate: FloatTransform get() = TODO()
}

interface AnimationOwner {
    val animatable: Any
}

suspend fun animateValue(animatable: Any, target: Float, spec: Any): Unit = TODO()

fun animationSpec(duration: Int, fraction: Float): Any = TODO()

/** material3 AnchoredDraggable: the state's store, its readers and sync blocks. */
interface SyncStore {
    fun store(value: Any?)
    fun a(scope: MutationScope, block: Repository, completion: Continuation<*>): Any?
}

class Repository(holder: Any?, task: Any?, completion: Continuation<*>?)
class CoroutineTask(block: Any?, target: Any?, completion: Continuation<*>?) {
    constructor(block: Any?, target: Any?, completion: Continuation<*>?, kind: Byte) : this(block, target, completion)
}
class StoreReader(store: SyncStore, kind: Int)
class StoreSyncBlock(repository: Repository, store: SyncStore, completion: Continuation<*>?, kind: Int)
class ProgressSource(store: SyncStore)

/** Canvas, as EmptyCanvas implements it. */
interface Canvas {
    fun a(roundRect: h7, paint: t7)
    fun b(dx: Float, dy: Float)
    fun c(radius: Float, center: Long, paint: t7)
    fun d(roundRect: h7, offset: Long, start: Long, paint: t7)
    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int)
    fun f(dx: Float, dy: Float)
    fun g()
    fun h(path: fx0, paint: t7)
    fun i()
    fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: t7)
    fun l()
    fun drawLine(p1: Long, p2: Long, paint: t7)
    fun n()
    fun o(left: Float, top: Float, right: Float, bottom: Float, paint: t7)
    fun p(matrix4x4: FloatArray)
    fun q()
    fun r(matrix4x4: a8)
}

interface h7
interface t7
interface fx0
interface a8

/** SaveableStateRegistry. */
interface RegistryEntry
interface RegistryCache

interface StateRegistry {
    fun resolve(key: String, provider: NoArgFunction): RegistryEntry
    fun containsKey(value: Any): Boolean
    fun asMap(): Map<*, *>
    fun get(key: String): Any?
}

abstract class DefaultStateRegistry : StateRegistry

/** AccessibilityIterators' text segment iterator over a TextLayoutResult. */
enum class ResolvedTextDirection { Ltr, Rtl }

/** Line top (d), line for a vertical position (c), line count (f). */
abstract class MultiParagraph {
    @JvmField var f = 0
    abstract fun d(line: Int): Float
    abstract fun c(y: Float): Int
}

abstract class PositionLayout {
    @JvmField var b: MultiParagraph? = null
    abstract fun e(offset: Int): Int
    abstract fun h(line: Int): Int
    abstract fun i(offset: Int): ResolvedTextDirection
    abstract fun d(line: Int, visibleEnd: Boolean): Int
}

interface NodeRect {
    fun b(): Float
}

abstract class AbstractTextSegmentIterator {
    fun c(): String = TODO()
    fun getRange(start: Int, end: Int): IntArray? = TODO()
    abstract fun following(current: Int): IntArray?
    abstract fun preceding(current: Int): IntArray?
}

/** The snapshot system: snapshots, state records, the global store and merge policies. */
interface SnapshotIds

abstract class SnapshotRecord {
    @JvmField var next: SnapshotRecord? = null
}

/**
 * The id is dropped, because SnapshotRecord keeps only next here, whereas Compose's state records
 * store the snapshot id they belong to.
 */
class IntRecord(id: Long, @JvmField var value: Int) : SnapshotRecord()

interface SnapshotStateObject {
    fun getFirstStateRecord(): SnapshotRecord
    fun assignFirstStateRecord(record: SnapshotRecord)
    fun mergeRecords(previous: SnapshotRecord, current: SnapshotRecord, applied: SnapshotRecord): SnapshotRecord?
}

abstract class StateObjectBase : SnapshotStateObject

/** SnapshotMutationPolicy.equivalent. */
fun interface MergePolicy {
    fun areEqual(a: Any?, b: Any?): Boolean
}

interface PolicyState {
    fun getPolicy(): MergePolicy
}

object SnapshotPolicies {
    @JvmField val defaultPolicy: MergePolicy = MergePolicy { a, b -> a == b }
}

open class StateSnapshot(@JvmField val snapshotId: Long, @JvmField val invalidSet: SnapshotIds) {
    @JvmField var disposed = false
    open fun dispose(): Unit = TODO()
    open fun acquire(): Unit = TODO()
    open fun release(): Unit = TODO()
    open fun getReadObserver(): OneArgFunction? = TODO()
    open fun getWriteObserver(): OneArgFunction? = TODO()
    open fun isValid(): Boolean = TODO()
    open fun commit(): Unit = TODO()
    open fun checkWritable(stateObject: SnapshotStateObject): Unit = TODO()
    open fun createNestedSnapshot(observer: OneArgFunction?): StateSnapshot = TODO()
    fun closeLocked(): Unit = TODO()
    fun releasePinned(): Unit = TODO()
    fun currentId(): Long = TODO()
}

open class RootSnapshot(id: Long, invalid: SnapshotIds) : StateSnapshot(id, invalid)

/**
 * The read observer and parent are not stored, whereas Compose's nested read-only snapshot keeps
 * both.
 */
class ChildReadOnlySnapshot(id: Long, invalid: SnapshotIds, readObserver: OneArgFunction?, parent: StateSnapshot) :
    StateSnapshot(id, invalid)

object SnapshotStore {
    @JvmField val lock = Any()
    @JvmStatic fun validateOpen(snapshot: StateSnapshot): Unit = TODO()
    @JvmStatic fun mergedObserver(observer: OneArgFunction?, parent: OneArgFunction?, mergeReadObserver: Boolean): OneArgFunction? = TODO()
    @JvmStatic fun currentSnapshot(): StateSnapshot = TODO()
    @JvmStatic fun readable(record: SnapshotRecord, state: SnapshotStateObject): SnapshotRecord = TODO()
    @JvmStatic fun current(record: SnapshotRecord): SnapshotRecord = TODO()
    @JvmStatic fun overwritable(record: SnapshotRecord, state: SnapshotStateObject, snapshot: StateSnapshot, candidate: SnapshotRecord): SnapshotRecord = TODO()
    @JvmStatic fun notifyWrite(snapshot: StateSnapshot, state: SnapshotStateObject): Unit = TODO()
}

/** CoroutineContext's element, key and set, as the frame clocks implement them (non-generic get). */
interface ContextKey

interface ContextSet {
    fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R
    operator fun get(key: ContextKey): ContextElement?
    fun minusKey(key: ContextKey): ContextSet
    fun plus(context: ContextSet): ContextSet
}

interface ContextElement : ContextSet {
    val key: ContextKey
}

object ContextElements {
    @JvmStatic fun get(element: ContextElement, key: ContextKey): ContextElement? = TODO()
    @JvmStatic fun minusKey(element: ContextElement, key: ContextKey): ContextSet = TODO()
    @JvmStatic fun plus(element: ContextElement, context: ContextSet): ContextSet = TODO()
}

/** MonotonicFrameClock internals: the Choreographer dispatcher, the broadcast clock's awaiters, the pausable clock's latch. */
abstract class UiDispatcher {
    abstract val choreographer: android.view.Choreographer
    abstract val lock: Any
    abstract val pendingFrameCallbacks: MutableList<Any?>
    abstract var frameScheduled: Boolean
    abstract val frameCallback: android.view.Choreographer.FrameCallback
}

class Latch {
    @JvmField val lock = Any()
    @JvmField var isOpen = true
    @JvmField val awaiters: MutableList<Continuation<Unit>> = ArrayList()
}

/** MutableVector. */
class AwaiterList {
    @JvmField var content: Array<Any?> = arrayOfNulls(16)
    @JvmField var size = 0
    fun add(element: Any?): Boolean = TODO()
    fun clear(): Unit = TODO()
}

class BroadcastClockState {
    @JvmField val lock = Any()
    @JvmField var failureCause: Any? = null
    @JvmField val awaiterCount: Any = AtomicCounter()
    @JvmField val awaiters: Any = AwaiterList()
}

class FrameAwaiter {
    @JvmField var continuation: Continuation<*>? = null
    @JvmField var onFrame: Any? = null
}

object ClockConstants {
    val failedHandle: Any get() = TODO()
    val frameClockKey: ContextKey get() = TODO()
}

class DisposableAction(action: Any)
class AwaiterRemoval(awaiter: FrameAwaiter, state: BroadcastClockState, generation: IntBox, kind: Byte)

class DisposeOnCancel(handle: Any, kind: Byte) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?): Unit = TODO()
}

class CancellationCallback(owner: Any, callback: Any, kind: Byte) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?): Unit = TODO()
}

class RemoveAwaiterHandler(latch: Latch, continuation: Continuation<*>, kind: Byte) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?): Unit = TODO()
}

class ContinuationFrameCallback(continuation: Continuation<*>, clock: Any, onFrame: Function1<Long, *>) :
    android.view.Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long): Unit = TODO()
}

/** A packed Offset (two floats in a long). */
class PackedOffset(@JvmField val packed: Long) {
    companion object {
        @JvmStatic fun y(packed: Long): Float = TODO()
        @JvmStatic fun plus(a: Long, b: Long): Long = TODO()
    }
}

typealias Delta = PackedOffset

/** Offset(x, y), packed. */
fun offset(x: Float, y: Float): Long = TODO()

/** Scroll capture: the scrolled semantics node's config and its keys. */
interface ScrollConfig {
    val props: Map<Any?, Any?>
    fun get(key: Any?): Any?
}

interface ScrollNode {
    val config: ScrollConfig
}

interface ScrollScanner {
    val node: ScrollNode
    suspend fun scan(session: android.view.ScrollCaptureSession, area: IntClamp): IntClamp
}

/** IntRect, and its conversion to an android.graphics.Rect. */
class IntClamp(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    companion object {
        /** kotlin.ranges coerceIn. */
        @JvmStatic fun coerceIn(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
    }
}

class Selection(initial: Int) {
    constructor() : this(0)

    /** mutableIntStateOf: the stats dialog's refresh counter. */
    private val state = SnapshotState(initial)
    fun getCurrentInt(): Int = state.value as Int
    fun setCurrentInt(value: Int) {
        state.value = value
    }

    companion object {
        @JvmStatic fun toRect(rect: IntClamp): android.graphics.Rect = TODO()
    }
}

object ScrollActions {
    val TopStart: Any get() = TODO()
}

object ScrollProperties {
    val Mutator: Any get() = TODO()
}

/** material3 AnchoredDraggableState, as the settle lambda reads it. */
interface AnchorState {
    val currentValue: ReadableState
    val confirmValueChange: Function1<Any?, Any?>
    fun offset(): Float
    fun computeTarget(offset: Float, velocity: Float, current: Any?): Any?
}

interface SyncHost {
    val anchorState: AnchorState
}

/** The frame loop: the context's frame clock (fn0.b0) awaited with a frame callback (bj1). */
interface FrameClock {
    suspend fun a(onFrame: bj1): Any?
}

fun fn0.b0(context: kotlin.coroutines.CoroutineContext): FrameClock = TODO()

object k11 {
    @JvmStatic fun j(context: kotlin.coroutines.CoroutineContext): Float = TODO()
}

interface dm1
interface tm1
class bj1(received: dm1, scale: Float)

abstract class nj {
    @JvmField var c: Any? = null
}

interface s9 {
    suspend fun a(amount: Float, scope: tm1)
}

/** Draggable's onDragStopped: the scope it runs in and the stop velocity. */
interface InputRequest
class DelayRequest(@JvmField val value: Long)

abstract class DragStopConfig {
    @JvmField var delayMs = 0L
}

/** Modifier.Node and the node kinds the magnifier node implements. */
abstract class NodeBase {
    open fun onAttach() {}
    open fun onDetach() {}
    fun coroutineScope(): kotlinx.coroutines.CoroutineScope = TODO()
}

interface PlacedCoordinates
interface SemanticsReceiver {
    fun set(key: Any?, value: Any?)
}

interface ContentDrawTarget {
    fun drawContent()
}

interface PositionAwareNode {
    fun setState(coordinates: PlacedCoordinates)
}

interface DrawableNode {
    fun onDraw(drawScope: ContentDrawTarget)
}

interface SemanticsAwareNode {
    fun applySemantics(receiver: SemanticsReceiver)
}

interface ReadObserverNode {
    fun cancelJob()
}

interface ScreenDensity : Density {
    fun toDpSize(size: Long): Long
}

/** LayoutNode, as requireLayoutNode returns it. */
abstract class LayoutNodeRef {
    @JvmField var density: ScreenDensity? = null
}

/** Channel and SendChannel, with trySend callable from Java. */
interface SignalSender {
    fun trySend(element: Any?): Any?
}

interface SignalChannel : SignalSender

/** derivedStateOf. */
interface ComputedState {
    fun getValue(): Any?
}

object ComputedStates {
    @JvmStatic fun of(calculation: NoArgFunction): ComputedState = TODO()
}

object NodeObservation {
    @JvmStatic fun observeReads(node: NodeBase, block: NoArgFunction): Unit = TODO()
}

object TransformSemantics {
    @JvmField val positionKey = Any()
}

class IntSizeValue(@JvmField val packed: Long)

/** The magnifier node's callbacks (Function1): the source center and the size-changed callback. */
interface OffsetProvider : OneArgFunction
interface canvasProps : OneArgFunction

/** The magnifier node's own lambdas: position (0), semantics (1), observed reads (2), and its draw-signal loop. */
class ViewTransformLambda(node: Any, kind: Byte) : NoArgFunction {
    override fun execute(): Any? = TODO()
}

class ViewTransformCoroutine(node: Any, completion: Continuation<*>?) : CoroutineInvoker {
    override fun invoke(p1: Any?, p2: Any?): Any? = TODO()
}

// Stand-in: compile-only declarations of the Compose runtime, ui, foundation and material3 pieces
// that PolicyKind, MultiTypeHolder, EqualityPolicy, PlayerNode and ViewTransformNode merge or call
// (arrangements, outlines, elevation, layout direction, role instances of merged classes, the
// outlined field's container and the drag handle's parts). No job reaches them: types, fields and
// constructors; a body that would need the real library throws. Where the toolkit stand-in has the
// concept (composer calls, composable lambda, surface, state, modifiers), the names point at it,
// and the composables' restart blocks re-run them.
package unnamed

/** LayoutDirection. */
enum class LayoutDirection { Ltr, Rtl }

/** Arrangement's Density receiver. */
typealias ArrangeScope = Density

/** Shape.createOutline. */
interface OutlineShape {
    fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): Outline
}

/** Geometry Rect (not android.graphics.Rect) and Outline.Rectangle. */
class Rect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)
class RectangleOutline(@JvmField val rect: Rect) : Outline()

/** Size.width / Size.height of a packed size. */
object PackedSize {
    @JvmStatic fun width(packed: Long): Float = TODO()
    @JvmStatic fun height(packed: Long): Float = TODO()
}

interface ElevationProvider {
    val elevation: Float
}

/** Arrangement.Horizontal / Arrangement.Vertical. */
interface HorizontalArrangement {
    fun arrangeHorizontally(scope: ArrangeScope, totalSize: Int, sizes: IntArray, layoutDirection: LayoutDirection, outPositions: IntArray)
}

interface VerticalArrangement {
    fun arrangeVertically(totalSize: Int, scope: ArrangeScope, sizes: IntArray, outPositions: IntArray)
}

/** Arrangement.placeCenter. */
object LayoutUtils {
    @JvmStatic fun placeCenter(totalSize: Int, sizes: IntArray, outPositions: IntArray, reverseInput: Boolean): Unit = TODO()
}

/** The argument and result of PolicyKind's createState role. */
interface StateSpec
class CreatedState

/** Role instances of merged classes, created by their companions. */
class Errors(kind: Byte)
class SingletonHolder
class InitHook

/** DraggableNode: the drag event, its continuation, orientation and start/stop launches. */
interface p7
object ry {
    @JvmField val a: DelaySource = TODO()
    @JvmField val b: DelaySource = TODO()
}
class sy(node: PlayerNode, timeMillis: Long, completion: kotlin.coroutines.Continuation<*>?, kind: Byte) : CoroutineInvoker {
    override fun invoke(scope: Any?, completion: Any?): Any? = TODO()
}

/** The roles EqualityPolicy merges: BuildDrawCacheParams, lazy key index, Indication, Modifier, mutation policy, cancel/reset, offset mapping, scroll animation. */
interface CacheParamsSource {
    fun getIntrinsicSize(): SizeInfo
    fun getUnspecifiedSize(): Long
    fun getLayoutDirection(): LayoutDir
}
interface KeyIndexLookup {
    fun indexOfItem(item: Any?): Int
}
interface ContentDrawer {
    fun drawBackground(target: ContentDrawTarget)
}
interface ModifierSource {
    fun getEmptyState(): UiModifier
}
/** SnapshotMutationPolicy under EqualityPolicy's names: the same concept as [MergePolicy]. */
interface ValuePolicy : MergePolicy {
    fun isSameValue(a: Any?, b: Any?): Boolean
    fun areEquivalent(a: Any?, b: Any?): Boolean
    override fun areEqual(a: Any?, b: Any?): Boolean = isSameValue(a, b)
}
interface CancelHandle {
    fun cancel()
    fun reset()
}
interface OffsetMapper {
    fun measureOffset(offset: Long, index: Int, source: OffsetSource): Long
    fun isSupported(): Boolean
}
interface StepAnimator {
    fun clearItems(items: ClearableItems)
    fun animateTo(target: Long, step: ScrollStep, completion: StepContinuation): Any?
}

typealias SizeInfo = Density
typealias LayoutDir = LayoutDirection
typealias UiComposer = g60
typealias InteractionTracker = vp0
typealias SheetColors = wi1
typealias TextTransform = ar1
typealias ComposableSlot = nm
typealias EdgePadding = lw0
typealias InnerFieldSlot = CoroutineInvoker
typealias ValueState = ReadableState
typealias SemanticsConfigurer = OneArgFunction

/** Density 1 at font scale 1 (EmptyBuildDrawCacheParams' density). */
class UnitSize(override val density: Float, override val fontScale: Float) : Density {
    override fun textUnitToPx(value: Long): Float = TODO()
    override fun roundToPx(dp: Float): Int = TODO()
    override fun dpSizeToSize(size: Long): Long = TODO()
    override fun textUnitToDp(value: Long): Float = TODO()
    override fun dpToSp(dp: Float): Long = TODO()
    override fun intToDp(value: Int): Float = TODO()
    override fun floatToDp(value: Float): Float = TODO()
    override fun floatToSp(value: Float): Long = TODO()
    override fun sizeToDpSize(size: Long): Long = TODO()
    override fun dpToPx(dp: Float): Float = TODO()
}

/** BiasAlignment and its vertical / horizontal parts. */
class Alignment2D(@JvmField val horizontalBias: Float, @JvmField val verticalBias: Float)
class BiasVertical(@JvmField val bias: Float)
class BiasHorizontal(@JvmField val bias: Float)

interface ClearableItems {
    fun clear()
}
interface OffsetSource {
    val transform: Any?
}
interface OffsetTransform {
    val fromSpace: Any?
    val toSpace: Any?
    fun convert(from: Any?, offset: Long, to: Any?): Long
}
interface StepContinuation
class ScrollStep(@JvmField val owner: Any?, completion: StepContinuation) {
    @JvmField var target = 0L
    fun run(result: Any?): Any? = TODO()
}

object BaseModifier {
    @JvmField val instance: UiModifier = UiModifier.companion
}

/** The Composer calls EqualityPolicy's composables make, under the names they use. */
fun Composer.startGroup(key: Int) = startReplaceGroup(key)
fun Composer.changedBoolean(value: Boolean): Boolean = changed(value)
fun Composer.changedFloat(value: Float): Boolean = changed(value)
fun Composer.isSkipping(): Boolean = getSkipping()
fun Composer.isDefaultsInvalid(): Boolean = getDefaultsInvalid()

/** material3 ColorScheme, its colour tokens and TextFieldColors' outlined-container colours. */
abstract class AppColorScheme {
    @JvmField var sheetColorsCache: SheetColors? = null
}
object ColorTokens {
    @JvmStatic fun resolve(scheme: AppColorScheme, token: Int): Long = TODO()
    @JvmStatic fun current(token: Int, composer: UiComposer): Long = TODO()
}
class UiColor(@JvmField val value: Long) {
    companion object {
        @JvmField val UNSET: Long = Colors.UNSPECIFIED
        @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = TODO()
    }
}
class SelectionColors
object SelectionLocals {
    @JvmField val colors = CompositionLocal("LocalTextSelectionColors", null)
}
val SheetColors.disabledBorderColor: Long get() = TODO()
val SheetColors.focusedBorderColor: Long get() = TODO()
val SheetColors.unfocusedBorderColor: Long get() = TODO()
val SheetColors.disabledContainerColor: Long get() = TODO()
val SheetColors.focusedContainerColor: Long get() = TODO()
val SheetColors.unfocusedContainerColor: Long get() = TODO()

/** Focus, animation and remembered-state helpers of the outlined field's container. */
object FocusTracking {
    @JvmStatic fun collectFocused(source: InteractionTracker, composer: UiComposer, changed: Int): ValueState = TODO()
}
object StateUtils {
    @JvmStatic fun rememberUpdated(value: Any, composer: UiComposer): ValueState = StateFactory.l(value, composer)
}
object ColorAnimations {
    @JvmStatic fun animateColor(target: Long, spec: Any, composer: UiComposer): ValueState = TODO()
}
fun AnimationSpecs.tween(durationMillis: Int, delayMillis: Int, easing: Any?): Any = TODO()
class DpValue(@JvmField val dp: Float)
object DpConverters {
    // A bare object with no conversion behind it, unlike Compose's Dp.VectorConverter, which is a
    // TwoWayConverter between Dp and a one-dimensional animation vector.
    @JvmField val converter: Any = Any()
}
object ValueAnimations {
    @JvmField val defaultConverter: Any = Any()
    @JvmStatic fun animateValue(
        target: DpValue, converter: Any, spec: Any, finishedListener: Any?, label: String, composer: UiComposer, changed: Int, defaults: Int,
    ): ValueState = TODO()
}
object SheetFieldDefaults {
    @JvmField val borderThickness: Float = 1f
    @JvmStatic fun decorationBox(
        value: String, innerField: InnerFieldSlot, transformation: TextTransform, label: ComposableSlot, singleLine: Boolean,
        enabled: Boolean, source: InteractionTracker, padding: EdgePadding, colors: SheetColors, container: ComposableSlot,
        composer: UiComposer, changed: Int, changed1: Int,
    ): Unit = TODO()
}

/** Drawing: the border's brush, a colour read through a property, a drawBehind block, an empty Box. */
interface PaintBrush
val StrokeSpec.brush: PaintBrush get() = TODO()
class PropertyGetter(receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int, arity: Int)
class ColorSupplier(getter: PropertyGetter)
class DrawBlock(shape: OutlineShape, color: ColorSupplier, kind: Int)
object BoxLayout {
    @JvmStatic fun box(modifier: UiModifier, composer: UiComposer, changed: Int): Unit = TODO()
}

/** The drag handle's shape, description, semantics and content. */
class ShapeSet(@JvmField val handleShape: CornerShape)
object ShapeLocals {
    @JvmField val shapes = CompositionLocal("LocalShapes") { ShapeSet(CornerShape(28f)) }
}
object StringResources {
    @JvmStatic fun stringResource(id: Int, composer: UiComposer): String = composer.host.context.getString(id)
}
object DefaultSpecs {
    @JvmField val standard: Any = Any()
}
/** Modifier.semantics: the stand-in keeps no semantics tree, so the modifier is unchanged. */
object Semantics {
    /**
     * Here the properties block is never invoked and mergeDescendants is ignored.
     * Modifier.semantics runs the block to fill a SemanticsConfiguration, so in this stub a
     * SemanticsBlock's description never reaches accessibility.
     */
    @JvmStatic fun semantics(modifier: UiModifier, mergeDescendants: Boolean, properties: SemanticsConfigurer): UiModifier = modifier
}
class SemanticsBlock(description: String, kind: Int) : OneArgFunction {
    override fun invoke(receiver: Any?): Any? = TODO()
}
class HandleContent(width: Float, height: Float) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = TODO()
}

/** The restart blocks of EqualityPolicy's composables: each re-runs its composable with the values it was called with. */
class SurfaceRestarter(
    private val owner: EqualityPolicy, private val enabled: Boolean, private val source: InteractionTracker,
    private val modifier: UiModifier, private val colors: SheetColors, private val shape: OutlineShape,
    private val focused: Float, private val unfocused: Float, private val changed: Int, private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        owner.drawSheetSurface(enabled, source, modifier, colors, shape, focused, unfocused, composer as UiComposer, changed or 1, defaults)
}
/** drawSheetContent's restart block is ComposeLambdaWrapper. */
typealias ContentRestarter = ComposeLambdaWrapper
class HandleRestarter(
    private val owner: EqualityPolicy, private val modifier: UiModifier, private val width: Float, private val height: Float,
    private val shape: CornerShape, private val color: Long, private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        owner.drawDragHandle(modifier, width, height, shape, color, composer as UiComposer, changed or 1)
}

/** The toolkit's border stroke and composable lambda, under the names EqualityPolicy calls. */
object ComposeHelpers {
    @JvmStatic fun borderStroke(width: Float, color: Long): StrokeSpec = ComposeLambdas.borderStroke(width, color)
    @JvmStatic fun composableLambda(key: Int, block: Any, composer: UiComposer): ComposableSlot = ComposeLambdas.composableLambda(key, block, composer)
}

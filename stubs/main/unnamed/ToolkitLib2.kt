// Stand-in: compile-only declarations of the Compose runtime, ui, foundation and material3 pieces
// that PolicyKind, MultiTypeHolder, EqualityPolicy, PlayerNode and ViewTransformNode merge or call
// (arrangements, outlines, elevation, layout direction, role instances of merged classes). No job
// reaches them: types, fields and constructors; a body that would need the real library throws.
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
enum class MutationScope { Default, UserInput, PreventUserInput }
object ry {
    @JvmField val a: DelaySource = TODO()
    @JvmField val b: DelaySource = TODO()
}
class sy(node: PlayerNode, timeMillis: Long, completion: kotlin.coroutines.Continuation<*>?, kind: Byte) : CoroutineInvoker {
    override fun invoke(scope: Any?, completion: Any?): Any? = TODO()
}

// Stand-in: compile-only declarations of the Compose runtime, ui and foundation internals (slot
// table keys, node-tree callbacks, text and fling types, base classes) that the minified build
// merged into src/main/java/unnamed. No job reaches them: types and constructors only.
package unnamed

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
interface NodeRef
interface NodeEntry
interface NodePayload
interface NodeSpan

open class CoroutineBase
open class u21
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

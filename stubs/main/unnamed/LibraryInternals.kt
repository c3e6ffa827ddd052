// Stand-in for Kotlin stdlib and kotlinx.collections.immutable pieces that the minified build
// merged into src/main/java/unnamed: the minified names of the served function types
// (CoroutineInvoker, OneArgFunction, DelaySource) as thin interfaces over them, and compile-only
// declarations of internals the served jars keep internal or lack, which no job reaches (a body
// that would need the real library throws).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** kotlin.jvm.functions.Function2 (a suspend lambda's invoke(receiver, continuation)). */
interface CoroutineInvoker : Function2<Any?, Any?, Any?>

/** kotlin.jvm.internal.ClassBasedDeclarationContainer, as a marker. */
interface ClassBasedDeclarationContainer

/** A flat key/value array iterator's base (index and array). */
abstract class ArrayPairIterator : MutableIterator<Any?> {
    @JvmField var index = 0
    @JvmField var array: Array<Any?> = emptyArray()
    override fun hasNext(): Boolean = index < array.size
    override fun remove(): Unit = throw UnsupportedOperationException()
}

/**
 * Equality and hash code are inherited from Object here, whereas kotlinx.collections.immutable's
 * MapEntry compares and hashes by key and value, as Map.Entry requires.
 */
class MapEntry(override val key: Any?, override val value: Any?) : Map.Entry<Any?, Any?>

/**
 * kotlin.jvm.internal.FunctionReferenceImpl's constructor; the served class is a raw kotlin.Function,
 * which Java cannot also implement as Function2.
 */
abstract class FunctionReferenceImpl(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int)

/** kotlin.jvm.internal.Ref.ObjectRef. */
typealias MutableProperty = kotlin.jvm.internal.Ref.ObjectRef<Any?>

/** kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED, under the enum the minified code reads it from. */
object CoroutineSingletons {
    @JvmField val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda as the minified code extends it: the stdlib class is
 * internal, takes invokeSuspend(Result) and create(value, completion) in the other order.
 */
abstract class SuspendLambda(arity: Int, completion: Continuation<Any?>?) : Continuation<Any?> {
    /**
     * Unlike stdlib's SuspendLambda, context, resumeWith and create all throw NotImplementedError,
     * so subclasses supply only invokeSuspend.
     */
    override val context: CoroutineContext get() = TODO()
    override fun resumeWith(result: Result<Any?>): Unit = TODO()
    open fun create(completion: Continuation<*>, value: Any?): Continuation<*> = TODO()
    abstract fun invokeSuspend(result: Any?): Any?
}

typealias SuspendLambda2 = SuspendLambda

/** kotlinx.collections.immutable: the persistent vector's list iterators. */
abstract class IndexedListIterator(@JvmField var index: Int, @JvmField var size: Int) : ListIterator<Any?> {
    override fun hasNext(): Boolean = index < size
    override fun hasPrevious(): Boolean = index > 0
    override fun nextIndex(): Int = index
    override fun previousIndex(): Int = index - 1
}

class TrieIterator(root: Array<Any?>, index: Int, size: Int, height: Int) : IndexedListIterator(index, size) {
    /**
     * Both throw NotImplementedError, whereas the kotlinx.collections.immutable iterator steps
     * through the vector's trie to return each element.
     */
    override fun next(): Any? = TODO()
    override fun previous(): Any? = TODO()
}

/** kotlinx.collections.immutable: the persistent hash map's builder, trie nodes and iterator path. */
abstract class HashNode {
    @JvmField var buffer: Array<Any?> = emptyArray()
    @JvmField var dataMap = 0
    abstract fun hasEntryAt(positionMask: Int): Boolean
    abstract fun entryKeyIndex(positionMask: Int): Int
    abstract fun nodeIndex(positionMask: Int): Int
    abstract fun nodeAtIndex(nodeIndex: Int): HashNode
}

abstract class NodeCursor {
    @JvmField var buffer: Array<Any?> = emptyArray()
    @JvmField var index = 0
    abstract fun reset(buffer: Array<Any?>, dataSize: Int, index: Int)
}

abstract class MapBuilder {
    @JvmField var root: HashNode? = null
    @JvmField var modCount = 0
}

abstract class MapIteratorBase(node: HashNode?, @JvmField val path: Array<NodeCursor>) : MutableIterator<Any?> {
    @JvmField var pathIndex = 0
    @JvmField var hasMore = true
    override fun hasNext(): Boolean = hasMore
    override fun next(): Any? = TODO()
    override fun remove(): Unit = TODO()
}

object HashUtils {
    @JvmStatic fun indexSegment(hash: Int, shift: Int): Int = TODO()
}

/** kotlin.jvm.functions.Function1. */
interface OneArgFunction : Function1<Any?, Any?>

/** Ref.IntRef as the minified code reads it (`value`). */
class IntBox {
    @JvmField var value = 0
}

typealias AtomicCounter = java.util.concurrent.atomic.AtomicInteger

/** kotlin.jvm.functions.Function3 (a composable lambda with receiver, a suspend lambda with one argument). */
interface DelaySource : Function3<Any?, Any?, Any?, Any?>

/** Calls a suspend lambda held as a DelaySource with its two arguments. */
suspend fun DelaySource.call(receiver: Any?, value: Any?): Any? =
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { invoke(receiver, value, it) }

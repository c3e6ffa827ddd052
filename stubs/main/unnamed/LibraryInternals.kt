// Stand-in: compile-only declarations of Kotlin stdlib and collection internals that the minified
// build merged into src/main/java/unnamed and that the served jars keep internal or lack. No job
// reaches them.
package unnamed

/** kotlin.jvm.internal.ClassBasedDeclarationContainer, as a marker. */
interface pj

/** A flat key/value array iterator's base (index and array). */
abstract class ArrayPairIterator : MutableIterator<Any?> {
    @JvmField var index = 0
    @JvmField var array: Array<Any?> = emptyArray()
    override fun hasNext(): Boolean = index < array.size
    override fun remove(): Unit = throw UnsupportedOperationException()
}

class MapEntry(override val key: Any?, override val value: Any?) : Map.Entry<Any?, Any?>

// Stand-in: compile-only declaration of material3's internal AnchoredDraggable helper, under its
// minified owner `a`. No job reaches it.
package androidx.compose.material3.internal

object a {
    suspend fun c(reader: Any?, block: Any?): Unit = TODO()

    /** animateTo(state, target, velocity) with its continuation passed explicitly. */
    fun a(state: Any?, target: Any?, velocity: Float, completion: kotlin.coroutines.Continuation<*>): Any? = TODO()
}

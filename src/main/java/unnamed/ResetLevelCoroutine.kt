/*
 * Every caseIndex value leads to the same reset(0f) call, so the index changes nothing.
 */
package unnamed

// Resets the controller's value to 0.
class ResetLevelCoroutine(
    private val controller: LevelController,
    private val caseIndex: Byte,
) {
    suspend fun reset() {
        when (caseIndex.toInt()) {
            0 -> controller.reset(0f)
            else -> controller.reset(0f)
        }
    }
}

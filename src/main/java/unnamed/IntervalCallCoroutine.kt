package unnamed

// Hands the request to the caller, with the delay from the config.
class IntervalCallCoroutine(
    private val caller: DelaySource,
    private val request: InputRequest,
    private val config: DragStopConfig,
    private val caseIndex: Byte,
) {
    suspend fun call(): Unit {
        // Every branch makes the same call with config.delayMs, so caseIndex does not change the
        // result.
        when (caseIndex.toInt()) {
            0 -> caller.call(request, DelayRequest(config.delayMs))
            1 -> caller.call(request, DelayRequest(config.delayMs))
            else -> caller.call(request, DelayRequest(config.delayMs))
        }
    }
}

package unnamed

/**
 * Variants 0 to 2 each raise one level to 1; any other value returns the low level to 0.
 */
suspend fun LevelAnimation(host: LevelHost, variant: Byte) {
    when (variant.toInt()) {
        0 -> host.lowLevel.animateTo(1.0f, FlowBuilder.tween(duration = 75, easing = Easings.Standard))
        1 -> host.midLevel.animateTo(1.0f, FlowBuilder.tween(duration = 225, easing = Easings.Accelerate))
        2 -> host.highLevel.animateTo(1.0f, FlowBuilder.tween(duration = 225, easing = Easings.Standard))
        else -> host.lowLevel.animateTo(0.0f, FlowBuilder.tween(duration = 150, easing = Easings.Standard))
    }
}

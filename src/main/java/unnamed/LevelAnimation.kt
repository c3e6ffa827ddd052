/*
 * Animates one of the host's levels by variant: 0, 1 and 2 raise low, mid or high to 1, and any
 * other value lowers low to 0.
 */
package unnamed

suspend fun LevelAnimation(host: LevelHost, variant: Byte) {
    when (variant.toInt()) {
        0 -> host.lowLevel.animateTo(1.0f, FlowBuilder.tween(75, Easings.Standard))
        1 -> host.midLevel.animateTo(1.0f, FlowBuilder.tween(225, Easings.Accelerate))
        2 -> host.highLevel.animateTo(1.0f, FlowBuilder.tween(225, Easings.Standard))
        else -> host.lowLevel.animateTo(0.0f, FlowBuilder.tween(150, Easings.Standard))
    }
}

/*
 * Moves a LevelController to a target level, snapping or animating with a spec chosen from the
 * previous input event or, failing that, from the current level.
 */
package unnamed

suspend fun AlphaAnimation(
    animatable: LevelController,
    target: Float,
    animated: Boolean,
    listener: LevelStyle,
    previous: InputEvent?,
) {
    // Returns early when the controller already targets this level, so neither a snap nor a
    // restarted animation happens.
    if (animatable.targetState.value == Level(target)) {
        return
    }
    if (!animated) {
        animatable.snapTo(Level(target))
        return
    }
    val current = animatable.targetState.value
    // Only exact levels 0 and 1 map to a state; any level in between gives null.
    val currentState: InputEvent? = when {
        current == Level(0f) -> Hidden(0L)
        current == Level(1f) -> Visible()
        // Same level as the first branch, so this one is never reached.
        current == Level(0f) -> Transitional()
        else -> null
    }
    // A non-null previous event wins over the current level. For example, a current level of 0.5
    // with no previous event gives a null spec and so a snap.
    val spec = when {
        previous != null -> when (previous) {
            is Hidden,
            is Pending,
            is Visible,
            is Transitional -> AnimationSpecs.fast
            else -> null
        }
        currentState == null -> null
        currentState is Hidden ||
        currentState is Pending -> AnimationSpecs.medium
        currentState is Visible -> AnimationSpecs.slow
        currentState is Transitional -> AnimationSpecs.medium
        else -> null
    }
    if (spec != null) {
        animatable.animateTo(Level(target), spec)
    } else {
        animatable.snapTo(Level(target))
    }
}

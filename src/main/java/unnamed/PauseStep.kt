package unnamed

import kotlinx.coroutines.CoroutineScope

// Animates the owner's value back to 0 with the shared animation spec.
fun pauseStep(owner: AnimationOwner): suspend CoroutineScope.() -> Unit = {
    animateValue(owner.animatable, 0f, animationSpec(1, 0.5f))
}

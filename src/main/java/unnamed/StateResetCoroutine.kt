package unnamed

internal suspend fun nq0.stateReset(success: Boolean, interactionSource: vp0?) {
    val state = this.value as PressInteraction.Press?
    if (state != null) {
        // success picks Release, otherwise Cancel.
        val interaction: InputEvent = if (success) PressInteraction.Release(state) else PressInteraction.Cancel(state)
        interactionSource?.a(interaction)
        // The value is cleared only after interactionSource has seen the interaction.
        this.value = null
    }
}

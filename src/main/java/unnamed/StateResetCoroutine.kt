package unnamed

internal suspend fun nq0.stateReset(completeParent: Boolean, audit: vp0?) {
    val state = this.value as l01?
    if (state != null) {
        // completeParent picks m01, otherwise k01.
        val cause: ic0 = if (completeParent) m01(state) else k01(state)
        audit?.a(cause)
        // The value is cleared only after audit has seen the cause.
        this.value = null
    }
}

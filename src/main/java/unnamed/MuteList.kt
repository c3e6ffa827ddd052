package unnamed

/** A NIP-51 mute list (kind 10000), public and private entries merged. */
data class MuteList(
    @JvmField val pubkeys: Set<String>,
    @JvmField val hashtags: Set<String>,
    @JvmField val words: Set<String>,
    @JvmField val eventIds: Set<String>,
) {
    /** The muted pubkeys, as the lists dialog counts them. */
    @JvmField val entries: Set<String> = pubkeys
}

package unnamed

/**
 * A NIP-51 follow set (kind 30000): its id (the d tag, or the event id when it has none), its
 * name and its members; the counts are the distinct valid members in the public tags and in the
 * private (encrypted) tags.
 */
data class FollowSet(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val members: Set<String>,
    @JvmField val publicCount: Int,
    @JvmField val privateCount: Int,
    @JvmField val noDTag: Boolean,
) {
    /** The set's d tag, or its event id when it has none: what a newer set with the same d replaces. */
    val dTag: String get() = id
}

/** The name BotController gives the chosen follow set. */
typealias MemberList = FollowSet

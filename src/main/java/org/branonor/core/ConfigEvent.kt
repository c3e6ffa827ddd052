/*
 * Describes the bot's config as nested serializable records, each top-level field with a default,
 * so a partial or empty JSON object still decodes. zapAmountFor chooses one note's amount: a
 * per-list rule wins when it gives a value, otherwise Actions supplies the global one.
 * ListRuleSerializer lets the map values use ListRule's own $serializer.
 */
package org.branonor.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The bot's config, published encrypted to self as a kind-30078 event. */
@Serializable
data class ConfigEvent(
    @JvmField val version: Int = 1,
    @JvmField val limits: Limits = Limits(10_000L, 2_000L),
    @JvmField val actions: Actions = Actions(22L, 22L, "\ud83e\udd19", null, 30L),
    @JvmField val lists: Map<String, @Serializable(with = ListRuleSerializer::class) ListRule> = emptyMap(),
    @JvmField val paused: Boolean = false,
    @JvmField val origin: String? = null,
    @JvmField val updatedAt: Long = 0L,
) {
    /** The list's own note or reply amount when set, else the global one. */
    fun zapAmountFor(list: String, isReply: Boolean): Long {
        val rule = lists[list]
        // An unknown list name makes rule null, so zapAmountFor("x", true) returns
        // actions.replySats, which is 22 with the default Actions.
        return if (isReply) rule?.replySats ?: actions.replySats else rule?.noteSats ?: actions.noteSats
    }
}

/** The daily budget and the per-author budget within [window] seconds. */
@Serializable
data class Limits(
    @JvmField val dailySats: Long,
    @JvmField val perAuthorSats: Long,
    @JvmField val window: Long = 86_400L,
)

@Serializable
data class Actions(
    @JvmField val noteSats: Long,
    @JvmField val replySats: Long,
    @JvmField val likeEmoji: String,
    @JvmField val likeEmojiUrl: String?,
    @JvmField val delaySeconds: Long,
    @JvmField val react: Boolean = true,
    @JvmField val zap: Boolean = true,
)

/** ListRule's own generated serializer, for Kotlin @Serializable classes that hold a ListRule. */
@Suppress("UNCHECKED_CAST")
object ListRuleSerializer : KSerializer<ListRule> by (ListRule.`$serializer`.INSTANCE as KSerializer<ListRule>)

/*
 * Builds a kind-7 reaction that points at the target note with e, p and k tags, plain or as a
 * custom emoji. It then signs the reaction through the signer and publishes it to every relay in
 * the pool. The result is true when at least one relay accepted it.
 */
package unnamed

/** Reacts to notes: kind-7 events signed by the user's signer and published to the pool. */
class Reactor(val signer: SignerAdapter, private val pool: RelayPool) {

    /** Signs and publishes a reaction to [target]; returns whether any relay accepted it. */
    suspend fun react(target: ZapRequest, emoji: String, emojiUrl: String?): Boolean {
        val eventId = target.id
        val author = target.author
        val targetKind = target.kind
        val content = emoji.trim()
        // Example: " :party: " trims to ":party:" and gives shortcode "party"; "+" has no colons,
        // so its shortcode is "+" itself.
        val shortcode = content.removeSurrounding(":").trim()
        // The emoji tag and ":shortcode:" content are used only when emojiUrl is non-null, not
        // blank and the shortcode is non-empty. Otherwise content is sent as it stands.
        val useEmoji = emojiUrl != null && !emojiUrl.isBlank() && shortcode.length > 0
        val tags = ArrayList<List<String>>(10)
        tags.add(listOf("e", eventId))
        tags.add(listOf("p", author))
        // The target's kind goes out as a decimal string, as tag values are strings.
        tags.add(listOf("k", targetKind.toString()))
        if (useEmoji) {
            tags.add(listOf("emoji", shortcode, emojiUrl!!.trim()))
        }
        val builtTags = tags.toList()
        // With a custom emoji the content is rebuilt from the shortcode, so stray spaces inside
        // the colons are dropped.
        val reactionContent = if (useEmoji) ":$shortcode:" else content
        // A refusal or an error from the signer surfaces as an exception here, not as false.
        val signed = signer.signEvent(7, reactionContent, builtTags)
        val results = pool.publishEvent(signed.json, signed.id).values
        // Returns false when no relay result is true, including when the result map is empty.
        return results.any { it }
    }
}

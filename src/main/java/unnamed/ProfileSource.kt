/*
 * Declares the suspending lookup that supplies a pubkey's profile JSON, and an open companion
 * class with no body.
 */
package unnamed

/** Where LnurlResolver gets a pubkey's kind-0 profile event, as JSON; null when there is none. */
fun interface ProfileSource {
    suspend fun fetchProfile(pubkey: String): String?
}

/** LnurlResolver's companion; it has no members of its own. */
open class LnurlResolverCompanion

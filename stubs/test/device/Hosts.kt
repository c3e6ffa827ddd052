// Stand-in for the world around the phone: the nostr relay, the NWC wallet service and the
// lightning-address server on loopback, the signer app holding the account's key, and the
// account's data on the relay (contacts, mute list, a follow set with a private member, the
// members' profiles). Members post notes and replies through it, and another device of the account
// publishes configs.
package device

import android.content.Context
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import org.branonor.app.AppStorage
import org.branonor.app.Storage
import standins.Keys
import standins.LightningAddressServer
import standins.NostrRelay
import standins.NwcWallet
import standins.SignerApp
import unnamed.escapeJson
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Hosts(context: Context) {
    val relay = NostrRelay()
    val wallet = NwcWallet(relay.url, 100_000_000L, 1_000L)
    val lightning = LightningAddressServer().also { it.trustOnThisMachine() }
    val signer = SignerApp(key("branonor device account")).also { it.install(context) }

    /** The account's people: alice and bob are in the follow set "friends" (bob only privately), carol is muted. */
    val members = listOf("alice", "bob", "carol").associateWith { key(it) }

    init {
        val pub = members.mapValues { Keys.publicKey(it.value) }
        // The phone's relay setting points at the local relay, as a user would set it.
        val s = AppStorage.loadSettings(context)
        AppStorage.saveSettings(context, Storage.Settings(s.noteSats, s.replySats, s.dailySats, s.perAuthorSats, 5L,
            s.emoji, s.emojiUrl, listOf(relay.url)))
        val p = { name: String -> """["p","${pub.getValue(name)}"]""" }
        relay.add(account(3, "[${p("alice")},${p("bob")},${p("carol")}]", ""))
        relay.add(account(10000, "[${p("carol")}]", ""))
        relay.add(account(30000, """[["d","friends"],["name","Friends"],${p("alice")},${p("carol")}]""",
            signer.encrypt(signer.pubkey, "[${p("bob")}]")))
        relay.add(account(30000, """[["d","family"],["name","Family"],${p("bob")}]""", ""))
        relay.add(post("alice", 0, """{"name":"alice","lud16":"${lightning.address("alice")}"}""").second)
        relay.add(post("bob", 0, """{"name":"bob"}""").second)
        relay.add(post("carol", 0, """{"name":"carol","lud16":"${lightning.address("carol")}"}""").second)
    }

    /** The id of each member's last note, which a reply answers. */
    private val lastNotes = ConcurrentHashMap<String, String>()

    /**
     * A kind-1 note by [member], posted to the relay; as a [reply], with an e tag to the member's
     * last note. Null when the relay took it, else why not.
     */
    fun note(member: String, text: String, reply: Boolean): String? {
        if (member !in members) return "no member called $member"
        // A reply carries only the marked root e tag; NIP-10 says a reply should also tag the
        // replied-to author with a p tag, which is left out here.
        val tags = if (!reply) emptyList() else listOf(listOf("e", lastNotes[member] ?: return "$member has no note to reply to", relay.url, "root"))
        val (id, event) = post(member, 1, text, tags)
        val refused = relay.add(event)
        if (refused == null && !reply) lastNotes[member] = id
        return refused?.let { "the relay refused it: $it" }
    }

    /**
     * A config published from another device of the account: [json] encrypted by the signer app
     * to the account, in a kind-30078 event with the app's config tags and that device's origin,
     * created [seconds] from now. Null when the relay took it, else why not.
     */
    fun config(seconds: Long, json: String): String? = relay.add(account(30078, """[["d","nostr-branonor/config"],""" +
        """["client","nostr-branonor"],["v","1"],["origin","${UUID.nameUUIDFromBytes("another device".toByteArray())}"]]""",
        signer.encrypt(signer.pubkey, json), now() + seconds))

    private fun account(kind: Int, tags: String, content: String, createdAt: Long = now()) =
        signer.sign("""{"kind":$kind,"created_at":$createdAt,"tags":$tags,"content":${JsonPrimitive(content)}}""")

    /** The signed event and its id. */
    private fun post(member: String, kind: Int, content: String, tags: List<List<String>> = emptyList()): Pair<String, String> {
        val secret = members.getValue(member)
        val pubkey = Keys.publicKey(secret)
        val createdAt = now()
        val id = Keys.eventId(pubkey, createdAt, kind, tags, content)
        return id to """{"id":"$id","pubkey":"$pubkey","created_at":$createdAt,"kind":$kind,""" +
            """"tags":${JsonArray(tags.map { tag -> JsonArray(tag.map(::JsonPrimitive)) })},""" +
            """"content":"${escapeJson(content)}","sig":"${Keys.sign(id, secret)}"}"""
    }

    private fun now() = System.currentTimeMillis() / 1000

    /**
     * The members' and the account's secret keys are the SHA-256 of their names, so they are the
     * same on every run, unlike keys made from random bytes.
     */
    private fun key(name: String) = MessageDigest.getInstance("SHA-256").digest(name.toByteArray())
}

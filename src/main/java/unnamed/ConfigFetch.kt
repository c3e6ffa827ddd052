/*
 * Connects the app's config and list handling to storage, the signer and the relays.
 * storeRemoteConfig and publish write the config JSON under the same preferences key that
 * BotController.readConfig reads. storeRemoteConfig also writes the config's amounts into the
 * settings. publish and fetchLists open a relay pool for one call and close it in finally, so a
 * failure never leaves it open. Signing and decrypting go through a SignerAdapter built from the
 * stored session.
 */
package unnamed

import android.content.Context
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.branonor.app.AppStorage
import org.branonor.app.Storage
import org.branonor.core.ConfigEvent
import org.branonor.core.ConfigEventParser

/** What ZapConfigFetcher.fetchConfig found. */
object NoConfig

/**
 * These outcome classes only carry values.
 */
class RejectedConfig(val createdAt: Long)

class ConfigFailure(val reason: String)

class LoadedConfig(val config: ConfigEvent, val createdAt: Long, val origin: String?, val details: List<String>)

class FetchedConfig(val loaded: LoadedConfig)

typealias ParsedConfig = ParseSuccess

open class ZapConfigFetcherCompanion

/** A top-level field of an event's JSON as text, or null when it is missing or not a primitive. */
object JsonFields {
    /**
     * A parse failure or a non-object root gives null through runCatching, and so does a field
     * that is not a primitive (jsonPrimitive throws on it); the call never throws.
     */
    fun extractField(eventJson: String, name: String): String? = runCatching {
        Json.parseToJsonElement(eventJson).jsonObject[name]?.jsonPrimitive?.contentOrNull
    }.getOrNull()
}

/**
 * A config taken from another device, sanitised as the bot uses it, becomes the local one: kept
 * where BotController.readConfig reads it, and its limits and actions become the settings, which
 * readConfig lays over it.
 */
fun storeRemoteConfig(context: Context, loaded: LoadedConfig) {
    // The sanitized form is what gets stored, so the values kept here are already within the caps.
    val config = ConfigChecks.sanitizeConfig(loaded.config).config
    // apply writes the preferences in the background; the config and its createdAt go in one edit.
    context.getSharedPreferences("branonor.bot", Context.MODE_PRIVATE).edit()
        .putString("config", ConfigEventParser.json.encodeToString(ConfigEvent.serializer(), config))
        .putLong("configCreatedAt", loaded.createdAt)
        .apply()
    // The relays are the one setting kept from the current settings; every other one comes from
    // the config.
    val s = AppStorage.loadSettings(context)
    AppStorage.saveSettings(context, Storage.Settings(config.actions.noteSats, config.actions.replySats,
        config.limits.dailySats, config.limits.perAuthorSats, config.actions.delaySeconds,
        config.actions.likeEmoji, config.actions.likeEmojiUrl, s.relays))
}

/**
 * The NIP-42 answer for the run's relays: a kind-22242 event with the relay and challenge tags,
 * signed through the signer app.
 */
class WalletEvents(val scope: kotlinx.coroutines.CoroutineScope, val signer: SignerAdapter) : RelayAuth {
    /**
     * Any signer failure becomes null instead of an exception reaching the relay code.
     */
    override suspend fun authEvent(relayUrl: String, challenge: String): String? = runCatching {
        signer.signEvent(22242, "", listOf(listOf("relay", relayUrl), listOf("challenge", challenge))).json
    }.getOrNull()
}

/** Loads the signed-in account's lists from the configured relays, decrypting private members through the signer. */
suspend fun fetchLists(context: Context, onProgress: (String) -> Unit): ListFetchResult {
    val session = BotController.readSession(context) ?: error("not signed in")
    val relays = AppStorage.loadSettings(context).relays.ifEmpty { DefaultRelays.urls }
    // Relay messages reach the caller through onProgress.
    val pool = RelayPool(relays, BotController.httpClient, null) { onProgress(it) }
    val signer = SignerAdapter(AmberSigner(context, session.signer, session.pubkey))
    // Decrypted private members are cached in a file under the app's files directory.
    val cache = DecryptCache(context.filesDir.toPath().resolve("lists/decrypted.json"))
    try {
        onProgress("loading from relays…")
        pool.connect()
        // The relays get 8 000 ms to answer.
        return FollowSetFetcher(pool, signer, cache).fetchFollowSets(session.pubkey, 8_000L, KindCallback(12))
    } finally {
        // Runs after a return or a throw, so the pool is always closed.
        pool.close()
    }
}

/**
 * The config publisher (`ZapActionHandler.publish` in SettingsPublishCoroutine): keeps the config
 * where BotController.readConfig reads it (a running bot takes it too), then publishes it encrypted to self through the signer
 * on the configured relays. True when at least one relay accepted it.
 */
suspend fun ZapActionHandler.Companion.publish(context: Context, config: ConfigEvent): Boolean {
    // The config is stored as given, without sanitizing and without a configCreatedAt, before any
    // relay work, so local use does not wait on publishing.
    context.getSharedPreferences("branonor.bot", Context.MODE_PRIVATE).edit()
        .putString("config", ConfigEventParser.json.encodeToString(ConfigEvent.serializer(), config))
        .apply()
    applyToRunningBot(context)
    // When no one is signed in, the config stays stored locally and false is returned.
    val session = BotController.readSession(context) ?: return false
    val signer = SignerAdapter(AmberSigner(context, session.signer, session.pubkey))
    val pool = RelayPool(AppStorage.loadSettings(context).relays, BotController.httpClient, null) {
        AppLog.writeLog("I", "config", it)
    }
    return try {
        pool.connect()
        // Any exception from connecting or publishing is logged below and turned into false.
        ZapConfigFetcher(pool, signer, java.time.Clock.systemUTC(), AppStorage.loadOrCreateOrigin(context))
            .publishConfig(session.pubkey, config) as Boolean
    } catch (e: Exception) {
        AppLog.logError("config", "publishing config failed", e)
        false
    } finally {
        pool.close()
    }
}

/*
 * Keeps the app's small persisted values in one private SharedPreferences file. Settings and the
 * last chosen list are stored there as JSON strings under their own keys, next to a per-install
 * origin id, while the ledger is a separate file in the app's files directory. Each load decodes
 * with the Storage serializers and falls back rather than throwing, so a corrupt or unreadable
 * entry does not stop start-up.
 */
package org.branonor.app

import android.content.Context
import java.io.File
import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** What the app keeps on the device: the settings, the last chosen list, the ledger, the origin id. */
object AppStorage {
    private const val PREFS = "branonor.app"
    /**
     * ignoreUnknownKeys lets stored JSON that carries extra keys still decode; those keys are
     * dropped instead of failing the load.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Suppress("UNCHECKED_CAST")
    private val settingsSerializer = Storage.Settings.`$serializer`.INSTANCE as KSerializer<Storage.Settings>

    @Suppress("UNCHECKED_CAST")
    private val lastListSerializer = Storage.LastList.`$serializer`.INSTANCE as KSerializer<Storage.LastList>

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The stored settings; defaults when none are stored or they don't decode. */
    @JvmStatic
    fun loadSettings(context: Context): Storage.Settings =
        prefs(context).getString("settings", null)
            ?.let { runCatching { json.decodeFromString(settingsSerializer, it) }.getOrNull() }
            ?: json.decodeFromString(settingsSerializer, "{}")

    @JvmStatic
    fun saveSettings(context: Context, settings: Storage.Settings) {
        // apply() writes to disk in the background, but the shared SharedPreferences instance
        // updates in memory at once, so a loadSettings right after sees the new value.
        prefs(context).edit().putString("settings", json.encodeToString(settingsSerializer, settings)).apply()
    }

    @JvmStatic
    fun saveLastList(context: Context, list: Storage.LastList) {
        prefs(context).edit().putString("lastList", json.encodeToString(lastListSerializer, list)).apply()
    }

    /** The list chosen last, or null when none was chosen or it doesn't decode. */
    @JvmStatic
    fun loadLastList(context: Context): Storage.LastList? =
        prefs(context).getString("lastList", null)
            ?.let { runCatching { json.decodeFromString(lastListSerializer, it) }.getOrNull() }

    @JvmStatic
    fun ledgerFile(context: Context): File = File(context.filesDir, "ledger.jsonl")

    /** A stable id of this install, for the "origin" tag of the events it publishes. */
    @JvmStatic
    fun loadOrCreateOrigin(context: Context): String {
        val p = prefs(context)
        // The first call generates a random UUID and stores it under "origin"; every later call
        // returns that stored string until the app's data is cleared.
        return p.getString("origin", null) ?: UUID.randomUUID().toString().also {
            p.edit().putString("origin", it).apply()
        }
    }
}

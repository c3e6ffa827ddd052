/*
 * Clamps a config's amounts and delay into fixed ranges and reports each change as a warning
 * string. clampAndLog does one value. sanitizeConfig rebuilds the limits, actions and per-list
 * rules around it. The global daily cap is clamped first, and the global per-author, note and
 * reply limits are bounded by it. The result is a copy of the event with only those values
 * replaced, paired with the warnings in clamping order.
 */
package unnamed

import org.branonor.core.Actions
import org.branonor.core.ConfigEvent
import org.branonor.core.Limits
import org.branonor.core.ListRule

/**
 * Both aliases name ConfigEvent itself, so a ZapConfig, a BotConfig and a ConfigEvent are
 * interchangeable.
 */
typealias ZapConfig = ConfigEvent
typealias BotConfig = ConfigEvent

/** A config after sanitizing, with a warning for each value that was clamped. */
data class SanitizedConfig(val config: ConfigEvent, val warnings: List<String>) {
    /**
     * details is the warnings list under another name.
     */
    val details: List<String> get() = warnings
}

/** List keys every sanitized config holds a rule for; this version has none built in. */
object ListKeys {
    /**
     * Because the set is empty, the sanitized list rules hold exactly the event's own keys.
     */
    val BUILT_IN: Set<String> = emptySet()
}

/** The config's sanity rules: every amount and the delay clamped into its allowed range. */
object ConfigChecks {
    /**
     * Only forwards to sanitizeConfig.
     */
    @JvmStatic
    fun evaluate(config: ConfigEvent): SanitizedConfig = sanitizeConfig(config)

        /**
         * Clamps into 0..hardMax, so a negative input becomes 0. Each change adds a warning such
         * as "dailySats:150000->100000". hardMax must not be negative, or coerceIn throws.
         */
        @JvmStatic
        fun clampAndLog(
            warnings: ArrayList<String>,
            name: String,
            candidate: Long,
            hardMax: Long,
        ): Long {
            // For example, a candidate of -5 with hardMax 1000 gives 0, and 1500 gives 1000; a
            // value already in range comes back unchanged with no warning.
            val clamped = candidate.coerceIn(0L, hardMax)

            if (clamped != candidate) {
                warnings.add(
                    StringBuilder().append(name)
                        .append(":")
                        .append(candidate)
                        .append("->")
                        .append(clamped)
                        .toString())
            }
            return clamped
        }

        @JvmStatic
        fun sanitizeConfig(event: ConfigEvent): SanitizedConfig {
            val d = event.lists
            val limits = event.limits
            val a = event.actions
            val dailySats = limits.dailySats
            val perAuthorSats = limits.perAuthorSats
            val window = limits.window
            // newBudget and newActions rebuild the incoming values before clamping; the window,
            // the like emoji and its URL and the react and zap switches pass through untouched.
            val newBudget = Limits(dailySats, perAuthorSats, window)
            val replySats = a.replySats
            val noteSats = a.noteSats
            val delaySeconds = a.delaySeconds
            val react = a.react
            val zap = a.zap
            val newActions = Actions(
                noteSats,
                replySats,
                a.likeEmoji,
                a.likeEmojiUrl,
                delaySeconds,
                react,
                zap
            )

            // Built-in list keys are always present. A built-in list missing from the event gets
            // enabled = true and null amounts, and null means the global value applies.
            val newLists = (d.keys + ListKeys.BUILT_IN).associateWith { k: String ->

                val v = d[k]
                var enabled = true
                var set: Long? = null
                var set2: Long? = null
                var set3: Long? = null
                var set4: Long? = null
                if (v != null) {
                    enabled = v.enabled
                    set = v.noteSats
                    set2 = v.replySats
                    set3 = v.dailySats
                    set4 = v.perAuthorSats
                }
                ListRule(enabled, set, set2, set3, set4)
            }

            // Warnings collect in the order of the calls below: the global values first, then each
            // list's values in map order.
            val warnings = arrayListOf<String>()

            // The daily cap is clamped first because it bounds the next three. Since it is at
            // least 0, every later hardMax is at least 0 too.
            val cappedDailySats = clampAndLog(warnings, "dailySats", newBudget.dailySats, 100_000L)
            // For example, dailySats 500 caps perAuthorSats, noteSats and replySats at 500 rather
            // than 10000 or 1000.
            val cappedPerAuthor = clampAndLog(warnings, "perAuthorSats", newBudget.perAuthorSats, minOf(cappedDailySats, 10_000L))
            val cappedNoteSats = clampAndLog(warnings, "noteSats", newActions.noteSats, minOf(cappedDailySats, 1_000L))
            val cappedReplySats = clampAndLog(warnings, "replySats", newActions.replySats, minOf(cappedDailySats, 1_000L))
            // The delay has no link to the sats caps; its only bound is 3 600 seconds.
            val cappedDelaySeconds = clampAndLog(warnings, "delaySeconds", newActions.delaySeconds, 3_600L)

            val cappedRules =
                newLists.mapValues { m: Map.Entry<String, ListRule> ->
                    val k = m.key
                    val v = m.value
                    // Null per-list values stay null and add no warning. Warning names take the
                    // list key as a prefix, as in "<list>.noteSats".
                    val noteSats = v.noteSats?.let { clampAndLog(warnings, "$k.noteSats", it, minOf(cappedDailySats, 1_000L)) }
                    val replySats = v.replySats?.let { clampAndLog(warnings, "$k.replySats", it, minOf(cappedDailySats, 1_000L)) }
                    // Per-list daily and per-author caps are bounded only by the fixed maxima, not
                    // by the global daily cap.
                    val dailySats = v.dailySats?.let { clampAndLog(warnings, "$k.dailySats", it, 100_000L) }
                    val perAuthorSats = v.perAuthorSats?.let { clampAndLog(warnings, "$k.perAuthorSats", it, 10_000L) }
                    // enabled passes through unchanged; only the four amounts can change.
                    ListRule(v.enabled, noteSats, replySats, dailySats, perAuthorSats)
                }

            // copy keeps every other field of the event, replacing only limits, actions and lists.
            val updatedConfig: ZapConfig = event.copy(
                limits = Limits(cappedDailySats, cappedPerAuthor, newBudget.window),
                actions = Actions(
                    cappedNoteSats,
                    cappedReplySats,
                    newActions.likeEmoji,
                    newActions.likeEmojiUrl,
                    cappedDelaySeconds,
                    newActions.react,
                    newActions.zap,
                ),
                lists = cappedRules,
            )

            return SanitizedConfig(updatedConfig, warnings)
        }
}

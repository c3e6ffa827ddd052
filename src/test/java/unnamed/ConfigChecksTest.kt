/*
 * Gives sanitizeConfig a config with out-of-range values and checks each clamped field, the fields
 * left alone, and the ordered warnings that name every change as field:old->new.
 */
package unnamed

import org.branonor.core.Actions
import org.branonor.core.ConfigEvent
import org.branonor.core.Limits
import org.branonor.core.ListRule
import org.junit.Assert.assertEquals
import org.junit.Test

class ConfigChecksTest {
    @Test
    fun clampsToTheDailyCapAndKeepsTheRest() {
        val event = ConfigEvent(
            version = 1,
            limits = Limits(500L, 9_000L),
            actions = Actions(2_000L, -5L, "+", null, 99_999L, react = false),
            lists = mapOf("friends" to ListRule(false, 700L, null, 200_000L, null)),
            paused = true,
            origin = "o",
            updatedAt = 42L,
        )
        val result = ConfigChecks.sanitizeConfig(event)
        val c = result.config
        // The per-author 9000 is cut to the daily 500. Note and list amounts above 500 are cut to
        // 500 too, -5 rises to 0, and the 99999 delay falls to 3600.
        assertEquals(Limits(500L, 500L), c.limits)
        assertEquals(Actions(500L, 0L, "+", null, 3_600L, react = false), c.actions)
        assertEquals(ListRule(false, 500L, null, 100_000L, null), c.lists["friends"])
        // paused, origin and updatedAt pass through unchanged, as react=false does above.
        assertEquals(listOf(true, "o", 42L), listOf(c.paused, c.origin, c.updatedAt))
        assertEquals(
            listOf("perAuthorSats:9000->500", "noteSats:2000->500", "replySats:-5->0", "delaySeconds:99999->3600",
                "friends.noteSats:700->500", "friends.dailySats:200000->100000"),
            result.warnings,
        )
    }
}

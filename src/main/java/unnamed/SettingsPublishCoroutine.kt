/*
 * Runs one suspend action chosen by caseIndex, casting the untyped receiver to the type that
 * branch needs, so a receiver of the wrong type throws ClassCastException. Branch 0 builds a
 * ConfigEvent from the current settings, publishes it away from the caller's dispatcher, then
 * clears the saving flag and shows a status. Branch 4 never returns.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.branonor.core.Actions
import org.branonor.core.ConfigEvent
import org.branonor.core.Limits

// A set of suspend blocks chosen by caseIndex; receiver is the object the block works on.
class SettingsPublishCoroutine(
    private val receiver: Any,
    private val caseIndex: Byte,
) {
    /**
     * Branches that produce a value pass it through, and the rest yield Unit.
     */
    suspend fun invoke(): Any? = when (caseIndex.toInt()) {
        0 -> publishSettings(receiver as AppState)
        1 -> (receiver as StateWatcher).state.collect(FlowSinks.primary)
        2 -> {
            trackInput(receiver as GestureHost)
            Unit
        }
        3 -> {
            CoroutineUtils.awaitTask(receiver as PendingTask, null)
            Unit
        }
        4 -> tick(receiver as Counter)
        5 -> (receiver as Loader).load()
        6 -> {
            val owner = receiver as BlockOwner
            owner.block(owner)
            Unit
        }
        else -> {
            val launcher = receiver as ChildLauncher
            // coroutineScope waits for every child the launcher starts before invoke returns.
            coroutineScope { launcher.launchAll(this) }
            Unit
        }
    }

    // Saving the settings: publishes the config and shows the result.
    private suspend fun publishSettings(state: AppState): Any? {
        val ctx = state.context
        val settings = state.currentSettings()

        val config = ConfigEvent(
            limits = Limits(settings.dailySats, settings.perAuthorSats),
            actions = Actions(
                settings.noteSats,
                settings.replySats,
                settings.emoji,
                settings.emojiUrl,
                settings.delaySeconds
            )
        )

        // Its Boolean result picks both the message and the style shown below.
        val published = withContext(Dispatchers.Default) {
            ZapActionHandler.publish(ctx, config)
        }

        // The flag is cleared whether publish succeeded or failed, but an exception from publish
        // skips it.
        state.saving.value = false
        state.showStatus(
            if (published) "settings saved + config published"
            else "settings saved, config publish FAILED",
            if (published) StatusStyle.success else StatusStyle.failure,
        )
        return Unit
    }

    private suspend fun trackInput(host: GestureHost) {
        // These three start as null and are never reassigned, so handleInput gets null for each of
        // them on every event.
        var first: Any? = null
        var second: Any? = null
        var third: Any? = null
        InputScope.forEachEvent(host.input.scope) {
            host.handleInput(this, first, second, third)
        }
    }

    // Adds one to the counter every 2 seconds.
    private suspend fun tick(counter: Counter): Nothing {
        while (true) {
            delay(2000L)
            counter.ticks = counter.ticks + 1
        }
    }
}

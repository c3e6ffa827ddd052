/*
 * Adapters from AppState to the names the settings code uses, the status colours, and pushing
 * saved settings into a running bot.
 */
package unnamed

import android.content.Context
import org.branonor.app.Storage

/** The status line's colours for an outcome. */
object StatusStyle {
    @JvmField val success = ThemeValues.accentColor
    @JvmField val failure = ThemeValues.errorColor
}

/** The PUBLISHING… flag, under the name SettingsPublishCoroutine clears it by. */
val AppState.saving: TypedState<Boolean> get() = publishing

fun AppState.currentSettings(): Storage.Settings = settings()

fun AppState.showStatus(text: String, color: Long) = showMessage(text, color)

/** Saved settings reach a running bot: its engine's rules become the ones the next start would read. */
fun applyToRunningBot(context: Context) {
    // With no engine or no config the safe calls do nothing. The config is read again from
    // storage, so this must run after the save.
    BotController.engine?.config?.latest = BotController.readConfig(context)
}

package unnamed

import android.content.Context
import org.branonor.app.Storage

/** The Settings fields under the names SettingsPublishCoroutine's config reads them by. */
val Storage.Settings.firstLimit: Long get() = dailySats
val Storage.Settings.secondLimit: Long get() = perAuthorSats
val Storage.Settings.firstAction: Long get() = noteSats
val Storage.Settings.secondAction: Long get() = replySats
val Storage.Settings.thirdAction: String get() = emoji
val Storage.Settings.fourthAction: String? get() = emojiUrl
val Storage.Settings.fifthAction: Long get() = delaySeconds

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
    BotController.engine?.config?.latest = BotController.readConfig(context)
}

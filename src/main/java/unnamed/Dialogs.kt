/*
 * Gives the host screen one function per dialog. Most hand the view model, their extra arguments,
 * the composer and the changed flags straight to a section of ZapStatsSections or to LogsSheet.
 * SettingsSheet and DialogFrame build their own bodies. Each opens a restart group and passes a
 * close callback and a content lambda to DialogHost.dialog. It then ends the group by storing a
 * block that calls the same function again with the same arguments, so a later recomposition can
 * redo just that dialog.
 */
package unnamed

/**
 * The main screen's dialogs and sheets, one function a dialog, each shown while its flag on the
 * host is set. Each function is the slot of the branch that brings its body (noted at it); until
 * then it shows the dialog's frame: its title and CLOSE, which clears its flag.
 */
object Dialogs {
    /** The wallet dialog "nwc". */
    fun WalletDialog(viewModel: MainViewModel, composer: g60, changed: Int) = ZapStatsSections.nwcSection(viewModel, composer, changed)

    /** The stats dialog. */
    fun StatsDialog(viewModel: MainViewModel, composer: g60, changed: Int) = ZapStatsSections.statsSection(viewModel, composer, changed)

    /** Slot of the sheets branch: the logs sheet. */
    fun LogsDialog(viewModel: MainViewModel, composer: g60, changed: Int) = LogsSheet(viewModel, composer, changed)

    /** The follow lists dialog. */
    fun ListsDialog(viewModel: MainViewModel, composer: g60, changed: Int) = ZapStatsSections.followListsSection(viewModel, composer, changed)

    /** Slot of the dialogs branch: the reaction emoji dialog (ZapStatsSections.reactionEmojiSection, whose body the sheets branch brings). */
    fun EmojiDialog(viewModel: MainViewModel, composer: g60, changed: Int) =
        ZapStatsSections.reactionEmojiSection(viewModel, composer, changed)

    /** The 24 h catch-up dialog. */
    fun PendingActionDialog(viewModel: MainViewModel, pending: CatchUpState, composer: g60, changed: Int) =
        ZapStatsSections.catchUpSection(viewModel, pending, composer, changed)

    /** The note detail sheet. */
    fun NoteDetailDialog(viewModel: MainViewModel, note: NoteItem, clipboard: ck, uriHandler: j9, composer: g60, changed: Int) =
        ZapStatsSections.zapListItem(viewModel, note, clipboard, uriHandler, composer, changed)

    /** The settings sheet of a narrow screen: CLOSE, then the settings card, scrolling when it is taller than the screen. */
    fun SettingsSheet(viewModel: MainViewModel, credentials: Credentials, onSignOut: y40, composer: g60, changed: Int) {
        composer.startRestartGroup(-1503862915)
        // One callback goes both to DialogHost.dialog and to the CLOSE item, so both ways out
        // clear settingsOpen.
        val onClose = y40 { viewModel.settingsOpen.value = false; Unit }
        DialogHost.dialog(onClose, null, vs.L(-1503862914, { c: Any?, _: Any? ->
            MenuItem("CLOSE", Palette.muted, false, onClose, c as g60, 0, 4)
            // The settings card sits in an Android ScrollView; the lambda after the factory gives
            // the view full width and the height of its content.
            c.emit(android.widget.ScrollView::class.java, { android.widget.ScrollView(it) }, {
                it.layoutParams = android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT)
            }) {
                // The state is read from BotController.stateView while this content runs, so the
                // card shows the value held at that composition.
                SettingsCard(screenState(BotController.stateView.value), viewModel, credentials, onSignOut, ro0.a, c, 0)
            }
        }, composer), composer, 0)
        // The stored block re-runs SettingsSheet with the same view model, credentials and
        // sign-out callback, and with the lowest bit of changed set.
        composer.endRestartGroup().block = { c: Any?, _: Any? -> SettingsSheet(viewModel, credentials, onSignOut, c as g60, changed or 1) }
    }

    /** A dialog's frame: its [title] and CLOSE; a tap outside or CLOSE runs [onClose]. */
    fun DialogFrame(title: String, onClose: y40, composer: g60, changed: Int) {
        composer.startRestartGroup(1167433082)
        DialogHost.dialog(onClose, null, vs.L(1167433083, { c: Any?, _: Any? ->
            TextViews.text(title, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, TextStyles.title, c as g60, 0, 0, 65534)
            // A spacer of 12 separates the title from CLOSE.
            Spacers.spacer(c, androidx.compose.foundation.layout.c.d(ro0.a, 12.0F))
            MenuItem("CLOSE", Palette.muted, false, onClose, c, 0, 4)
        }, composer), composer, 0)
        composer.endRestartGroup().block = { c: Any?, _: Any? -> DialogFrame(title, onClose, c as g60, changed or 1) }
    }
}

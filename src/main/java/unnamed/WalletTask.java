/*
 * Action chosen by kind that works on shared mutable values. Kind 0 checks a custom emoji entry.
 * With a non-blank shortcode and a status value that starts with http, it stores the :shortcode:
 * text in result and the image url in the context value; otherwise it shows an error message. Any
 * other kind checks a wallet-connect URI. When the prefix matches, it marks the status as
 * connecting and launches the connection test in the host's scope.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

public final class WalletTask implements NoArgFunction {
    public final byte kind;
    public final AppState host;
    public final MutableValue input;
    public final MutableValue status;
    public final MutableValue result;
    public final Object context;

    public WalletTask(AppState appState, MutableValue input, MutableValue status, MutableValue result, Object context, byte kind) {
        this.kind = kind;
        this.host = appState;
        this.input = input;
        this.status = status;
        this.result = result;
        this.context = context;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                // For kind 0 the context field must hold a MutableValue, or this cast throws
                // ClassCastException.
                MutableValue target = (MutableValue) this.context;
                // https urls pass this check because they also begin with http.
                if (Strings.isBlank((String) this.input.getValue()) || !StringsJvm.startsWith((String) this.status.getValue(), "http", false)) {
                    this.host.showMessage("custom emoji needs a shortcode and an http(s) image url", ThemeValues.errorColor);
                } else {
                    // For example, the shortcode party becomes :party:.
                    String str = ":" + ((String) this.input.getValue()) + ":";
                    this.result.setValue(str);
                    target.setValue((String) this.status.getValue());
                }
                return Unit.INSTANCE;
            default:
                // Surrounding whitespace is trimmed before the prefix check, so a URI pasted with
                // spaces still matches.
                String uri = Strings.trim((String) this.input.getValue()).toString();
                if (StringsJvm.startsWith(uri, "nostr+walletconnect://", false)) {
                    this.status.setValue("connecting to " + BotController.relayHost(uri) + "…");
                    this.result.setValue(new SatsAmount(ThemeValues.pendingColor));
                    AppLog.writeLog("I", "wallet", "test connection via " + BotController.relayHost(uri));
                    // The context is cast to an Android Context here, so for non-zero kinds it
                    // must hold one.
                    LangUtils.launch(this.host.scope, null, new SuspendBlock((Context) this.context, uri, this.host, this.status, this.result, null, (byte) 5), 3);
                } else {
                    // A wrong prefix sets only status and result and launches nothing.
                    this.status.setValue("wrong prefix — expected nostr+walletconnect://");
                    this.result.setValue(new SatsAmount(ThemeValues.errorColor));
                }
                return Unit.INSTANCE;
        }
    }
}

/*
 * Tests one relay with a throwaway client. It opens the relay, asks for a single profile event,
 * and succeeds once the relay has finished answering. The socket and the client's executor are
 * shut down in every case.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient

/**
 * Opens [relayUrl] alone and asks it for [pubkey]'s profile: succeeds once the relay has
 * answered the request (EOSE or CLOSED), fails when it cannot be opened or stays silent for 8 s.
 */
suspend fun checkRelay(context: Context, relayUrl: String, pubkey: String): kotlin.Result<Unit> {
    // Its dispatcher threads are shut down in finally, after the relay is closed.
    val http = ServiceFactory(1).execute() as OkHttpClient
    val relay = RelayClient(relayUrl, http, null) {}
    return try {
        runCatching {
            val answered = CompletableDeferred<Boolean>()
            val filter = Filter(kinds = listOf(0), authors = listOf(pubkey), limit = 1)
            relay.connect()
            // onEose also fires when the socket goes down; completing with isOpen tells a real
            // answer (true) from a drop (false).
            relay.subscribe(Subscription("probe", listOf(filter), {}, { answered.complete(relay.isOpen.get()) }))
            val ok = withTimeoutOrNull(8_000) { answered.await() }
            // The failure message is the relay's last connection error when one exists.
            check(ok == true) { relay.lastError ?: "no answer from $relayUrl" }
        }
    } finally {
        relay.close()
        http.dispatcher.executorService.shutdown()
    }
}

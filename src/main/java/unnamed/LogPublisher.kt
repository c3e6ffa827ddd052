package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import java.util.regex.Pattern
import org.branonor.app.AppStorage

/**
 * Encrypts log lines for the developer and publishes them as a `kind:30078`
 * app-data event tagged with the developer's pubkey.
 */
class LogPublisher {
    /**
     * Succeeds with the event id only when at least one relay accepted the
     * event. Failures are logged and returned as the result's exception.
     */
    suspend fun publish(
        context: Context,
        developerPubkeyHex: String,
        plaintext: String,
    ): Result<String> = runCatching {
        val session = BotController.readSession(context)
            ?: error("not signed in")
        // Only 64 lowercase hex characters pass, so an uppercase key is rejected.
        val pattern = Pattern.compile("^[0-9a-f]{64}$")
        require(pattern.matcher(developerPubkeyHex).matches()) {
            "recipient must be 64 hex characters"
        }
        val (pubkey, signerPackage) = session
        val amber = AmberSigner(context, signerPackage, pubkey)
        val signer = SignerAdapter(amber)
        val encrypted = signer.encryptNip44(developerPubkeyHex, plaintext)
        // Kind 30078 is addressable, so a second log published within the same second reuses this
        // d tag and replaces the first.
        val tags = listOf(
            listOf("d", "branonor-log-${System.currentTimeMillis() / 1000}"),
            listOf("client", "branonor-android"),
            listOf("v", "1"),
            listOf("p", developerPubkeyHex),
            listOf("t", "branonor-log"),
            listOf("origin", AppStorage.loadOrCreateOrigin(context)),
        )
        val signed = signer.signEvent(kind = 30078, content = encrypted, tags = tags)
        val relays = AppStorage.loadSettings(context).relays
        // Fall back to the default relays when none are configured.
        val targets = if (relays.isEmpty()) RELAYS else relays
        val pool = RelayPool(
            targets,
            BotController.httpClient,
            null,
            KindCallback(7),
        )
        // The pool is closed even when publishing throws or no relay accepts.
        try {
            pool.connect()
            val acks = pool.publishEvent(signed.payload, signed.id)
            val ok = acks.values.count { it }
            AppLog.log("I", "logs", "encrypted log ${signed.id.take(10)}… accepted by $ok/${acks.size} relays")
            // An empty ack map also counts as zero accepted and fails.
            if (ok == 0) error("no relay accepted the log event")
            signed.id
        } finally {
            pool.close()
        }
    }.onFailure { AppLog.logError("logs", "publishing log failed", it) }

    /**
     * Runs [mutator] under [holder]'s mutex. A running mutation is cancelled
     * unless it has a higher priority, in which case this call fails instead.
     */
    suspend fun <R> withMutation(
        scope: MutationScope,
        holder: MutationHolder,
        mutator: suspend () -> R,
    ): R = coroutineScope {
        val currentJob = coroutineContext[Job]!!
        val record = MutationRecord(scope, currentJob)
        while (true) {
            val old = holder.ref.get()
            // A mutation of equal priority replaces the running one; only a strictly higher one
            // blocks this call.
            if (old != null && record.priority < old.priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // If another caller swapped the ref since it was read, loop and compare against the
            // new occupant.
            if (holder.ref.compareAndSet(old, record)) {
                // The old job is cancelled only after this record is installed, so its cleanup
                // leaves this record in place.
                old?.job?.cancel()
                break
            }
        }
        // The mutex makes this wait until the cancelled mutation has finished.
        holder.mutex.withLock {
            // On exit the ref is cleared only if it still holds this record.
            try {
                mutator()
            } finally {
                while (!holder.ref.compareAndSet(record, null) && holder.ref.get() === record);
            }
        }
    }

    /** Emits the current animator duration scale each time [notifyFor] signals a change. */
    suspend fun FlowCollector<Float>.observeAnimationScale(
        resolver: ContentResolver,
        uri: Uri,
        observer: CollectorContentObserver,
        notifyFor: Channel<Unit>,
        context: Context,
    ) {
        resolver.registerContentObserver(uri, false, observer)
        try {
            // The setting is read again on each signal, with 1 when it is unset.
            for (ignored in notifyFor) {
                val value = Settings.Global
                    .getFloat(context.contentResolver, "animator_duration_scale", 1f)
                emit(value)
            }
        } finally {
            resolver.unregisterContentObserver(observer)
        }
    }
}

package unnamed

import android.app.NotificationManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import org.branonor.app.AppStorage
import org.branonor.app.ZapService

/** ZapService's companion; the service has no static members of its own. */
class ZapServiceCompanion

/**
 * The service's coroutines, by kind: 3 keeps the notification in step with the bot's state, 4
 * starts the bot on the stored list (or ends the service when there is none).
 */
class SyncCoroutine(val service: ZapService, completion: Continuation<*>?, val kind: Byte) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion)

    private suspend fun run() {
        val manager = service.getSystemService(NotificationManager::class.java)
        BotController.stateView.collect { s ->
            val key = ZapService.buildStateKey(s)
            if (key != service.stateKey) {
                service.stateKey = key
                manager?.notify(42, service.buildNotification(s))
            }
        }
    }
}

class ZapCoroutine(val service: ZapService, completion: Continuation<*>?, val kind: Byte) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion)

    private fun run() {
        val last = AppStorage.loadLastList(service)
        if (last == null) {
            AppLog.writeLog("W", "service", "no list chosen; stopping")
            service.stopSelf()
            return
        }
        val members = last.members.map { it as String }.toSet()
        BotController.start(service, FollowSet(last.dTag, last.name, members, members.size, 0, false),
            last.muted.map { it as String }.toSet())
    }
}

// Stand-in: declarations of the Compose foundation / runtime internals that the minified build
// merged into LogPublisher.kt (MutatorMutex's mutate: MutatePriority, its Mutator record and
// holder; the animator-scale ContentObserver) and into SettingsPublishCoroutine.kt (its
// non-settings coroutine cases). No job of the app reaches them: types and members only.
package unnamed

import android.database.ContentObserver
import android.os.Handler
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/** MutatePriority. */
enum class MutationScope { Default, UserInput, PreventUserInput }

/** MutatorMutex.Mutator. */
class MutationRecord(@JvmField val priority: MutationScope, @JvmField val job: Job)

/** MutatorMutex. */
class MutationHolder {
    @JvmField val ref = AtomicReference<MutationRecord?>(null)
    @JvmField val mutex = Mutex()
}

/** The ContentObserver that signals the animator-scale flow. */
open class CollectorContentObserver(handler: Handler?) : ContentObserver(handler)

// SettingsPublishCoroutine cases 1-7 (snapshot-flow collection, pointer input, a pending task,
// a ticking counter, a loader, a stored block, a child launcher).
interface StateWatcher { val state: kotlinx.coroutines.flow.Flow<Any?> }
object FlowSinks { @JvmField val primary = kotlinx.coroutines.flow.FlowCollector<Any?> { } }
interface InputEvents
interface InputSource { val scope: Any? }
interface GestureHost {
    val input: InputSource
    fun handleInput(events: InputEvents, first: Any?, second: Any?, third: Any?)
}
object InputScope {
    suspend fun forEachEvent(scope: Any?, block: suspend InputEvents.() -> Unit): Unit =
        throw UnsupportedOperationException("pointer input")
}
interface PendingTask
object CoroutineUtils {
    suspend fun awaitTask(task: PendingTask, arg: Any?): Any? = throw UnsupportedOperationException("awaitTask")
}
interface Counter { var ticks: Int }
interface Loader { suspend fun load(): Any? }
interface BlockOwner { val block: suspend (BlockOwner) -> Unit }
interface ChildLauncher { fun launchAll(scope: kotlinx.coroutines.CoroutineScope) }

// Stand-in: compile-only declarations of androidx.lifecycle's ProcessLifecycleOwner pieces (the
// empty activity callbacks, the owner's counters and registry, the report fragment) that the
// minified build merged into src/main/java/unnamed. Nothing registers them; no job reaches them.
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler

/** EmptyActivityLifecycleCallbacks. */
abstract class EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

abstract class Lifecycle {
    /**
     * Only two events here; androidx's Lifecycle.Event also has ON_CREATE, ON_RESUME, ON_PAUSE,
     * ON_DESTROY and ON_ANY.
     */
    enum class Event { ON_START, ON_STOP }
}

abstract class LifecycleRegistry {
    abstract fun handleLifecycleEvent(event: Lifecycle.Event)
}

/** ProcessLifecycleOwner: started (d) and resumed (e) counts. */
abstract class ProcessLifecycleOwner {
    @JvmField var d = 0
    @JvmField var e = 0
    @JvmField var f = false
    @JvmField var g = false
    @JvmField var h: Handler? = null
    @JvmField var registry: LifecycleRegistry? = null
    @JvmField var j: Runnable? = null
    @JvmField var initializationListener: Any? = null
    abstract fun activityResumed()
}

/**
 * Overrides nothing, so it dispatches no lifecycle events, unlike androidx's ReportFragment.
 */
@Suppress("DEPRECATION")
open class ReportFragment : android.app.Fragment() {
    @JvmField var processListener: Any? = null

    companion object {
        @JvmField var e = 0
    }
}

object Api29Impl {
    @JvmStatic fun registerActivityLifecycleCallbacks(activity: Activity, callbacks: Application.ActivityLifecycleCallbacks) =
        activity.registerActivityLifecycleCallbacks(callbacks)
}

/** The other types one R8-merged Parcelable.Creator builds (activity result, orientation, saved state, snapshot float and long states). */
class ActivityResult(intent: android.content.Intent?, resultCode: Int)
class nt(orientation: Int)
class hc0(source: android.os.Parcel)
/**
 * Values are dropped, while Compose's parcelable snapshot states hold theirs.
 */
class ParcelableSnapshotMutableFloatState(value: Float)
class ParcelableSnapshotMutableLongState(value: Long)

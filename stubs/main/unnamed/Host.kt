// Stand-in for androidx.activity / androidx.core / Compose UI host pieces that MainActivity calls
// (no AndroidX artifact is served here): ComponentActivity, ComposeView, the view-tree owner
// lookups and the edge-to-edge helpers, on platform calls.
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import org.branonor.app.R

open class ComponentActivity : Activity()

/** Hosts a composition: the content frame and, over it, the overlay frame for dialogs. */
class ComposeView(context: Context) : FrameLayout(context) {
    private val contentFrame = FrameLayout(context)
    private val overlayFrame = FrameLayout(context)
    private var composer: Composer? = null

    init {
        addView(contentFrame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(overlayFrame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Drops the parent, where Compose's ComposeView keeps it as the parent context of its
     * composition.
     */
    fun setParentCompositionContext(parent: Any?) {}

    fun setContent(content: ContentFunction) {
        composer?.dispose()
        contentFrame.removeAllViews()
        overlayFrame.removeAllViews()
        composer = g60(contentFrame, overlayFrame, content).also { it.compose() }
    }

    /** The root content fills the window, whatever layout params the view was given. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An AT_MOST or EXACTLY spec of 1080 becomes EXACTLY 1080, so even a wrap_content view
        // takes all the space it is offered; Compose's ComposeView measures its content and can
        // wrap it.
        fun fill(spec: Int) = if (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED) spec
        else MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(spec), MeasureSpec.EXACTLY)
        super.onMeasure(fill(widthMeasureSpec), fill(heightMeasureSpec))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        composer?.dispose()
    }
}

object ComposeLayout {
    @JvmField val defaultLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** The view-tree owner lookups: the tag on the view or its nearest parent that has one. */
private fun ownerTag(view: View, id: Int): Any? {
    var current: Any? = view
    while (current is View) {
        current.getTag(id)?.let { return it }
        current = current.parent
    }
    return null
}

object LifecycleOwners {
    @JvmStatic fun get(view: View): Any? = ownerTag(view, R.id.view_tree_lifecycle_owner)
}

object ViewModelOwners {
    @JvmStatic fun get(view: View): Any? = ownerTag(view, R.id.view_tree_view_model_store_owner)
}

object SavedStateOwners {
    @JvmStatic fun get(view: View): Any? = ownerTag(view, R.id.view_tree_saved_state_registry_owner)
}

/** The system bars' style (automatic: transparent bars). */
class SystemBarStyle

/** Edge-to-edge set-up by API level; below 28 nothing is changed. */
open class EdgeToEdgeBase {
    open fun setUp(statusBarStyle: SystemBarStyle, navigationBarStyle: SystemBarStyle, window: Window, view: View,
                   statusBarContrastEnforced: Boolean, navigationBarContrastEnforced: Boolean) {}

    open fun adjustLayoutInDisplayCutoutMode(window: Window) {}
}

/**
 * setUp stays empty here, so API 28 gets only the cutout mode; androidx.activity's API 28 version
 * also turns off decor fitting and sets the bar colors.
 */
open class EdgeToEdgeApi28 : EdgeToEdgeBase() {
    override fun adjustLayoutInDisplayCutoutMode(window: Window) {
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}

open class EdgeToEdgeApi29 : EdgeToEdgeStyler()

class EdgeToEdgeApi30 : EdgeToEdgeApi29() {
    override fun adjustLayoutInDisplayCutoutMode(window: Window) {
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}

/** WindowCompat.setDecorFitsSystemWindows. */
object m11 {
    /**
     * Below API 30 nothing happens here; WindowCompat instead sets system UI layout flags when
     * decor fitting is turned off.
     */
    @JvmStatic fun l(window: Window, decorFitsSystemWindows: Boolean) {
        if (Build.VERSION.SDK_INT >= 30) window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }
}

/** The API 29 system-bar contrast switches: status bar (v) and navigation bar (y). */
object g4 {
    @JvmStatic fun v(window: Window) {
        window.isStatusBarContrastEnforced = false
    }

    @JvmStatic fun y(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}

/** WindowInsetsControllerCompat: light status bars (o) and light navigation bars (n). */
abstract class t11 {
    abstract fun o(light: Boolean)
    abstract fun n(light: Boolean)
}

/** Below API 30: the system UI visibility flags. */
class ps1(private val window: Window) : t11() {
    private fun flag(flag: Int, on: Boolean) {
        val view = window.decorView
        @Suppress("DEPRECATION")
        view.systemUiVisibility = if (on) view.systemUiVisibility or flag else view.systemUiVisibility and flag.inv()
    }

    @Suppress("DEPRECATION")
    override fun o(light: Boolean) = flag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)

    @Suppress("DEPRECATION")
    override fun n(light: Boolean) = flag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light)
}

/** API 30 and up: the window's WindowInsetsController. */
open class qs1(private val window: Window) : t11() {
    private fun appearance(flag: Int, on: Boolean) {
        window.insetsController?.setSystemBarsAppearance(if (on) flag else 0, flag)
    }

    override fun o(light: Boolean) = appearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light)
    override fun n(light: Boolean) = appearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light)
}

class rs1(window: Window) : qs1(window)

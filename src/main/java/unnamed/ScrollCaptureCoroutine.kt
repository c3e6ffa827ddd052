package unnamed

import android.graphics.Rect
import android.view.ScrollCaptureSession
import java.util.function.Consumer

// Runs ScrollScanner.scan over the capture area and hands the result to the callback.
class ScrollCaptureCoroutine(
    private val scanner: ScrollScanner,
    private val session: ScrollCaptureSession,
    private val area: Rect,
    private val callback: Consumer<Rect>,
) {
    suspend fun capture() {
        // The edges are passed in left, top, right, bottom order.
        val clamp = IntClamp(area.left, area.top, area.right, area.bottom)
        val result = scanner.scan(session, clamp)
        // The callback runs only if scan returns normally, and it gets the result converted back
        // to a Rect.
        callback.accept(Selection.toRect(result))
    }
}

/*
 * Checks that checkRelay returns success against a live NostrRelay. Against a port with nothing
 * listening, it returns a failure whose message names ConnectException. The plain Application
 * class replaces the app's own, so Robolectric does not start it.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standins.NostrRelay
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RelayProbeTest {
    @Test
    fun probeSucceedsOnALiveRelayAndFailsOnAClosedPort() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        NostrRelay().use { relay ->
            assertTrue(checkRelay(context, relay.url, "a".repeat(64)).isSuccess)
        }
        // A free port is taken and closed straight away, so connecting to it is refused.
        val closed = ServerSocket(0).use { "ws://127.0.0.1:${it.localPort}" }
        val result = checkRelay(context, closed, "a".repeat(64))
        // orEmpty makes a success, which has no exception, fail the assertion instead of throwing.
        assertTrue(result.exceptionOrNull()?.message.orEmpty().contains("ConnectException"))
    }
}

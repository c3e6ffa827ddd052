/*
 * On each network becoming available, the pool reopens its down relays at once instead of waiting
 * out their backoff.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network

/** Reopens the pool's dropped relays as soon as a network is available again. */
class RelayNetworkCallback(private val pool: RelayPool) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = pool.reconnect()
}

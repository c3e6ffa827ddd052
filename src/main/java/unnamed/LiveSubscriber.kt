/*
 * Wraps a relay pool so every subscription it opens uses the same fixed id.
 */
package unnamed

/** The engine's live feed on the relay pool: subscriptions under the id "live". */
class LiveSubscriber(val pool: RelayPool) {
    /**
     * subscribe uses [subscriptionId] as the subscription id, so subscribers built from a pool
     * use "live".
     */
    val subscriptionId = "live"

    /**
     * A second call goes out under the same id as the first.
     */
    fun subscribe(filters: List<Filter>, listener: (String) -> Unit): Subscription =
        pool.subscribe(subscriptionId, filters, listener)
}

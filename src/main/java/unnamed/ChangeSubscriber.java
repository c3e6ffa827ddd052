/*
 * Event source that also accepts a callback to be told of changes.
 */
package unnamed;

public interface ChangeSubscriber extends EventSource {
    void subscribe(ChangeCallback callback);
}

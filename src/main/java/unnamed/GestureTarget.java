/*
 * A drag callback contract whose default cancel and dispose both end in onRelease and whose
 * default never intercepts.
 */
package unnamed;

public interface GestureTarget extends NodeDelegate {
    void onDrag(PointerEventData start, PointerPass current, long timeDelta);

    void onRelease();

    default void onCancel() {
        onRelease();
    }

    default void onDispose() {
        onRelease();
    }

    default boolean shouldIntercept() {
        return false;
    }

    default boolean isGestureNode() {
        // An implementer counts as a gesture node only when it is itself a GestureNode.
        return this instanceof GestureNode;
    }
}

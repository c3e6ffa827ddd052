package unnamed;

/**
 * Receives node attach, move, update and removal events, plus begin, end and commit signals.
 */
public interface NodeChangeListener {
    void onAttach(TreeNode node, NodeFrame frame, NodeParams params, NodeRegion region);

    void onClear();

    void onMove(TreeNode from, TreeNode to);

    void onBegin();

    void onEnd();

    void onCommit();

    void onRemove(NodeRef ref);

    void onUpdate(TreeNode node, NodeEntry entry, NodePayload payload, NodeSpan span, NodeRef firstRef, NodeRef secondRef);
}

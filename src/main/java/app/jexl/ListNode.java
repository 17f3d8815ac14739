/*
 * CompoundNode with no behaviour of its own; CompoundNode.simplify hands back a lone ListNode
 * child in place of its parent.
 */
package app.jexl;

public final class ListNode extends CompoundNode {
    public ListNode (final int index) {
        super(index);
    }
}

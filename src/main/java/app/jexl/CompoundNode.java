/*
 * Parse node that dispatches visitors to visitCompound and can collapse itself into a lone
 * ListNode child.
 */
package app.jexl;

import app.storage.NodeVisitor;
import app.engine.NodeList;

public class CompoundNode extends ParseNode {

   public NodeList child = null;

   @Override   public final Object
               accept  (final NodeVisitor that, final Object argument) {
               return that.visitCompound(this, argument);
   }
   /**
    * When child is null and the only child is a ListNode, returns that child detached from this
    * parent; otherwise returns this. ListNode extends this class, so either result fits the return
    * type.
    */
   public final CompoundNode
               simplify ( ) {
               if ( child == null
               &&((getChildCount() == 1 )
               && (children[0] instanceof ListNode) )) {
                  final ListNode list = (ListNode)children[0];
                  list.parent = null;
                  return list;
               }
               return this;
   }
   public CompoundNode
               (final int index) {
               super(index);
   }
}

/*
 * Parse node that sends a visitor to visitJoin, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class JoinNode extends ParseNode {

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
      return that.visitJoin(this, argument);
   }
   public JoinNode (final int index) {
      super(index);
   }
}

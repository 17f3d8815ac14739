/*
 * Parse node that sends a visitor to visitUnion, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class UnionNode extends ParseNode {

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
      return that.visitUnion(this, argument);
   }
   public UnionNode  (final int index) {
      super(index);
   }
}

/*
 * Parse node that sends a visitor to visitWhile, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class WhileNode extends ParseNode {

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
      return that.visitWhile(this, argument);
   }
   public WhileNode (final int index) {
      super(index);
   }
}

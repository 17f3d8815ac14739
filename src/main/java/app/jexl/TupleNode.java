/*
 * Parse node that sends a visitor to visitTuple, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class TupleNode extends ParseNode {

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
      return that.visitTuple(this, argument);
   }
   public TupleNode (final int index) {
      super(index);
   }
}

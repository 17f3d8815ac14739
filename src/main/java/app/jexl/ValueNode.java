/*
 * Parse node that sends a visitor to visitValue, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class ValueNode extends ParseNode {

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
      return that.visitValue(this, argument);
   }
   public ValueNode  (final int index) {
      super(index);
   }
}

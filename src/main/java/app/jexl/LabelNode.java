/*
 * Parse node that sends a visitor to visitLabel, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class LabelNode extends ParseNode {
   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
      return that.visitLabel(this, argument);
   }
   public LabelNode      (final int index) {
      super(index);
   }
}

/*
 * Parse node that sends a visitor to visitName, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class NameNode extends ParseNode {

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
      return that.visitName(this, argument);
   }

   public NameNode   (final int    index) {
      super(index);
   }
}

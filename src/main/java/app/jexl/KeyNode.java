/*
 * Parse node that sends a visitor to visitKey, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class KeyNode extends ParseNode {

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
      return that.visitKey(this, argument);
   }
   public KeyNode  (final int index) {
      super(index);
   }
}

/*
 * Parse node that sends a visitor to visitHash, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class HashNode extends ParseNode {

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
      return that.visitHash(this, argument);
   }
   public HashNode (final int index) {
      super(index);
   }
}

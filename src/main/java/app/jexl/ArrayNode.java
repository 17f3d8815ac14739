/*
 * Parse node that sends a visitor to visitArray, handing over itself and the caller's argument
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class ArrayNode extends ParseNode {
   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
      return that.visitArray(this, argument);
   }
   public ArrayNode (final int index) {
      super(index);
   }
}

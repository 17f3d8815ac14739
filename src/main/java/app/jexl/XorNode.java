/*
 * Parse node that sends a visitor to visitXor, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class XorNode extends ParseNode {
   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
      return that.visitXor(this, argument);
   }
   public XorNode (final int index) {
      super(index);
   }
}

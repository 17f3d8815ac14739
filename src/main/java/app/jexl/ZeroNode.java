/*
 * Parse node that sends a visitor to visitZero, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class ZeroNode extends ParseNode {
   @Override   public final Object
               accept (final NodeVisitor that, final Object argument) {
               return that.visitZero(this, argument);
   }
   public ZeroNode    (final int index) {
               super(index);
   }
}

/*
 * Parse node that sends a visitor to visitYield, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class YieldNode extends ParseNode {
   @Override   public final Object
               accept  (final NodeVisitor that, final Object argument) {
               return that.visitYield(this, argument);
   }
   public YieldNode   (final int index) {
               super(index);
   }
}

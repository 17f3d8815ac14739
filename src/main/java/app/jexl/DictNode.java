/*
 * Parse node that sends a visitor to visitDict, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class DictNode extends ParseNode {

   @Override   public final Object
               accept (final NodeVisitor that, final Object argument) {
               return that.visitDict(this, argument);
   }
   public DictNode    (final int index) {
               super(index);
   }
}

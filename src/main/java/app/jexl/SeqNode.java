/*
 * Parse node that sends a visitor to visitSeq, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class SeqNode extends ParseNode {

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
      return that.visitSeq(this, argument);
   }
   public SeqNode (final int index) {
      super(index);
   }
}

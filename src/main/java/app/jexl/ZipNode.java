/*
 * Parse node that sends a visitor to visitZip, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class ZipNode extends ParseNode {
   @Override public final Object
                accept (final NodeVisitor that, final Object  argument) {
                return that.visitZip(this, argument);
   }
   public ZipNode      (final int index) {
                super(index);
   }
}

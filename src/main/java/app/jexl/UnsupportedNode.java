/*
 * Parse node whose accept always throws UnsupportedOperationException instead of calling any
 * visitor method.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class UnsupportedNode extends ParseNode {

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
          throw new UnsupportedOperationException("unexpected type of node");
   }

   public UnsupportedNode   (int index) {
          super(index);
   }
}

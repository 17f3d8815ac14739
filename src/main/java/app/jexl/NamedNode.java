/*
 * Parse node carrying a text, which toString returns, and an index field of its own; YamlNode
 * overrides its accept.
 */
package app.jexl;

import app.storage.NodeVisitor;

public class NamedNode extends ParseNode {

   public String text;
   /**
    * Separate from the index passed to ParseNode; it starts at -1 whatever the constructor
    * argument.
    */
   public int index;

   @Override
   public Object accept (final NodeVisitor that, final Object argument) {
      return that.visitNamed(this, argument);
   }
   public NamedNode (final int index) {
      super(index);
      text = null;
      this.index = -1;
   }
   @Override public final String toString ( ) {
      return text;
   }
}

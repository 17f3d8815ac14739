/*
 * Parse node holding a text, null until assigned and returned unchanged by toString, that sends
 * visitors to visitText with the caller's argument.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class TextNode extends ParseNode {

   public String text;

   @Override   public final Object
               accept    (final NodeVisitor that, final Object argument) {
               return that.visitText(this, argument);
   }
   @Override   public final String toString ( ) {
               return text;
   }
   public TextNode    (final int index) {
               super(index);
   }
}

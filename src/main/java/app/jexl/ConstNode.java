/*
 * Parse node for a constant that keeps its source text, which toString returns, and an Integer
 * value that setText derives from that text.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class ConstNode extends ParseNode {

   public Integer value;
   public String text;

   @Override   public final Object
               accept     (final NodeVisitor that, final Object argument) {
               return that.visitConst(this, argument);
   }
   /** Stores the text and its value as a plain decimal number, or null when it is not one. */
   public final
               void setText(final String string) {
               Integer r = null;
               int d;
               text = string;
               if (string != null) {
                  int n = 0;
                  // Every char must be a digit. A lone '0' gives 0, but a leading '0' in a longer
                  // string such as "07" gives null, while "120" gives 120. A sign, as in "-5",
                  // gives null, and a null string leaves value null.
                  for (int i = 0, l = string.length(); i < l; ++i) {
                     d = (int) string.charAt(i);
                     if ( d == (int) '0') {
                        if (l == 1) { value = 0; return; }
                        if (n == 0) { value = null; return; }
                     } else if (d < (int) '0' || d > (int) '9') { value = null; return; }
                     // Values beyond int range wrap around under int arithmetic rather than
                     // failing.
                     n = (n * 10) + (d - (int) '0');
                  }
                  r = n;
               }
               value = (r);
               }
   public ConstNode  (final int index) {
               super(index);
   }
   @Override   public final String toString ( ) {
               return text;
   }
}

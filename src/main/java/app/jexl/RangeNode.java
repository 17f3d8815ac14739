/*
 * Parse node whose final kind5 decides which of six visitor methods accept calls. 0 to 4 each
 * reach their own method, while any other number, including negatives or values above 5, reaches
 * visitRangeKind5.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class RangeNode extends ParseNode {

   public final int kind5;

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {
             switch (kind5) {
             
             case 0: return that.visitRangeKind0(this, argument);
             case 1: return that.visitRangeKind1(this, argument);
             case 2: return that.visitRangeKind2(this, argument);
             case 3: return that.visitRangeKind3(this, argument);
             case 4: return that.visitRangeKind4(this, argument);
             default:return that.visitRangeKind5(this, argument);
   
             }
   }
   public RangeNode   (final int index, final int kind) {
      super(index);
               kind5        =kind;
   }

}

/*
 * Parse node whose kind6, fixed at construction, picks one of six visitor methods. Kinds 0 to 4
 * each map to their own method, and any other value, negative included, maps to visitSliceKind5.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class SliceNode extends ParseNode {

   public final int kind6;

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {

         switch (kind6) {

         case 0: return that.visitSliceKind0(this, argument);
         case 1: return that.visitSliceKind1(this, argument);
         case 2: return that.visitSliceKind2(this, argument);
         case 3: return that.visitSliceKind3(this, argument);
         case 4: return that.visitSliceKind4(this, argument);
         default:return that.visitSliceKind5(this, argument);

         }
   }

   public SliceNode (final int index, final int kind      ) {
      super(index);
               kind6=                kind;
   }
}

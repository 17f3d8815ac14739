/*
 * Parse node whose kind3, fixed at construction, picks one of six visitor methods. Kinds 0 to 4
 * each map to their own method, and any other value, negative included, maps to visitPairKind5.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class PairNode extends ParseNode {

   public final int kind3;

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {

        switch (kind3) {

             case 0: return that.visitPairKind0(this, argument);
             case 1: return that.visitPairKind1(this, argument);
             case 2: return that.visitPairKind2(this, argument);
             case 3: return that.visitPairKind3(this, argument);
             case 4: return that.visitPairKind4(this, argument);
             default:return that.visitPairKind5(this, argument);

        }
   }
   public PairNode (final int index, final int kind      ) {
      super(index);
               kind3=                kind;
   }
}

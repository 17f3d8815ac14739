/*
 * Parse node whose kind7, fixed at construction, picks one of six visitor methods. Kinds 0 to 4
 * each map to their own method, and any other value, negative included, maps to visitTypeKind5.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class TypeNode extends ParseNode {

   public final int kind7;

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {

             switch (kind7) {

             case 0: return that.visitTypeKind0(this, argument);
             case 1: return that.visitTypeKind1(this, argument);
             case 2: return that.visitTypeKind2(this, argument);
             case 3: return that.visitTypeKind3(this, argument);
             case 4: return that.visitTypeKind4(this, argument);
             default:return that.visitTypeKind5(this, argument);

             }
   }

   public TypeNode (final int index, final int kind) {
      super(index);
               kind7        =kind;
   }
}

/*
 * Parse node whose kind8, fixed at construction, picks one of six visitor methods. Kinds 0 to 4
 * each map to their own method, and any other value, negative included, maps to visitUpdateKind5.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class UpdateNode extends ParseNode {

   public final int kind8;
   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {

             switch (kind8) {

             case 0: return that.visitUpdateKind0(this, argument);
             case 1: return that.visitUpdateKind1(this, argument);
             case 2: return that.visitUpdateKind2(this, argument);
             case 3: return that.visitUpdateKind3(this, argument);
             case 4: return that.visitUpdateKind4(this, argument);
             default:return that.visitUpdateKind5(this, argument);

             }
   }

   public UpdateNode (final int index, final int kind) {
      super(index);
      kind8=kind;
   }
}

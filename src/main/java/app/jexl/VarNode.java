/*
 * Parse node whose kind9, set once in the constructor, selects the visitor method. Values 0
 * through 4 have dedicated methods, and all remaining values fall through to visitVarKind5.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class VarNode extends ParseNode {

   public final int kind9;
   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {

             switch (kind9) {

             case 0: return that.visitVarKind0(this, argument);
             case 1: return that.visitVarKind1(this, argument);
             case 2: return that.visitVarKind2(this, argument);
             case 3: return that.visitVarKind3(this, argument);
             case 4: return that.visitVarKind4(this, argument);
             default:return that.visitVarKind5(this, argument);

             }
   }

   public VarNode (final int index, final int     kind) {
      super(index);
      kind9 =kind;
   }
}

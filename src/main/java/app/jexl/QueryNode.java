/*
 * Parse node whose kind4, set once in the constructor, selects the visitor method. Values 0
 * through 4 have dedicated methods, and all remaining values fall through to visitQueryKind5.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class QueryNode extends ParseNode {

   public final int kind4;

   @Override
   public final Object accept (final NodeVisitor that, final Object argument) {

     switch (kind4) {

       case 0: return that.visitQueryKind0(this, argument);
       case 1: return that.visitQueryKind1(this, argument);
       case 2: return that.visitQueryKind2(this, argument);
       case 3: return that.visitQueryKind3(this, argument);
       case 4: return that.visitQueryKind4(this, argument);
       default:return that.visitQueryKind5(this, argument);

     }
   }

   public QueryNode (final int index, final int kind      ) {
      super(index);
               kind4= kind;
   }
}

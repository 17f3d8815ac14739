/*
 * Parse node whose kind chooses its visitor method and which caches a boolean computed over its
 * children. reset fills result and validate returns it. So validate gives false until reset has
 * run, and it does not follow later changes to the children. toString prints the node through a
 * fresh ExprPrinter.
 */
package app.jexl;

import app.storage.NodeVisitor;
import app.engine.ExprPrinter;

public final class FlagNode extends ParseNode {

   /**
    * Cached outcome of reset; starts false.
    */
   public boolean      result;
   public final int    kind2;


   @Override   public final Object
               accept  (final NodeVisitor that, final Object argument) {
             // Kinds 0 and 1 have their own methods; every other value, negative included, goes to
             // visitFlagKind2.
             switch (kind2) {

               case 0: return that.visitFlagKind0(this, argument);
               case 1: return that.visitFlagKind1(this, argument);
               default: return that.visitFlagKind2(this, argument);
             }
             
   }

   @Override   public final
               boolean
               validate(final boolean empty){
             // Returns the cached result for every kind; the empty argument is not read.
             switch (kind2) {
               case 0:    return result;
               case 1:    return result;
               default:   return result;
             }
   }

   /**
    * Sets result to the AND of the children's validate results, stopping at the first false; with
    * no children it stays true. Each child is told true when it is an ExpressionMarker. In
    * addition, kind 0 always tells HashNode children true, and kinds other than 0 and 1 always
    * tell NameNode children true.
    */
   @Override   public final
               void reset ( ) {
               ParseNode child;
               int i;
             switch (kind2) {
               case 0:
                  for ( result = true, i = 0;
                        i < getChildCount() && result;   ++i) {
                  child = children[i];
                  if   ( child instanceof
                           HashNode){
                           result = child.validate(true);
                        }else {
                           result =   child.validate(child instanceof ExpressionMarker);
                  }
                  }
               return;
               case 1:
                  for ( result = true, i = 0;
                        i < getChildCount() && result;   ++i) {
                  child = children[i];
                  result = child.validate(child instanceof ExpressionMarker);
                  }   return;
               default:
                  for ( result = true, i = 0;
                        i < getChildCount() && result;   ++i) {
                  child = children[i];
                  if            (child instanceof NameNode) {
                     result   =  child.validate(true);
                  }else         {
                  result   = child.validate(child instanceof ExpressionMarker);
                  }
                  }  return;
             }
   }
   @Override   public final
               String toString ( ) {
             switch (kind2) {

               case 0: return  new ExprPrinter().print(this);
               case 1: return  new ExprPrinter().print(this);
               default:return  new ExprPrinter().print(this);
             }
   }

   public FlagNode (final int i, final int kind) {
      super(i);
      kind2 = kind;
   }
}

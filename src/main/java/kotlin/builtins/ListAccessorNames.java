/*
 * Holds two Name constants, the identifiers getFirst and getLast, created once when the class
 * loads.
 */
package kotlin.builtins;

import names.Name;

public abstract class ListAccessorNames {
   public static final Name GET_FIRST;
   public static final Name GET_LAST;

   static {
      GET_FIRST = Name.identifier("getFirst");
      GET_LAST = Name.identifier("getLast");
   }
}

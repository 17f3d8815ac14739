/*
 * Maps ListMethodVisibility ordinals to switch cases 1 to 5 in an order that differs from
 * declaration order: HIDDEN, ordinal 0, maps to 1, while VISIBLE, ordinal 1, maps to 5.
 */
package kotlin.builtins;

// Switch table for ListMethodVisibility ordinals.
public abstract class ListMethodVisibilityMapping {
   public static final int[] $SwitchMap$builtins$ListMethodVisibility;

   static {
      // Sized by values(), so any constant not listed below keeps case 0; each swallowed
      // NoSuchFieldError likewise leaves its slot 0.
      int[] cases = new int[ListMethodVisibility.values().length];
      try {
         cases[ListMethodVisibility.HIDDEN.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[ListMethodVisibility.DEPRECATED_LIST_METHODS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[ListMethodVisibility.NOT_CONSIDERED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[ListMethodVisibility.DROP.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[ListMethodVisibility.VISIBLE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$builtins$ListMethodVisibility = cases;
   }
}

/*
 * Maps each JvmBuiltIns$Kind ordinal to a switch case: FROM_DEPENDENCIES 1, FROM_CLASS_LOADER 2,
 * FALLBACK 3; any other ordinal stays 0.
 */
package kotlin.builtins;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns$Kind;

// Switch table for JvmBuiltIns$Kind ordinals.
public abstract class JvmBuiltInsKindMapping {
   public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$jvm$JvmBuiltIns$Kind;

   static {
      int[] cases = new int[JvmBuiltIns$Kind.values().length];
      // A constant absent at run time throws NoSuchFieldError; catching it leaves that slot 0
      // instead of failing class initialization.
      try {
         cases[JvmBuiltIns$Kind.FROM_DEPENDENCIES.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[JvmBuiltIns$Kind.FROM_CLASS_LOADER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[JvmBuiltIns$Kind.FALLBACK.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$jvm$JvmBuiltIns$Kind = cases;
   }
}

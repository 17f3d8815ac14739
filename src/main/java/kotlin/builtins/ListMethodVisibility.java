/*
 * Five visibility constants; ENTRIES wraps values() through ParameterUtils.enumEntries once, when
 * the class loads.
 */
package kotlin.builtins;

import enums.EnumEntries;

import analytics.params.ParameterUtils;

public enum ListMethodVisibility {
   HIDDEN,
   VISIBLE,
   DEPRECATED_LIST_METHODS,
   NOT_CONSIDERED,
   DROP;

   private static final EnumEntries ENTRIES;

   static {
      ENTRIES = ParameterUtils.enumEntries(values());
   }
}

/*
 * Immutable wrapper around a single ModuleDescriptor that is set at construction.
 */
package kotlin.builtins;

import declarations.ModuleDescriptor;

public final class ModuleHolder {
   public final ModuleDescriptor module;

   public ModuleHolder(ModuleDescriptor module) {
      this.module = module;
   }
}

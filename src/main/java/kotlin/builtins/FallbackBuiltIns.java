/*
 * Singleton built-ins whose static INSTANCE uses a StorageManager labelled "FallbackBuiltIns" and
 * whose declaration filter is NO_FILTER.
 */
package kotlin.builtins;

import filters.PlatformDependentDeclarationFilter;
import filters.PlatformDependentDeclarationFilters;

import storage.StorageManager;
import base.BuiltInsBase;

public final class FallbackBuiltIns extends BuiltInsBase {
   public static final FallbackBuiltIns INSTANCE;

   static {
      FallbackBuiltIns instance = new FallbackBuiltIns(new StorageManager("FallbackBuiltIns"));
      // initialize() runs before INSTANCE is assigned, so class initialization publishes only an
      // initialized object.
      instance.initialize();
      INSTANCE = instance;
   }

   public FallbackBuiltIns(StorageManager storageManager) {
      super(storageManager);
   }

   @Override
   public final PlatformDependentDeclarationFilter getPlatformDependentDeclarationFilter() {
      return PlatformDependentDeclarationFilters.NO_FILTER;
   }
}

/*
 * Bundles a ToolbarOwner with an s0_2 instance in final fields, both set once in the constructor.
 */
package app.toolbar;

import androidx.fragment.app.s0_2;

public final class FragmentHolder {

   public final ToolbarOwner owner;
   public final s0_2 fragmentManager;

   public FragmentHolder(ToolbarOwner owner, s0_2 fragmentManager) {
      this.owner = owner;
      this.fragmentManager = fragmentManager;
   }
}

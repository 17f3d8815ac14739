/*
 * An ArrayList whose lookup and removal accept only TypeArgument elements. The Object overloads
 * return false or -1 for any other value, including null, and otherwise cast to call the typed
 * overloads, which reach ArrayList's own methods.
 */
package app.types;

import java.util.ArrayList;

public final class FunctionTypeList extends ArrayList implements TypeMarker {
	public boolean contains(TypeArgument typeArgument) {
      return super.contains(typeArgument);
   }

   public int getSize() {
      return super.size();
   }

   public int indexOf(TypeArgument typeArgument) {
      return super.indexOf(typeArgument);
   }

   public int lastIndexOf(TypeArgument typeArgument) {
      return super.lastIndexOf(typeArgument);
   }

   public boolean remove(TypeArgument typeArgument) {
      return super.remove(typeArgument);
   }

   public FunctionTypeList(int size) {
		super(size);
	}

	@Override
   public final int size() {
      // getSize calls super.size, so this indirection does not recurse.
      return getSize();
   }

   @Override
   public final boolean contains(Object o) {
      // The cast makes the compiler pick the TypeArgument overload, which calls ArrayList.contains
      // instead of re-entering this method.
      return !(o instanceof TypeArgument)?false:(this.contains((TypeArgument) o));
   }

   @Override
   public final int indexOf(Object o) {
      return !(o instanceof TypeArgument)?-1:(this.indexOf((TypeArgument) o));
   }

   @Override
   public final int lastIndexOf(Object o) {
      return !(o instanceof TypeArgument)?-1:(this.lastIndexOf((TypeArgument) o));
   }

   @Override
   public final boolean remove(Object o) {
      return !(o instanceof TypeArgument)?false:(this.remove((TypeArgument) o));
   }
	
}

/*
 * Finds an array type's raw class by building its JVM binary name from the component's raw class
 * and the dimension count.
 */
package app.typeresolve;

public final class ArrayTypeResolver extends TypeResolver {
	public final TypeResolver componentType;
	public final int dimensions;
	
	public ArrayTypeResolver(TypeResolver componentType,int dimensions) {
		this.componentType = componentType;
		this.dimensions = dimensions;
	}

	@Override
	public final Class getRawClass() {
		final Class componentClass = componentType.getRawClass();
		final StringBuilder b = new StringBuilder();
		for (int i=0;i<dimensions;i++)
			b.append("[");
		// With component String and dimensions 2, the built name is [[Ljava.lang.String; and it is
		// loaded uninitialized through the component's class loader.
		b.append("L").append(componentClass.getName()).append(";");
		try {
			return Class.forName(b.toString(), false, componentClass.getClassLoader());
		}catch (ClassNotFoundException cnfe) {
			throw new IllegalStateException("This was not supposed to happend",cnfe);
		}
	}
}

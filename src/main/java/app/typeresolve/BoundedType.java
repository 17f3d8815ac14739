/*
 * Models a type by its first bound and any remaining interface bounds.
 */
package app.typeresolve;

import java.lang.reflect.Type;

public interface BoundedType extends Type {
	
	public abstract Type getFirstBound();
	
	public abstract Type[] getInterfaceBounds();
}

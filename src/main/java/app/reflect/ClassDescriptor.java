/*
 * Describes a class by its type parameters, companion flag and visibility marker, along with its
 * annotations.
 */
package app.reflect;

import java.util.List;

public interface ClassDescriptor extends Annotated {
	
	public abstract List getTypeParameters();

	public abstract boolean isCompanion();

	public abstract Marker getVisibility();
	
}

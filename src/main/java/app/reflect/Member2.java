/*
 * Describes a declared member by its name, qualified name, containing declaration and modifiers,
 * plus identity comparison and hashing.
 */
package app.reflect;

public interface Member2 extends Scoped, Annotated, Marker {
	
	public abstract boolean isSameAs(Object o);
	
	public abstract boolean isFinal();
	
	public abstract boolean isOpen();
	
	public abstract int hashCode();

	public abstract String getName();

	public abstract boolean isAbstract();

	public abstract String getFqName();

	public abstract Object getContainingDeclaration();

	public abstract boolean isPrivate();
	
}

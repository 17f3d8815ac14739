/*
 * Describes a property's lateinit and const flags and exposes its getter function.
 */
package app.reflect;

public interface PropertyDescriptor extends Declaration {
	
	public abstract boolean isLateinit();

	public abstract boolean isConst();

	public abstract Function getGetter();

}

/*
 * Adds a typed setter and a receiver-less set operation to a delegated property.
 */
package app.reflect;

public interface MutableDelegatedProperty extends DelegatedProperty, MutableProperty {

	public abstract SetterDescriptor getSetter();
	
	public abstract void set(Object value);
	
}

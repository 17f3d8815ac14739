/*
 * Describes a property read without a receiver, exposing its value, delegate object and getter.
 */
package app.reflect;

import app.functions.Function0;

public interface DelegatedProperty extends PropertyDescriptor, Function0 {
	
	public abstract Object get();
	
	public abstract Object getDelegate();

	public abstract PropertyGetterDescriptor getGetter();
	
}

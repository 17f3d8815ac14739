/*
 * Describes a property read through a receiver object, returning its value, its delegate and a
 * narrowed getter.
 */
package app.reflect;

import app.functions.Function1;

public interface PropertyWithReceiver extends PropertyDescriptor, Function1 {
	public abstract Object get(Object receiver);
	
	public abstract Object getDelegate(Object receiver);
	
	public abstract PropertyGetter getGetter();
}

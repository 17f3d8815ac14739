/*
 * Adds receiver-taking write access and a narrowed Setter to receiver-bound properties.
 */
package app.reflect;

public interface MutablePropertyWithReceiver extends PropertyWithReceiver, MutableProperty {

	public abstract Setter getSetter();

	public abstract void set(Object receiver, Object value);
	
}

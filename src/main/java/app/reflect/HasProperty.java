/*
 * Declares one accessor that returns the related property descriptor.
 */
package app.reflect;

public interface HasProperty {
	public abstract PropertyDescriptor getProperty();
}

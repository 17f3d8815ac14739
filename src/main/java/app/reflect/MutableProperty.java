/*
 * Extends property descriptors with a setter accessor, whose return type the subinterfaces shown
 * here narrow.
 */
package app.reflect;

public interface MutableProperty extends PropertyDescriptor {
	Callable2 getSetter();
}

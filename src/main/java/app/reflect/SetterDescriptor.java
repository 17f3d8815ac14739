/*
 * Joins the Callable2 contract with Function1, declaring no members of its own.
 */
package app.reflect;

import app.functions.Function1;

public interface SetterDescriptor extends Callable2, Function1 {
	
}

/*
 * Joins the Function declaration contract with Function0, declaring no members of its own.
 */
package app.reflect;

import app.functions.Function0;

public interface PropertyGetterDescriptor extends Function, Function0 {
}

/*
 * Joins the Function declaration contract with Function1, declaring no members of its own.
 */
package app.reflect;

import app.functions.Function1;

public interface PropertyGetter extends Function, Function1 {
}

/*
 * Joins the Callable2 contract with Assignable, declaring no members of its own.
 */
package app.reflect;

import app.functions.Assignable;

public interface Setter extends Callable2, Assignable {
}

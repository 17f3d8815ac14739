/*
 * Declares an empty abstract type with no members or behavior.
 */
package app.exceptions;

public abstract class AbstractBase {
}

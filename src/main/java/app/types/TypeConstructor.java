/*
 * Narrows Classifier to type constructors, declaring no members of its own.
 */
package app.types;

public interface TypeConstructor extends Classifier {
}

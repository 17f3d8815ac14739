/*
 * Empty marker interface; ParseNode.validate passes true to children that implement it.
 */
package app.jexl;

public abstract interface ExpressionMarker {
}

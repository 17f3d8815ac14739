/*
 * Parse node that holds a text, which toString returns as is, and sends visitors to visitString
 * with the caller's argument.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class StringNode extends ParseNode {
    public String text;
    public StringNode  (final int index) {
        super(index);
    }

    @Override
    public final Object accept (final NodeVisitor that, final Object argument) {
        return that.visitString(this, argument);
    }
    @Override
    public final String toString ( ) {
        return text;
    }
}

/*
 * Expression parse node holding a text, which toString returns, that sends visitors to visitWord
 * with the caller's argument.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class WordNode extends ParseNode implements ExpressionMarker {

    public String text;

    /**
     * Always true whatever the argument, so FlagNode.reset never stops at a WordNode child.
     */
    @Override
    public final boolean
                validate(final boolean empty){
                return true;
    }
    @Override
    public final Object
                accept (final NodeVisitor that, final Object argument) {
                return that.visitWord(this, argument);
    }

    public WordNode  (
                final int   index) {
                super(index);
    }
    @Override
    public final String
                toString ( ) {
                return text;
    }
}

/*
 * Expression parse node built with the fixed index 53. It owns a fresh NumberParser, delegates
 * toString to it, and always reports itself valid.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class MapNode extends ParseNode implements ExpressionMarker {
    public final NumberParser table;

    /**
     * Always true whatever the argument, so FlagNode.reset never stops on this node.
     */
    @Override   public final
                boolean
                validate(final boolean empty){
                return true;
    }
    @Override
    public final Object accept   (final NodeVisitor that, final Object argument) {
                return that.visitMap(this, argument);
    }

    public MapNode (
    ) {
        super(53);
        this.table = new NumberParser();
    }
    @Override   public final String toString ( ) {
                return table.toString();
    }
}

/*
 * Parse node for an expression; it sends visitors to visitExpression and passes its kind to
 * ParseNode.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class ExpressionNode extends ParseNode
{
    @Override
    public final Object accept(NodeVisitor visitor, Object data)
    {
        return visitor.visitExpression(this, data);
    }

    public ExpressionNode(int type)
    {
        super(type);
    }
}

/*
 * Base of the parse tree. It holds a node kind, a packed source position, child and parent links,
 * and a cachedValue slot shared by source locations and cached getters, setters and methods.
 * Subclasses implement accept for visitors. setChild grows the child array on demand.
 * getSourceLocation unpacks the position and takes the source name from the nearest ancestor.
 * validate, isTerminal and clearCache walk the children recursively.
 */
package app.jexl;

import app.storage.NodeVisitor;

import diagnostics.SourceLocation;

import introspection.CachedGetter;
import introspection.CachedMethod;
import introspection.CachedSetter;

public abstract class ParseNode
{
    public final int kind;         // Node kind.
    public int location;           // this node's source position
    /**
     * May hold a SourceLocation, read by getSourceLocation, or a CachedGetter, CachedSetter or
     * CachedMethod, which clearCache removes.
     */
    public volatile Object cachedValue;

    public ParseNode[] children;   // Subtrees

    /**
     * setChild does not set this link.
     */
    public ParseNode parent;       // Node parent

    public ParseNode(int typ)
    {
        kind = typ;
        // A value of -1 means no position, so getSourceLocation falls back to an ancestor's
        // location.
        location = -1;
    }

    public abstract Object accept(NodeVisitor nodeVisitor, Object data);

    /**
     * Grows the array to exactly index plus 1 and copies the old slots. For example, with two
     * children, setChild at index 4 gives five slots, with 2 and 3 left null. The recursive walks
     * dereference every slot, so gaps must be filled.
     */
    public final void setChild(ParseNode child, int index)
    {
        if (children == null)
        {
            children = new ParseNode[index + 1];
        }
        else
        {
            if (index >= children.length)
            {
                ParseNode[] temp = new ParseNode[index + 1];
                System.arraycopy(children, 0, temp, 0, children.length);
                children = temp;
            }
        }
        children[index] = child;
    }

    public final void setPosition(Token token)
    {
        int line = token.beginLine;
        int column = token.beginColumn;
        // line in the high bits, column in the low 12 bits
        location = (line << 12) | (column & 0xfff);
    }

    /**
     * Returns false at once when given false. When given true, every child must validate: NameNode
     * and HashNode children get true, and other children get true only if they implement
     * ExpressionMarker. Unless a subclass overrides this, a non-marker child therefore fails the
     * whole check. A leaf given true passes.
     */
    public boolean validate(boolean emptyNode)
    {
        if (emptyNode)
        {
            for (int i = 0; i < getChildCount(); i++)
            {
                ParseNode child = children[i];
                if (child instanceof NameNode)
                {
                    if (!child.validate(true))
                    {
                        return false;
                    }
                }
                else if (child instanceof HashNode)
                {
                    if (!child.validate(true))
                    {
                        return false;
                    }
                }
                else
                {
                    if (!child.validate(child instanceof ExpressionMarker))
                    {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public void reset()
    {
        // Nothing to do.
    }

    public final SourceLocation getSourceLocation()
    {
        SourceLocation source = null;
        for (ParseNode n = this; n != null; n = n.parent)
        {
            if (n.cachedValue instanceof SourceLocation)
            {
                source = (SourceLocation) n.cachedValue;
                break;
            }
        }
        if (location >= 0)
        {
            int column = (int) (location & 0xfff);
            int line = (int) (location >> 12);
            if (source != null)
            {
                return new SourceLocation(source.name, line, column);
            }
            return new SourceLocation(null, line, column);
        }
        return source;
    }

    /**
     * Drops cached reflective entries in the whole subtree but keeps a cached SourceLocation.
     */
    public final void clearCache()
    {
        if (cachedValue instanceof CachedGetter)
        {
            cachedValue = null;
        }
        if (cachedValue instanceof CachedSetter)
        {
            cachedValue = null;
        }
        if (cachedValue instanceof CachedMethod)
        {
            cachedValue = null;
        }
        for (int i = 0; i < getChildCount(); i++)
        {
            children[i].clearCache();
        }
    }

    /**
     * ConstNode and BlockNode end the search as terminal. Otherwise it follows the last child
     * downward. A childless node counts as terminal only when its parent is a NameNode or
     * TupleNode.
     */
    public final boolean isTerminal()
    {
        if (this instanceof ConstNode)
        {
            return true;
        }
        if (this instanceof BlockNode)
        {
            return true;
        }
        if ((getChildCount() - 1) >= 0)
        {
            return children[getChildCount() - 1].isTerminal();
        }
        else
        {
            if (parent instanceof NameNode || parent instanceof TupleNode)
            {
                return true;
            }
        }
        return false;
    }

    public final int getChildCount()
    {
        return (children == null) ? 0 : children.length;
    }

    @Override
    public String toString()
    {
        // kind must be a valid index into nodeTypeNames.
        return NodeNames.nodeTypeNames[kind];
    }
}

/*
 * Base for a parser that tracks symbol scopes and checks nodes after they are built, throwing
 * ScriptError subclasses on problems. assignIndex gives names indexes in currentScope. checkNode
 * closes that scope when a CompoundNode finishes, restoring the enclosing one from scopeStack, and
 * enforces that nodes of certain classes end in a terminal first child. reportError builds the
 * error location from the subclass's current token, falling back to the node, and attaches the
 * matching line of source.
 */
package app.jexl;

import core.util.CoreUtils;

import diagnostics.ScriptError;
import diagnostics.SourceLocation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Stack;
import java.util.TreeMap;

import scope.NodeList;

public abstract class AbstractParser extends CoreUtils
{
    /**
     * Matched by exact class in checkNode, so subclasses of these types are not included.
     */
    public static final HashSet nodeClasses = new HashSet(Arrays.asList(
            UnionNode.class,
            PairNode.class,
            SliceNode.class,
            RangeNode.class,
            QueryNode.class,
            TypeNode.class,
            VarNode.class,
            UpdateNode.class
    ));

    public String source;                 // script source text
    /**
     * Receives new symbols; assignIndex creates it lazily, and checkNode replaces it from
     * scopeStack or sets it to null.
     */
    public NodeList currentScope;
    /**
     * Never created here; checkNode needs it non-null whenever it handles a CompoundNode.
     */
    public Stack scopeStack;
    public TreeMap positions;

    /**
     * reportError asks for token 0 and uses the node's own location when this returns null.
     */
    public abstract Token getToken(int token);

    /**
     * Joins names with '.', e.g. a, b, c gives "a.b.c"; an empty list gives an empty string.
     */
    public static String join(LinkedList names)
    {
        StringBuilder result = new StringBuilder();
        // Becomes true after the first name, so the separator goes only between names.
        boolean first = false;
        for (Iterator stringIterator = names.iterator(); stringIterator.hasNext(); )
        {
            String name = (String) stringIterator.next();
            if (first)
            {
                result.append('.');
            }
            else
            {
                first = true;
            }
            result.append(name);
        }
        return result.toString();
    }

    /**
     * Always throws. It picks the error type by exact class match, and any class other than
     * UnsupportedError or IncompleteError becomes ParsingError.
     */
    public final void reportError(Class errorClass, ParseNode node)
    {
        int line = -1;
        Token token;
        SourceLocation sourceLocation;
        String sourceLine = null;
        BufferedReader reader;
        if ((token = getToken(0)) != null)
        {
            sourceLocation = new SourceLocation(token.image, token.beginLine, token.beginColumn);
        }
        else
        {
            sourceLocation = node.getSourceLocation();
        }
        if (this.source != null)
        {
            reader = new BufferedReader(new StringReader(this.source));
        }
        else
        {
            sourceLine = "";
            reader = null;
        }
        try
        {
            if (reader != null)
            {
                line = 0;
                while (line < sourceLocation.line)
                {
                    sourceLine = reader.readLine();
                    line++;
                }
            }
        }
        catch (IOException ex) {}
        if (ScriptError.UnsupportedError.class.equals(errorClass))
        {
            throw new ScriptError.UnsupportedError(sourceLocation, sourceLine);
        }
        if (ScriptError.IncompleteError.class.equals(errorClass))
        {
            throw new ScriptError.IncompleteError(sourceLocation, sourceLine);
        }
        throw new ScriptError.ParsingError(sourceLocation, sourceLine);
    }

    /**
     * Gives each distinct name in the current scope a 0-based index in first-seen order, then
     * writes that index and the name onto the node. For example, a, b, a gives 0, 1, 0, and count
     * grows only twice.
     */
    public final void assignIndex(YamlNode yamlParser, String n)
    {
        if (currentScope == null)
        {
            currentScope = new NodeList(null);
        }
        NodeList top = currentScope;
        if (top.symbols == null)
        {
            top.symbols = new LinkedHashMap<>();
        }
        Integer index = (Integer) top.symbols.get(n);
        if (index == null)
        {
            // The size before insertion is the next free index, which keeps the indexes dense.
            index = top.symbols.size();
            top.symbols.put(n, index);
            top.count = top.count + 1;
        }
        yamlParser.index = index;
        yamlParser.text = n;
    }

    public final void checkNode(final ParseNode node)
    {
        if (node instanceof CompoundNode)
        {
            final CompoundNode yamlComposite = (CompoundNode) node;
            if (yamlComposite.child != currentScope)
            {
                // Binds the finished compound node to the scope its body filled, before that scope
                // is closed.
                yamlComposite.child = currentScope;
            }
            if (!scopeStack.isEmpty())
            {
                // Restores the enclosing scope. With an empty stack it becomes null, so the next
                // assignIndex starts a fresh scope.
                currentScope = (NodeList) scopeStack.pop();
            }
            else
            {
                currentScope = null;
            }
        }
        else if (node instanceof UnsupportedNode)
        {
            reportError(ScriptError.UnsupportedError.class, node);
        }
        else
        {
            final Class aClass = node.getClass();
            HashSet hashSet = nodeClasses;
            if (hashSet.contains(aClass))
            {
                // Assumes these node types have at least one child.
                final ParseNode yamlScalar = node.children[0];
                if (!yamlScalar.isTerminal())
                {
                    reportError(ScriptError.IncompleteError.class, yamlScalar);
                }
            }
        }
    }
}

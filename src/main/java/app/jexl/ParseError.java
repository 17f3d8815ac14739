/*
 * Unchecked Error whose public constructor accepts a ParseTarget and delegates to the private
 * no-argument constructor.
 */
package app.jexl;

public final class ParseError extends Error
{
    private ParseError()
    {
    }

    public ParseError(ParseTarget parseTarget)
    {
        this();
    }
}

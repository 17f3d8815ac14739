/*
 * Checked parse exception that reports the offending token's image, line and column through
 * ErrorPosition. The no-argument form leaves detail empty and both positions at -1.
 */
package app.jexl;

public class ParseException extends Exception implements ErrorPosition
{
    private String detail;
    private int line;
    private int column;

    public ParseException()
    {
        super();
        detail = "";
        line = -1;
        column = -1;
    }

    @Override
    public int getLine()
    {
        return line;
    }

    @Override
    public int getColumn()
    {
        return column;
    }

    public String getDetail()
    {
        return detail;
    }

    public ParseException(Token currentTokenVal, int[][] expectedTokenSequencesVal, String[] tokenImageVal)
    {
        super("parse error");

        // The position comes from the token after currentTokenVal, so that next link must be
        // non-null.
        Token token = currentTokenVal.next;
        detail = token.image;
        line = token.beginLine;
        column = token.beginColumn;
    }
}

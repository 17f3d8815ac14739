package app.jexl;

/**
 * Source position of an error; ParseException reports -1 for both when the position is unknown.
 */
public abstract interface ErrorPosition {
    /**
     * Returns the line number where an error occurred.
     *
     * @return the line number
     */
    int getLine();

    /**
     * Returns the column number where an error occurred.
     *
     * @return the column number
     */
    int getColumn();
}

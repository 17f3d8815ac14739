/*
 * Formats any value, null included, as the single character "?".
 */
package app.cursor

object UnknownTextFormatter : (Any?) -> CharSequence {
    override fun invoke(x: Any?): CharSequence {
        return "?"
    }
}

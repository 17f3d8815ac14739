/*
 * A string function that escapes backslashes, then commas, for comma-separated text; the receiver
 * is never read.
 */
package session

internal class EscapeSpecialCharactersFunction(@Suppress("UNUSED_PARAMETER")
                                               private val receiver: CommaListParser) : (String) -> String {
    override fun invoke(string: String): String {
        return string.replace("\\", "\\/\\").replace(",", "\\,")
    }
}

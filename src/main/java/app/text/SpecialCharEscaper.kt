/*
 * Function that escapes backslashes and commas in a string.
 */
package app.text

import kotlin.jvm.internal.FunctionReferenceImpl

class SpecialCharEscaper(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, CsvLineParser::class.java, "escapeSpecialCharacters", "escapeSpecialCharacters(Ljava/lang/String;)Ljava/lang/String;", 0),
    (String) -> String {
    override fun invoke(p1: String): String {
        // Backslashes are replaced first, so backslashes added for commas stay unchanged; "a,b"
        // becomes "a\,b".
        return p1.replace("\\", "\\/\\").replace(",", "\\,")
    }
}

/*
 * Values holding a comma or a backslash, escaped through CommaListParser.instance and
 * comma-joined, must parse back unchanged; empty input must parse to an empty list.
 */
package session

import org.junit.Assert.assertEquals
import org.junit.Test

class CommaListParserTest {

    @Test
    fun escapedValuesSurviveTheRoundTrip() {
        val values = listOf("a,b", "c\\", "plain")
        val escape = EscapeSpecialCharactersFunction(CommaListParser.instance)
        val joined = values.joinToString(",") { escape(it) }
        assertEquals(values, CommaListParser.parse(joined))
    }

    @Test
    fun emptyInputGivesNoValues() {
        assertEquals(emptyList<String>(), CommaListParser.parse(""))
    }
}

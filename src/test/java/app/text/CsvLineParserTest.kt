/*
 * Checks that CsvLineParser splits a line of bytes at unescaped commas and unescapes each field.
 */
package app.text

import org.junit.Assert.assertEquals
import org.junit.Test

class CsvLineParserTest {

    @Test
    fun splitsOnUnescapedCommasAndUnescapesEachField() {
        val line = "a\\,b,c\\/\\,d".toByteArray()
        assertEquals(listOf("a,b", "c\\", "d"), CsvLineParser().parse(line))
    }
}

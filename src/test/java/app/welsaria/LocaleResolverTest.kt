package app.welsaria

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** The locale tag under which the feedback kit asks for its texts, from the device's locale. */
class LocaleResolverTest {

    @Test
    fun eachDeviceLocaleGetsTheNearestSupportedTag() {
        val tags = listOf(Locale("pt", "BR"), Locale("pt", "AO"), Locale("de", "AT"), Locale("nb", "NO"), Locale("xx", "YY"))
            .map(LocaleResolver::resolveLocaleTag)
        assertEquals(listOf("pt-BR", "pt-PT", "de", "nb-NO", "default"), tags)
    }
}

/*
 * Checks that SynchronizedLazy runs its initializer once, and that ParameterizedLazy runs it again
 * after a null result but not after a non-null one.
 */
package app.welsaria

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SynchronizedLazyTest {

    @Test
    fun initializerRunsOnceForANonNullValue() {
        var runs = 0
        val lazy = SynchronizedLazy({ runs++; "value" })
        assertFalse(lazy.isInitialized())
        assertEquals("value", lazy.value)
        assertEquals("value", lazy.value)
        assertEquals(1, runs)
        assertTrue(lazy.isInitialized())
    }

    @Test
    fun nullResultIsComputedAgain() {
        var runs = 0
        // The first run returns null, so the second get runs the initializer with "second"; after
        // that non-null result, "third" is ignored and runs stays at 2.
        val lazy = ParameterizedLazy({ p -> runs++; if (runs == 1) null else p })
        assertEquals(null, lazy.get("first"))
        assertEquals("second", lazy.get("second"))
        assertEquals("second", lazy.get("third"))
        assertEquals(2, runs)
    }
}

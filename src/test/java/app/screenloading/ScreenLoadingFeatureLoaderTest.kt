/*
 * Starts the kit and then starts screen loading once more. The observer must stay the same
 * instance, and it must be the only one in the loader's feature registry.
 */
package app.screenloading

import com.instabug.library.Instabug
import com.instabug.library.KitServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenLoadingFeatureLoaderTest {
    @get:Rule val kit = KitServerRule()

    @Test
    fun aNativeAppGetsOneScreenLoadingObserverHoweverOftenItIsStarted() {
        kit.startKit()
        val loader = Instabug.screenLoader!!
        val observer = Instabug.screenLoading!!
        // This call comes after startKit, which has already started screen loading.
        loader.startScreenLoading()
        // a second observer would record every screen's stages twice
        assertSame(observer, Instabug.screenLoading)
        // The registry's callbacks, taken as a set, must contain only this observer.
        assertEquals(setOf(observer), loader.featureRegistry!!.callbacks.toSet())
    }
}

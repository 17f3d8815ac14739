/*
 * Passes analytics rows and navigation back-stack entries through throughParcel inside a Bundle.
 * It checks that what comes back equals what went in, including fields that are null.
 */
package app.parcel

import android.os.Bundle
import app.academia.models.AnalyticsActivity
import app.analytics.ui.ItemData
import app.analytics.ui.TitleResource
import app.analytics.ui.TitleString
import app.navigation.BackStackEntry
import app.navigation.NavDestination
import com.selritec.network.api.TrackingNavPage
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.selritec.throughParcel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The analytics rows and the navigation back stack, saved with a screen's state and restored. */
@RunWith(RobolectricTestRunner::class)
class ParcelCreatorTest {


    @Test
    fun analyticsRowsComeBackWithTheirTitlesAndReaders() {
        // The second reader has every optional field null, so null values are checked as well.
        val readers = listOf(AnalyticsActivity("A reader", "France", "FR", "Paris", "example.edu", Date(1000)),
            AnalyticsActivity("Someone", null, null, null, null, null))
        // One row has a resource title and one has a text title, so both title kinds are covered.
        val byResource = ItemData(TitleResource(17), 2, readers)
        val byText = ItemData(TitleString("Views"), 0, emptyList())
        val restored = throughParcel(Bundle().apply {
            putParcelable("resource", byResource)
            putParcelable("text", byText)
        })
        // The comparison relies on ItemData's equals covering its title, count and readers.
        assertEquals(byResource, restored.getParcelable<ItemData>("resource"))
        assertEquals(byText, restored.getParcelable<ItemData>("text"))
    }

    @Test
    fun backStackEntriesKeepTheirPageArgumentsAndTrackingPage() {
        // The destination carries a class name, an arguments Bundle and a tracking page, and all
        // three are checked below.
        val home = NavDestination(".ui.fragments.HomeFragment", Bundle().apply { putInt("tab", 2) }, TrackingNavPage.LAUNCH)
        val restored = throughParcel(Bundle().apply {
            putParcelable("top", BackStackEntry(home))
            // A destination with null arguments and a null tracking page.
            putParcelable("plain", NavDestination("Plain", null, null))
        })
        val top = restored.getParcelable<BackStackEntry>("top")!!.destination
        assertEquals(".ui.fragments.HomeFragment", top.className)
        assertEquals(2, top.arguments!!.getInt("tab"))
        assertEquals(TrackingNavPage.LAUNCH, top.trackingPage)
        // A null tracking page must stay null after the round trip.
        assertNull(restored.getParcelable<NavDestination>("plain")!!.trackingPage)
    }
}

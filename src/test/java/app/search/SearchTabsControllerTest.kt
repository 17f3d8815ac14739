/*
 * Builds SearchTabsController on a ViewPager2 and a TabLayout, then feeds it queries of three and
 * two characters. It checks the visibility of both views and resultsVisible.
 */
package app.search

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search page's result tabs give way to suggestions once the query has three characters. */
@RunWith(RobolectricTestRunner::class)
class SearchTabsControllerTest {

    @Test
    fun resultTabsHideFromThreeCharactersAndShowForShorterQueries() {
        // TabLayout needs a MaterialComponents theme on its context, so one is set here.
        val context = ApplicationProvider.getApplicationContext<Context>().apply { setTheme(com.google.android.material.R.style.Theme_MaterialComponents) }
        val pages = ViewPager2(context)
        val tabs = TabLayout(context)
        val controller = SearchTabsController(pages, tabs)

        // Three characters hide the pages and the tabs together.
        controller.filterQuery("ada")
        assertEquals(listOf(View.GONE, View.GONE), listOf(pages.visibility, tabs.visibility))
        // Going back to two characters shows both again and sets resultsVisible.
        controller.filterQuery("ad")
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(pages.visibility, tabs.visibility))
        assertEquals(true, controller.resultsVisible)
    }
}

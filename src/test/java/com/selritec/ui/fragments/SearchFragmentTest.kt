/*
 * Robolectric tests of SearchFragment. The first test comes in through SplashActivity and follows
 * the intent it starts into MainActivity. It runs an empty search, typed suggestions, a paper
 * search chosen from a suggestion, BACK from the People tab, and opening a profile from the people
 * results. The second test adds 15 matching works and checks that scrolling loads the rest. Both
 * tests find fragments by walking every child fragment manager, because the search pages are
 * nested inside the search fragment.
 */
package com.selritec.ui.fragments

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.selritec.ApiServerRule
import com.selritec.visibleTexts
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import com.selritec.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A fixed screen size keeps layout-based checks the same on every run, such as the footer's top
 * and which rows are attached.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SearchFragmentTest {
    @get:Rule val api = ApiServerRule()


    /**
     * Returns each fragment followed by all of its nested children, depth-first. An empty input
     * returns an empty list.
     */
    private fun fragments(f: List<Fragment>): List<Fragment> = f + f.flatMap { fragments(it.childFragmentManager.fragments) }

    @Test
    fun searchSuggestsThenFindsPapersAndPeople() {
        // A work with Turing in its title, and a primary affiliation for users[1]. The suggestion
        // and people rows are expected to show the university and department names from this
        // affiliation.
        api.server.addWork(2, "Turing Machines", listOf(1), emptyList())
        api.server.users[1].affiliations += org.json.JSONObject("""{"id": 5, "is_primary": true, "position": {"id": 9, "name": "Professor"},
            "department": {"id": 10, "name": "Computer Science", "university": {"id": 1, "name": "Example University"}}}""")
        api.signIn("ada@example.org")
        // The splash screen's started activity is only peeked at while polling, then taken and
        // used to build MainActivity.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        api.waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        api.waitFor("the home tab") { fragments(main.supportFragmentManager.fragments).isNotEmpty() }
        main.findViewById<View>(R.id.search)!!.performClick()
        var search: SearchFragment? = null
        api.waitFor("the search tab") { search = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchFragment>().firstOrNull(); search?.view != null }
        val input = search!!.view!!.findViewById<EditText>(R.id.search_input_field)!!
        val tabs = search!!.view!!.findViewById<TabLayout>(R.id.tabs)!!
        assertEquals(listOf("Papers", "Full text", "People"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Only a page of the given SearchType whose view is currently shown counts, so a page out
        // of view does not match.
        fun page(type: String) = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchPageFragment>()
            .firstOrNull { it.arguments?.getString("SearchType") == type && it.view?.isShown == true }
        // A search that finds nothing says so.
        input.setText("Zzyzx")
        // Submits as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        api.waitFor("the empty result") { page("WORKS")?.let { visibleTexts(it.view!!) }.orEmpty().contains("No results") }
        // It reads at the top of the page, where the results would.
        assertEquals(0, page("WORKS")!!.view!!.findViewById<View>(R.id.search_bar_footer)!!.top)
        input.requestFocus()
        input.setText("Turing")
        // Typing offers the people whose names hold the text, and a search of papers.
        val suggestions = search!!.view!!.findViewById<View>(R.id.suggest_recycler_view)!!
        api.waitFor("the suggestions") { visibleTexts(suggestions).contains("Alan Turing") }
        // A person's suggestion names their university and department under their name.
        assertEquals(listOf("Alan Turing", "Example University, Computer Science"), visibleTexts((suggestions as RecyclerView).getChildAt(3)))
        // Child 1 is the row that searches papers, and child 3 is the person's row checked just
        // above.
        val papers = suggestions.getChildAt(1)
        assertEquals("Search papers for “Turing”", visibleTexts(papers).single())
        papers.performClick()
        api.waitFor("the papers found") { page("WORKS")?.let { visibleTexts(it.view!!) }.orEmpty().contains("Turing Machines") }
        // BACK on another tab goes back to the papers.
        tabs.getTabAt(2)!!.view.performClick()
        // One press is checked at once, with no wait. currentItem 0 is Papers, the first of the
        // three tab titles.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, search!!.viewPager2.currentItem)
        // People is selected again to see its results.
        tabs.getTabAt(2)!!.view.performClick()
        api.waitFor("the people found") { page("PEOPLE")?.let { visibleTexts(it.view!!) }.orEmpty().contains("Alan Turing") }
        // A person's row names their university, department and position under their name.
        assertTrue("Example University, Computer Science, Professor" in visibleTexts(page("PEOPLE")!!.view!!))
        // A person's row opens their profile.
        val people = page("PEOPLE")!!.recyclerView
        (0 until people.childCount).map { people.getChildAt(it) }.first { "Alan Turing" in visibleTexts(it) }.performClick()
        // Waiting for isResumed, not just for the fragment to exist, confirms the profile has
        // finished opening.
        api.waitFor("the profile") { fragments(main.supportFragmentManager.fragments).any { it is UserProfileFragment && it.isResumed } }
    }

    @Test
    fun aSearchOfMoreThanOnePageShowsAllItsPapersAfterScrolling() {
        (1..15).forEach { api.server.addWork(2, "Graph Theory $it", listOf(1), emptyList()) }
        val main = api.startMain()
        main.findViewById<View>(R.id.search)!!.performClick()
        var search: SearchFragment? = null
        api.waitFor("the search tab") { search = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchFragment>().firstOrNull(); search?.view != null }
        val input = search!!.view!!.findViewById<EditText>(R.id.search_input_field)!!
        input.setText("Graph")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // single also requires exactly one WORKS page fragment to exist.
        val list = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchPageFragment>().single { it.arguments?.getString("SearchType") == "WORKS" }.recyclerView
        // At least 10, rather than exactly 10, so the test does not depend on the exact size of
        // the first page.
        api.waitFor("the first page") { (list.adapter?.itemCount ?: 0) >= 10 }
        // Scrolled to its end, the list takes in the next page: the server's 15 papers, and no row of a load under way.
        list.scrollToPosition(9)
        api.waitFor("the second page") { list.adapter?.itemCount == 15 }
        list.scrollToPosition(14)
        // Scrolling to 14 attaches the last row, so its visible text can be read from the list's
        // children.
        api.waitFor("the last paper") { (0 until list.childCount).any { "Graph Theory 15" in visibleTexts(list.getChildAt(it)) } }
    }
}

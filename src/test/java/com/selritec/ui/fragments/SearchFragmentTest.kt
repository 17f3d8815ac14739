package com.selritec.ui.fragments

import android.view.View
import android.view.ViewGroup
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SearchFragmentTest {
    @get:Rule val api = ApiServerRule()


    private fun fragments(f: List<Fragment>): List<Fragment> = f + f.flatMap { fragments(it.childFragmentManager.fragments) }

    @Test
    fun searchSuggestsThenFindsPapersAndPeople() {
        api.server.addWork(2, "Turing Machines", listOf(1), emptyList())
        api.signIn("ada@example.org")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        api.waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        api.waitFor("the home tab") { fragments(main.supportFragmentManager.fragments).isNotEmpty() }
        main.findViewById<View>(R.id.search)!!.performClick()
        var search: SearchFragment? = null
        api.waitFor("the search tab") { search = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchFragment>().firstOrNull(); search?.view != null }
        val input = search!!.view!!.findViewById<EditText>(R.id.search_input_field)!!
        input.requestFocus()
        input.setText("Turing")
        // Typing offers the people whose names hold the text, and a search of papers.
        val suggestions = search!!.view!!.findViewById<View>(R.id.suggest_recycler_view)!!
        api.waitFor("the suggestions") { visibleTexts(suggestions).contains("Alan Turing") }
        val papers = (suggestions as RecyclerView).getChildAt(1)
        assertEquals("Search papers for “Turing”", visibleTexts(papers).single())
        papers.performClick()
        fun page(type: String) = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchPageFragment>()
            .firstOrNull { it.arguments?.getString("SearchType") == type && it.view?.isShown == true }
        api.waitFor("the papers found") { page("WORKS")?.let { visibleTexts(it.view!!) }.orEmpty().contains("Turing Machines") }
        search!!.view!!.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(2)!!.view.performClick()
        api.waitFor("the people found") { page("PEOPLE")?.let { visibleTexts(it.view!!) }.orEmpty().contains("Alan Turing") }
    }
}

package com.selritec.ui.fragments.home

import android.widget.AutoCompleteTextView
import android.widget.Filter
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.allFragments
import com.selritec.ui.adapters.SuggestModelItem
import com.selritec.ui.adapters.TopicsAutocompleteAdapter
import com.selritec.ui.fragments.SearchTopicsDialogFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class SearchTopicsOnboardingTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theSearchVariantOpensTheTopicsOnboardingOnAFreshInstallAndSuggestsTopics() {
        // A fresh install, which the server puts in the "search" variant.
        api.server.abBuckets["android_onboard_research_interests"] = "search"
        val main = api.startMain()
        var dialog: SearchTopicsDialogFragment? = null
        api.waitFor("the topics onboarding") {
            dialog = allFragments(main).filterIsInstance<SearchTopicsDialogFragment>().firstOrNull { it.isResumed }
            dialog != null
        }
        val adapter = dialog!!.requireView().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewSearchTopic)!!.adapter as TopicsAutocompleteAdapter
        type(adapter.filter, "colo")
        assertTrue(adapter.suggestions.any { it is SuggestModelItem && it.riModel.name == "Ecology" })
        // Nothing matches: one row that says so.
        type(adapter.filter, "xyzzy")
        assertTrue(adapter.suggestions.single() !is SuggestModelItem)
    }

    /**
     * Filters as Android does for typed text: on a worker thread, then publishing on the main thread
     * (Robolectric's filter runs both on the main thread, where the search's request can't finish).
     */
    private fun type(filter: Filter, text: String) {
        fun method(name: String, vararg types: Class<*>) = Filter::class.java.getDeclaredMethod(name, *types).apply { isAccessible = true }
        var results: Any? = null
        val worker = thread { results = method("performFiltering", CharSequence::class.java).invoke(filter, text) }
        api.waitFor("the suggestions for $text") { !worker.isAlive }
        method("publishResults", CharSequence::class.java, Class.forName("android.widget.Filter\$FilterResults")).invoke(filter, text, results)
    }
}

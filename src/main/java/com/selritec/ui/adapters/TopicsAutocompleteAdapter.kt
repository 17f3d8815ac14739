/*
 * Dropdown adapter for research topic suggestions that bypasses ArrayAdapter's own storage.
 * getItem, getCount and getView read only the public suggestions list, which other code replaces,
 * and getFilter returns a SuggestionFilter bound to this adapter. highlightQuery sets which parts
 * of each topic name stay in regular weight while the rest is bold.
 */
package com.selritec.ui.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.selritec.R
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.viewModels.ResearchInterestViewModel2
import filters.SuggestionFilter

class TopicsAutocompleteAdapter(
    context: Context,
    val searchTopicsAutocompleteViewModel: ResearchInterestViewModel2,
    private val logger: LoggingCallbacks
) : ArrayAdapter<FeedItem>(context, R.layout.list_item_suggest_research_topic, R.id.research_topic_name) {

    var suggestions: List<FeedItem> = emptyList()
    var highlightQuery: String? = null

    override fun getFilter(): Filter = SuggestionFilter(this)

    /**
     * Items added through ArrayAdapter's own methods are never shown, because both calls read
     * suggestions.
     */
    override fun getItem(position: Int) = suggestions[position]
    override fun getCount() = suggestions.size

    /**
     * convertView is reused when given. Only a SuggestModelItem shows its name and the dismiss
     * button; any other item shows the empty-state text and hides the button while keeping its
     * space.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup) = suggestions[position].let { item ->
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_suggest_research_topic, parent, false)
        val nameView = view.findViewById<TextView>(R.id.research_topic_name)!!
        val dismissView = view.findViewById<View>(R.id.button_dismiss_suggestion)!!
        if (item is SuggestModelItem) {
            val query = highlightQuery
            val name = item.riModel.name
            // Everything outside the matches of the query is set in bold
            nameView.text = if (query == null) name else SpannableString(name).apply {
                // Example: the query "bio" on "Biology and Biochemistry" matches 0..2 and 12..14,
                // giving bold spans [0,0), [3,12) and [15,24).
                var startIndex = 0
                // Regex.escape makes the query match literally, so characters such as . or + match
                // only themselves, and case is ignored.
                Regex(Regex.escape(query), RegexOption.IGNORE_CASE).findAll(name).forEach {
                    setSpan(StyleSpan(Typeface.BOLD), startIndex, it.range.start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    startIndex = it.range.endInclusive + 1
                }
                // The tail after the last match is bold too, or the whole name when nothing
                // matches.
                setSpan(StyleSpan(Typeface.BOLD), startIndex, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            dismissView.visibility = View.VISIBLE
        } else {
            nameView.text = context.getString(com.selritec.R.string.universities_registration_ri_empty_state_content_description)
            dismissView.visibility = View.INVISIBLE
        }
        view
    }

}

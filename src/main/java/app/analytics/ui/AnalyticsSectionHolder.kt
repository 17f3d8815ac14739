/*
 * Holds one analytics section: an inner RecyclerView fed by a MultiTypeAdapter, plus a progress
 * bar shown until data is bound. bind hides the progress bar and clears the adapter's list in
 * place. It then rebuilds that list as pairs of a data object and the layout resource meant to
 * render it, and notifies the adapter once at the end. The order of appends fixes the on-screen
 * order: the metric diffs, then readers, recent activity, content and countries. The same layout
 * ids are sorted into sets for the spacing decoration.
 */
package app.analytics.ui

import app.divider.GroupSpacingDecoration
import app.academia.models.AnalyticsActivity
import app.academia.models.AnalyticsModel
import app.academia.models.Content2
import app.academia.models.Country2
import app.academia.models.ReaderModel
import com.selritec.R
import com.selritec.ui.adapters.MultiTypeAdapter
import com.selritec.ui.fragments.AnalyticsFragment
import com.selritec.viewModels.AnalyticsViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.widget.ProgressBar
import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseHolder

class AnalyticsSectionHolder(view : View, parentFragment : AnalyticsFragment) : BaseHolder(view) {

    val progressBar : ProgressBar
    val adapter : MultiTypeAdapter = MultiTypeAdapter(parentFragment)

    init {
        progressBar = view.findViewById(R.id.analytics_section_progress)!!
        run {
            val context : Context = view.context
            val recyclerView : RecyclerView = view.findViewById(R.id.analytics_section_rv)!!
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            // These three sets sort layout ids for GroupSpacingDecoration. Layouts in none of
            // them, such as the avatar, summary and group rows, get no set membership.
            val sameGroupTypes : Set<Int> = setOf(
                    R.layout.item_analytics_activity,
                    R.layout.item_analytics_row
            )
            val separateGroupTypes : Set<Int> = setOf(
                    R.layout.view_title
            )
            val subgroupTypes : Set<Int> = setOf(
                    R.layout.item_analytics_expanding,
                    R.layout.item_analytics_expandable
            )
            recyclerView.addItemDecoration(GroupSpacingDecoration(context, sameGroupTypes, separateGroupTypes, subgroupTypes))
        }
    }

    fun bind(analyticsModel : AnalyticsModel, readers : List<ReaderModel>, range : AnalyticsViewModel.DateRange, readersInfo : SummaryData) {
        // Nothing in this class makes the progress bar visible again, so it stays shown only until
        // the first bind.
        progressBar.visibility = View.GONE
        // The adapter's own list is mutated rather than replaced, so the notifyDataSetChanged call
        // at the end is what makes the RecyclerView pick up the new contents.
        val items = adapter.items as ArrayList<Any>
        items.clear()
        // Each pair holds a PercentChange and the string resource for its title. DiffViewHolder
        // renders them as its first, second and third rows in this order.
        val diffs = Diffs(
                (analyticsModel.paperViews to R.string.title_paper_views),
                (analyticsModel.profileViews to R.string.title_profile_views),
                (analyticsModel.visitors to R.string.title_visitors)
        )
        items.add(diffs to R.layout.item_analytics_expanding)
        // A non-empty readers list gives a header, an avatar row and an expandable row. Otherwise
        // a readersInfo.count above zero gives a header and a summary row instead. With no readers
        // and a count of zero or less, the section is left out. In both cases the header count is
        // null, so no count label is shown.
        if (readers.isNotEmpty()) {
            items.add(HeaderData(count = null, title = TitleResource(R.string.title_section_readers)) to R.layout.view_title)
            items.add(ReadersPayload(readers) to R.layout.item_analytics_avatars)
            items.add(Unit to R.layout.item_analytics_expandable)
        } else if (readersInfo.count > 0) {
            items.add(HeaderData(count = null, title = TitleResource(R.string.title_section_readers)) to R.layout.view_title)
            items.add(readersInfo to R.layout.item_analytics_summary)
        }
        run {
            val activities : List<AnalyticsActivity> = analyticsModel.analyticsActivityList
            if (activities.isNotEmpty()) {
                items.add(HeaderData(count = activities.size, title = TitleResource(R.string.title_section_activity)) to R.layout.view_title)
                // At most five activities are listed inline. For example, 8 activities give a
                // header with count 8, five activity rows, and one group row whose ItemData holds
                // all 8.
                for (activity in activities.asSequence().take(5)) {
                    items.add(activity to R.layout.item_analytics_activity)
                }
                if (activities.size > 5) {
                    val item = ItemData(
                            title = TitleResource(R.string.title_section_activity),
                            count = activities.size,
                            activities = activities
                    )
                    items.add(item to R.layout.item_analytics_group)
                }
            }
        }
        run {
            val contentList : List<Content2> = analyticsModel.contentList as List<Content2>
            if (contentList.isNotEmpty()) {
                // The header count comes from the model's contentCount, not from the list size, so
                // it can differ from the number of rows that follow.
                items.add(HeaderData(count = analyticsModel.contentCount, title = TitleResource(R.string.title_section_content)) to R.layout.view_title)
                // Rows are ordered by activity count, largest first. sortedByDescending is stable,
                // so ties keep the model's order.
                for (content in contentList.sortedByDescending { it.analyticsActivityList.size }) {
                    val activities : List<AnalyticsActivity> = content.analyticsActivityList as List<AnalyticsActivity>
                    val item = ItemData(
                            title = TitleString(content.title),
                            count = activities.size,
                            activities = activities
                    )
                    items.add(item to R.layout.item_analytics_row)
                }
            }
        }
        run {
            val countriesList : List<Country2> = analyticsModel.countriesList as List<Country2>
            if (countriesList.isNotEmpty()) {
                items.add(HeaderData(count = analyticsModel.countriesCount, title = TitleResource(R.string.title_section_countries)) to R.layout.view_title)
                // Countries follow the content pattern: the header count comes from
                // countriesCount, rows are sorted by activity count in descending order, and each
                // country name becomes a literal title.
                for (country in countriesList.sortedByDescending { it.analyticsActivityList.size }) {
                    val activities : List<AnalyticsActivity> = country.analyticsActivityList as List<AnalyticsActivity>
                    val item = ItemData(
                            title = TitleString(country.name),
                            count = activities.size,
                            activities = activities
                    )
                    items.add(item to R.layout.item_analytics_row)
                }
            }
        }
        // A single full refresh after the rebuild; no per-item change events are sent.
        adapter.notifyDataSetChanged()
    }
}

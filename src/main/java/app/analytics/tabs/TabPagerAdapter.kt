/*
 * Feeds pages to a RecyclerView-based pager in one of two modes fixed at construction. Mode 0
 * shows one-month and two-month analytics pages. Mode 1 shows a reader's profile page and a list
 * page that merges that reader's events and activities. The loosely typed fields hold different
 * models in each mode, and the casts at bind time rely on callers storing the matching types.
 * Callers set items and the data fields; item count and view type then decide which pages exist,
 * and binding pushes the current data into each holder.
 */
package app.analytics.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.ui.AnalyticsSectionHolder
import app.analytics.ui.SummaryData
import app.dispatch.ProfileViewHolder
import app.dispatch.WorkListHolder
import app.academia.models.AnalyticsModel
import app.academia.models.ReaderActivityModel
import app.academia.models.ReaderEventModel
import app.academia.models.ReaderModel
import readers.ReadersCountModel
import responders.WorkClickResponder
import com.selritec.R
import com.selritec.ui.fragments.AnalyticsFragment
import com.selritec.viewModels.AnalyticsViewModel.DateRange
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import androidx.recyclerview.widget.RecyclerView.Adapter as ItemAdapter

class TabPagerAdapter : ItemAdapter<BaseViewHolder> {
    /**
     * Mode 0 starts with empty models, no readers and a zero total, so both date-range pages can
     * bind before any data arrives.
     */
    constructor(listener: AnalyticsFragment) {
        mode = 0
        this.listener = listener
        primaryData = AnalyticsModel()
        secondaryData = AnalyticsModel()
        items = emptyList()
        chartBounds = SummaryData(0)
    }

    /**
     * primaryData stays null here, so the profile page is not counted until a reader is set; items
     * holds tab titles that binding never reads.
     */
    constructor(context: Context, clockSource: WorkClickResponder) {
        mode = 1
        listener = clockSource
        items = listOf(context.getString(R.string.reader_activity_dashboard), context.getString(R.string.reader_activity_details))
        secondaryData = emptyList<ReaderEventModel>()
        activities = emptyList<ReaderActivityModel>()
    }

    // 0: analytics date-range pages, otherwise reader activity tabs
    val mode: Int
    var items: List<Any>
    /**
     * Holds the fragment in mode 0 or the click responder in mode 1; onCreateViewHolder casts it
     * to the type its mode expects.
     */
    val listener: Any
    /** Mode 0: the one-month analytics; mode 1: the reader. */
    @JvmField
    var primaryData: Any? = null
    /** Mode 0: the analytics of the whole period; mode 1: the reader's events. */
    @JvmField
    var secondaryData: Any? = null
    /** Mode 0: the readers' counts, when only those are known; mode 1: the reader's activities. */
    var activities: Any? = null
    /**
     * Mode 0 fallback summary, used when activities is not a ReadersCountModel.
     */
    var chartBounds: Any? = null
    /**
     * A null field gives an empty list, so counting and binding in mode 1 need no null checks.
     */
    val readerEvents: List<ReaderEventModel> get() = secondaryData as List<ReaderEventModel>? ?: emptyList()
    val readerActivities: List<ReaderActivityModel> get() = activities as List<ReaderActivityModel>? ?: emptyList()

    /** The number of one's readers, shown in the readers summary when no readers are listed. */
    fun setTotalReaders(count: Int) {
        // Rebinds every page; the one-month page shows this total only when activities is not a
        // ReadersCountModel.
        chartBounds = SummaryData(count)
        notifyDataSetChanged()
    }

    /** The readers summary: the readers' counts when known, else the total last set. */
    private val readersInfo: SummaryData
        get() = (activities as? ReadersCountModel)?.let { SummaryData(it.totalCount) } ?: chartBounds as SummaryData

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // Positions are matched against the DateRange pages, and a position that matches
                // neither binds nothing; both pages share the reader list in items.
                val dashboardHolder = holder as AnalyticsSectionHolder?
                if (position == DateRange.ONE_MONTH.position) {
                    dashboardHolder!!.bind(
                        primaryData as AnalyticsModel, items as List<ReaderModel>,
                        DateRange.ONE_MONTH, readersInfo,
                    )
                } else if (position == DateRange.TWO_MONTH.position) {
                    // The two-month page always gets a zero summary, never readersInfo.
                    dashboardHolder!!.bind(
                        secondaryData as AnalyticsModel,
                        items as List<ReaderModel>, DateRange.TWO_MONTH, SummaryData(0),
                    )
                }
            }
            else -> if (holder is ProfileViewHolder) {
                val readerModel: ReaderModel? = primaryData as ReaderModel?
                if (null == readerModel) {
                    for (v in holder.hideWhenEmpty) v.visibility = View.GONE
                } else {
                    val resources = holder.itemView.context.resources
                    ProfileViewHolder.bindText(holder.university, readerModel.university)
                    ProfileViewHolder.bindText(holder.department, readerModel.department)
                    ProfileViewHolder.bindText(holder.position, readerModel.position)
                    ProfileViewHolder.bindText(holder.location, readerModel.location)
                    // A missing riSummary gives no main interest and a count of 0, so
                    // researchInterests is bound with null.
                    val mainRi = if (readerModel.riSummary == null) null else readerModel.riSummary!!.mainRi
                    val otherRiCount = if (readerModel.riSummary == null) 0 else readerModel.riSummary!!.riCount
                    ProfileViewHolder.bindText(
                        holder.researchInterests,
                        mainRi?.let {
                            // otherRiCount both picks the plural form and fills the second format
                            // argument, after the main interest.
                            resources.getQuantityString(
                                R.plurals.profile_prompt_ri,
                                otherRiCount,
                                mainRi,
                                otherRiCount,
                            )
                        },
                    )
                    val views = readerModel.views
                    ProfileViewHolder.bindText(holder.views, resources.getQuantityString(R.plurals.profile_prompt_views, views, views))
                    val followers = readerModel.followers
                    ProfileViewHolder.bindText(holder.followers, resources.getQuantityString(R.plurals.profile_prompt_followers, followers, followers))
                }
            } else if (holder is WorkListHolder) {
                val readerAdapter = holder.adapter
                // Builds one flat list with a header string before each non-empty section; for
                // example, 2 events and no activities give [header, event, event].
                val allData = ArrayList<Any>()
                if (!readerEvents.isEmpty()) {
                    // The header is resolved through the inner adapter's primaryData, which this
                    // cast requires to be a Context.
                    allData.add((readerAdapter.primaryData as Context).getString(R.string.reader_site_access_history))
                    for (o in readerEvents) {
                        allData.add(o)
                    }
                }
                if (!readerActivities.isEmpty()) {
                    allData.add((readerAdapter.primaryData as Context).getString(R.string.reader_via_platform))
                    for (o in readerActivities) {
                        allData.add(o)
                    }
                }
                readerAdapter.items = allData
                readerAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (mode) {
            0 -> {
                val itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.analytics_section, parent, false)
                AnalyticsSectionHolder(itemView, listener as AnalyticsFragment)
            }
            else -> {
                // In mode 1 the view type is the layout id from getItemViewType, so it is inflated
                // directly and then mapped to a holder; any other id throws.
                val view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)
                when (viewType) {
                    R.layout.reader_metrics_holder -> ProfileViewHolder(view)
                    R.layout.v3_article_list -> WorkListHolder(view, listener as WorkClickResponder)
                    else -> throw RuntimeException("Unspecified view type of reader activity view pager tab")
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Mode 0 always has two date-range pages. In mode 1 the profile page counts only when
        // reader data is set, and the list page only when readerEvents or readerActivities is
        // non-empty.
        return when (mode) {
            0 -> 2
            else -> (if (null == primaryData) 0 else 1) + (if (readerEvents.isEmpty() && readerActivities.isEmpty()) 0 else 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            // Position 0 is the profile only when a reader is set; otherwise every position is the
            // list page. This matches getItemCount: with no reader but some events, the count is 1
            // and position 0 is the list.
            1 -> if (position == 0 && null != primaryData) R.layout.reader_metrics_holder else R.layout.v3_article_list
            else -> super.getItemViewType(position)
        }
    }
}

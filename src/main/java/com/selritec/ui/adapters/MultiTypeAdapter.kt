/*
 * Drives five unrelated lists from one RecyclerView adapter. The constructor used picks a mode,
 * which is stored in viewType and fixed for the adapter's life. The untyped fields primaryData,
 * secondaryData and items hold different objects in each mode, and every method casts them by
 * mode, so each constructor must set exactly what getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder later read. Modes 3 and 4 report per-row view types that
 * onCreateViewHolder inflates as layout ids. The other modes use the default view type and switch
 * only on the mode.
 */
package com.selritec.ui.adapters

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R
import com.selritec.dataSources.AppConfigRepository.Feature
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingActionType
import com.selritec.ui.controls.IconButton
import com.selritec.ui.fragments.ItemListFragment2
import com.selritec.ui.fragments.FeedFragment
import com.selritec.ui.fragments.SettingsChangeHandler
import com.soldebex.pdf.controls.t2_2
import app.debug.DebugManager
import debugoptions.FeatureFlagViewHolder
import debugoptions.LogTagOption
import debugoptions.LogTagViewHolder
import history.DateHeaderViewHolder
import history.ItemClickListener
import history.ReaderEventViewHolder
import app.academia.models.ReaderEventModel
import app.academia.models.ReaderActivityModel as WorkActivity
import responders.WorkClickResponder
import kotlin.random.Random
import app.analytics.ui.ActivityViewHolder
import app.analytics.ui.AvatarRowViewHolder
import app.analytics.ui.BaseViewHolder
import app.analytics.ui.ButtonViewHolder
import app.analytics.ui.DiffViewHolder
import app.analytics.ui.HeaderViewHolder
import app.analytics.ui.ItemNavViewHolder
import app.analytics.ui.ItemViewHolder
import app.analytics.ui.SummaryViewHolder
import app.navigation.BackStackManager
import app.provider.ServiceProvider
import com.selritec.ui.fragments.AnalyticsFragment
import feed.StackNavClickListener

class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the adapter mode, not a RecyclerView view type; the onCreateViewHolder parameter of
     * the same name is the per-row type.
     */
    val viewType : Int
    val primaryData: Any
    val secondaryData: Any
    /**
     * Unlike the other fields this is a var; modes 3 and 4 start with empty lists here.
     */
    var items: Any

    constructor(guid: String, context: Context, eventRecorder: LoggingCallbacks) {
        viewType = 0
        primaryData = context
        secondaryData = eventRecorder
        items = listOf(
            ToolItem(R.string.action_upload_paper, "https://www.papers.example/upload", TrackingActionType.UPLOAD_PAPER),
            ToolItem(R.string.action_translations, "https://www.papers.example/", TrackingActionType.PDF_TRANSLATIONS),
            ToolItem(R.string.action_search_alerts, "https://www.papers.example/saved_searches", TrackingActionType.SEARCH_ALERTS),
            ToolItem(R.string.action_groups, "https://www.papers.example/s", TrackingActionType.DISCUSSION),
            ToolItem(R.string.action_messages, "https://www.papers.example/Messages", TrackingActionType.MESSAGES)
        ).let {
            val list = it.toMutableList()
            // Seeding Random with guid.hashCode() gives the same tool order for the same guid on
            // every construction.
            list.shuffle(Random(guid.hashCode()))
            list
        }
    }

    constructor(fragment: FeedFragment) {
        viewType = 1
        items = fragment
        // The feature map is a snapshot taken at construction; a null value becomes an empty map,
        // which gives an empty list.
        primaryData = fragment.dataSource.features.value ?: emptyMap<Feature, Boolean>()
        // Rows come from the map keys sorted by name. The map itself stays in primaryData so
        // onBindViewHolder can look up each flag's state.
        secondaryData = (primaryData as Map<Feature, Boolean?>).keys.toMutableList().apply { sortBy { it.name } }
    }

    constructor(parentFragment: AnalyticsFragment) {
        viewType = 3
        primaryData = parentFragment
        secondaryData = ServiceProvider.findNavController(parentFragment)
        items = ArrayList<Any>()
    }

    constructor(fragment: ItemListFragment2) {
        viewType = 2
        items = fragment
        primaryData = ArrayList<LogTagOption>()
        secondaryData = hashSetOf<String>()
        (secondaryData as HashSet<String>).apply {
            val debugFeatures = fragment.repository
            // With debugging off, saved tags are ignored and every option starts disabled. With it
            // on, a missing DebugTags set reads as null and adds nothing.
            val tags: Set<String>? = if (!DebugManager.enabled) {
                emptySet()
            } else {
                debugFeatures.prefs.getStringSet("DebugTags", null)
            }
            tags.let {
                if (it != null) {
                    addAll(it)
                }
            }
        }
        // Runs after the saved set is filled, so each LogTag's option is enabled exactly when its
        // name was saved. The list is then sorted by tag name.
        LogTag.values().forEach {
            (primaryData as ArrayList<LogTagOption>).add(LogTagOption(it, (secondaryData as HashSet<String>).contains(it.name)))
        }
        (primaryData as ArrayList<LogTagOption>).apply {
            sortBy {
                it.tag.name
            }
        }
    }

    constructor(context: Context, workClickResponder: WorkClickResponder): super() {
        viewType = 4
        primaryData = context
        secondaryData = workClickResponder
        // Starts empty. String entries become date headers and all other entries become event
        // rows.
        items = emptyList<Any>()
    }


    /**
     * Mode 1 counts the sorted feature keys and mode 2 counts the log tag options instead of
     * items.
     */
    override fun getItemCount(): Int {
        return when(viewType) {
            0 -> (items as List<*>).size
            1 -> (secondaryData as ArrayList<*>).size
            2 -> (primaryData as ArrayList<*>).size
            3 -> (items as ArrayList<*>).size
            else -> (items as List<*>).size
        }
    }

    /**
     * Mode 3 rows are pairs of data and layout id, and the layout id becomes the view type. Mode 4
     * picks one of two layouts by whether the row is a String.
     */
    override fun getItemViewType(position: Int): Int {
        return when(viewType) {
            3 -> ((items as ArrayList<Pair<Any, Int>>)[position].second)
            4 -> if ((items as List<*>)[position] is String) R.layout.list_item_message_date else R.layout.list_item_message_file
            else -> super.getItemViewType(position)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // In mode 1 this holds the feature map, not a Context.
        val context = primaryData
        when (viewType) {
            0 -> {
                holder as ToolViewHolder
                val item = (items as List<*>)[position]
                item as ToolItem

                val titleResId = item.titleResId
                // The action runs only when the label itself is clicked, not the whole row.
                val action = MoreToolsAction(this, item, holder)
                val label = holder.linkText

                label.setText(titleResId)
                label.setOnClickListener {
                    action()
                }
            }
            1 -> {
                holder as FeatureFlagViewHolder
                val feature = (secondaryData as ArrayList<Feature>)[position]
                // A feature that is missing from the map or mapped to null shows as unchecked.
                val enabled = (context as Map<*, *>)[feature] as Boolean? ?: false
                holder.feature = feature
                // The checkbox shows feature.key, while rows are ordered by feature name.
                holder.checkBox.apply { text = feature.key; this.isChecked = enabled }
            }
            2 -> {
                holder as LogTagViewHolder
                val option = (primaryData as ArrayList<LogTagOption>)[position]
                holder.option = option
                holder.checkBox.apply { text = option.tag.name; this.isChecked = option.enabled }
            }
            3 -> {
                holder as BaseViewHolder
                val first = (items as ArrayList<Pair<Any, Int>>)[position].first
                val itemClass = holder.itemClass
                // holder.itemClass states which data type the holder can bind; a mismatch throws
                // rather than binding the wrong data.
                if (itemClass.isInstance(first))
                    holder.bind(first)
                else
                    throw ClassCastException("Value cannot be cast to " + itemClass.qualifiedName)
            }
else -> {
            val item = (items as List<*>)[position]
            if (item is String) {
                holder as DateHeaderViewHolder
                holder.label.text = item
            } else if (item is ReaderEventModel) {
                holder as ReaderEventViewHolder
                holder.title.text = item.workTitle
                // Unknown event types map to zero ids, which clear the icon and leave out the
                // action text.
                val (iconRes, textRes) = when (item.type) {
                    "work_view" -> Pair(R.drawable.ic_item_book_m, R.string.msg_work_viewed)
                    "download" -> Pair(R.drawable.ic_download_gray, R.string.msg_work_downloaded)
                    "bookmark" -> Pair(R.drawable.ic_item_save_m, R.string.msg_work_bookmarked)
                    else -> {
                        t2_2.o(6, "unhandled reader event type: " + item.type, null)
                        Pair(0, 0)
                    }
                }
                if (iconRes != 0) {
                    holder.icon.setImageResource(iconRes)
                } else {
                    // Clearing the drawable keeps a recycled row from showing the previous event's
                    // icon.
                    holder.icon.setImageDrawable(null)
                }
                val text = textRes.takeIf { it != 0 }?.let {
                    holder.context.getString(it)
                }
                // The subtitle is the action text, the date and the page count joined by " | ".
                // For an unknown type the action part and its separator are left out, so the
                // subtitle starts with the date. A null pagesViewed drops the last part.
                val textBuilder = StringBuilder()
                if (text != null) {
                    textBuilder.append(text)
                }
                // Formats the date with the device's short date format for the holder's context.
                val dateText = DateFormat.getDateFormat(holder.context).format(item.date)
                if (textBuilder.isNotEmpty()) {
                    textBuilder.append(" | ")
                }
                textBuilder.append(dateText)
                val pages = item.pagesViewed
                if (pages != null) {
                    val n = pages.toInt()
                    // n is passed both to select the plural form and as the format argument.
                    val pageCount =
                        holder.context.resources.getQuantityString(R.plurals.items_pages_long, n, n)
                    if (pageCount != null) {
                        textBuilder.append(" | ")
                        textBuilder.append(pageCount)
                    }
                }
                holder.subtitle.text = textBuilder
                holder.itemView.setOnClickListener(ItemClickListener(0, item.workId, holder))
            } else if (item is WorkActivity) {
                holder as ReaderEventViewHolder
                holder.title.text = item.title
                // Null authors set the subtitle to null, so a recycled row keeps no stale
                // subtitle.
                holder.subtitle.text = item.authors?.let {
                    holder.context.getString(R.string.msg_pages_count_format, it)
                }
                holder.itemView.setOnClickListener(
                    ItemClickListener(
                        0,
                        item.workId,
                        holder
                    )
                )
            }
        }}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches on the adapter mode; only modes 3 and 4 read the viewType parameter.
        when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_more_tool, parent, false)
                return ToolViewHolder(view)
            }
            1 -> {
                val d = FeatureToggleListener(items as FeedFragment, 1)
                return FeatureFlagViewHolder(parent, d)
            }
            2 -> {
                val d = SettingsChangeHandler(items as ItemListFragment2, this, 1)
                return LogTagViewHolder(parent, d)
            }
            3 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                // In mode 3, secondaryData holds the controller that ServiceProvider returned. The
                // holders that navigate share it.
                val navController = secondaryData as BackStackManager
                // viewType is the layout id from the row's pair, already inflated above; an id
                // outside these cases throws.
                return when (viewType) {
                    2131558441 -> {
                        val d = ButtonViewHolder(view, Unit::class)
                        // The expand button's listener is attached once, when the holder is
                        // created, not on every bind.
                        val button = view.findViewById<IconButton>(R.id.analytics_expand_button)!!
                        button.setOnClickListener(StackNavClickListener(navController, 1))
                        d
                    }
                    2131558442 -> SummaryViewHolder(view, primaryData as AnalyticsFragment)
                    2131558443 -> DiffViewHolder(view)
                    2131558435 -> ActivityViewHolder(view)
                    2131558438 -> ItemNavViewHolder(view, navController)
                    2131558437 -> ItemViewHolder(view, navController)
                    2131558440 -> AvatarRowViewHolder(view)
                    2131558436 -> HeaderViewHolder(view)
                    else -> throw RuntimeException("Unsupported view holder type")
                }
            }
            else -> {
                // Inflates with the Context stored in primaryData instead of the parent's context;
                // a layout id other than the two handled below throws.
                val view =
                    LayoutInflater.from(primaryData as Context)
                        .inflate(viewType, parent, false)
                return when (viewType) {
                    R.layout.list_item_message_file -> {
                        val onFileClicked = secondaryData as WorkClickResponder
                        ReaderEventViewHolder(view, onFileClicked)
                    }
                    R.layout.list_item_message_date -> DateHeaderViewHolder(view)
                    else -> throw RuntimeException("Unknown view type")
                }
            }
        }
    }
}

/*
 * RecyclerView adapter for a search screen: a header, a button carrying the query, a suggestions
 * header, one row per User suggestion and a closing button. buildItems produces that list, and
 * items holds the list being shown. getItemViewType maps each item class to a layout id, which
 * onCreateViewHolder uses both to inflate the row and to choose the holder class. onBindViewHolder
 * then casts each item to the type its holder expects, so items and holders must stay paired
 * through those layout ids.
 */
package com.selritec.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.ActionClickListener
import com.selritec.R
import com.selritec.network.api.SearchSuggest
import app.dispatch.ClickDispatcher
import app.navigation.BackStackManager
import app.search.SearchInputController
import app.search.SearchQueryHandler
import java.util.Locale

class SearchSuggestAdapter(
        private val navigator: SearchQueryHandler,
        private val secondaryAction: SearchQueryHandler,
        private val stackNavController: BackStackManager,
        private val inputFieldController: SearchInputController) : RecyclerView.Adapter<BaseViewHolder>() {

    var searchQuery = ""

    /**
     * Built at construction while searchQuery is still empty; both buttons copy searchQuery when
     * the list is built, so a later change reaches them only after a rebuild or a direct update of
     * their query.
     */
    var items = buildItems(emptyList())

    fun buildItems(suggests: List<SearchSuggest>): ArrayList<ListItem> {
        var list = arrayListOf<ListItem>(
            HeaderItem(R.string.search_section_header),
            ButtonItem(R.string.search_section_header, searchQuery, navigator),
            HeaderItem(R.string.search_section_suggest)
        )
        // Only suggestions of type "User" get a row, and those need non-null display_name and id
        // or !! throws. For example, three suggestions with one User give five items.
        suggests.forEach {
            if (it.type == "User") {
                list.add(SuggestItem(it.display_name!!, it.description, it.id!!, it.image_url))
            }
        }
        list.add(ButtonItem(R.string.search_section_suggest, searchQuery, secondaryAction))
        return list
    }

    override fun getItemViewType(pos: Int): Int {
        val item = items[pos]
        // Any other ListItem subclass throws, so a new one needs its own case here.
        return when (item) {
            is ButtonItem -> R.layout.list_item_section_header
            is HeaderItem -> R.layout.list_item_section_footer
            is SuggestItem -> R.layout.list_item_suggest
            else -> throw ClassCastException(item.javaClass.name)
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(baseHolder: BaseViewHolder, pos: Int) {
        val holder = baseHolder as BaseViewHolder
        val item = items[pos]
        // The holder class decides which cast runs: ButtonItem rows get SectionHeaderViewHolder
        // and HeaderItem rows get SectionFooterViewHolder, matching getItemViewType.
        when (holder) {
            is SectionFooterViewHolder -> {
                val spi = item as HeaderItem
                holder.subtitleView.setText(spi.resId)
            }
            is SectionHeaderViewHolder -> {
                val ddi = item as ButtonItem
                val divider = holder.titleView
                val res = divider.resources
                // The button text fills the content-description format with the lower-cased label
                // string and the query captured in the item.
                divider.text = res.getString(R.string.search_section_button_content_description,
                        res.getString(ddi.resId).lowercase(Locale.getDefault()), ddi.query)
                holder.dividerView.setOnClickListener(ActionClickListener(ddi, 15))
            }
            is SuggestViewHolder -> {
                val suggest = (item as SuggestItem)
                val item_name = suggest.name
                holder.titleView.text = item_name
                holder.subtitleView.text = suggest.description
                holder.imageView.apply {
                    // setImageUrl is skipped for a null URL, so the view keeps whatever it showed
                    // before.
                    suggest.profileImage?.let { setImageUrl(it) }
                }
                holder.itemView.setOnClickListener(ClickDispatcher(
                    5, holder, suggest
                ))
            }
        }
    }

    /**
     * type is the layout id returned by getItemViewType; an id outside the three known layouts
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(type, parent, false)
        return when (type) {
            R.layout.list_item_section_header -> SectionHeaderViewHolder(view)
            R.layout.list_item_section_footer -> SectionFooterViewHolder(view)
            R.layout.list_item_suggest -> SuggestViewHolder(view, stackNavController, inputFieldController)
            else -> throw RuntimeException("Unsupported type!")
        }
    }
}

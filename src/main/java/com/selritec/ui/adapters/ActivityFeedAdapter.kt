/*
 * Shows a paged activity feed in a RecyclerView where each entry is either an ActivityFeedItem,
 * drawn as a card, or an Int string resource id, drawn as an unread section header.
 * getItemViewType maps the item's runtime type to a layout id, onCreateViewHolder inflates that
 * same id and picks the matching holder, and onBindViewHolder fills a holder only when holder and
 * item types agree. Card text is scanned for double-asterisk markers that become bold spans.
 * Change detection uses ItemDiffCallback in its kind 0 mode.
 */
package com.selritec.ui.adapters

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.format.DateUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.selritec.R
import debug.DebugChecks
import feed.ActivityCardViewHolder
import feed.ActivityFeedViewHolder
import feed.ActivityHeaderViewHolder
import history.ItemClickListener
import images.ImageLoader
import models.ActivityFeedItem

class ActivityFeedAdapter(val imageLoader: ImageLoader) : PagingDataAdapter<Any, ActivityFeedViewHolder>(DIFF_CALLBACK) {

    /**
     * Layout resource ids serve as view types, so onCreateViewHolder can inflate the value
     * directly. A null item, which PagingDataAdapter returns for a placeholder not yet loaded,
     * falls into the else branch, and the card layout is used if DebugChecks.fail returns.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ActivityFeedItem -> R.layout.list_item_activity_card
            is Int -> R.layout.list_item_activity_unread_header
            else -> {
                DebugChecks.fail("Unsupported data type")
                R.layout.list_item_activity_card
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityFeedViewHolder =
            LayoutInflater.from(parent.context).inflate(viewType, parent, false).let { v ->
                when (viewType) {
                    R.layout.list_item_activity_card -> ActivityCardViewHolder(v, imageLoader)
                    R.layout.list_item_activity_unread_header -> ActivityHeaderViewHolder(v)
                    else -> {
                        // Only reached for an id that getItemViewType did not return; if
                        // DebugChecks.fail returns, a card holder is built.
                        DebugChecks.fail("Unsupported view type")
                        ActivityCardViewHolder(v, imageLoader)
                    }
                }
            }

    override fun onBindViewHolder(holder: ActivityFeedViewHolder, position: Int) {
        val item = getItem(position)
        // A mismatched or null item leaves the holder untouched, so a recycled row keeps what it
        // showed before.
        when (holder) {
            is ActivityHeaderViewHolder -> {
                if (item is Int) {
                    // The Int is a string resource id, so setText resolves the string rather than
                    // printing the number.
                    holder.title.setText(item)
                    // Hidden when this is the first item in the list.
                    holder.divider.visibility = if (position == 0) View.GONE else View.VISIBLE
                }
            }
            is ActivityCardViewHolder -> if (item is ActivityFeedItem) {
                val imageUrl = item.imageUrl
                // Both branches set the avatar, so a recycled card never keeps the previous item's
                // image.
                if (imageUrl != null) {
                    holder.avatar.setImageUrl(imageUrl)
                } else {
                    holder.avatar.setImageResource(R.drawable.ic_person_black_24_px)
                }
                // Text between "**" markers is shown in bold.
                val text = item.text
                // Characters are copied into formatted one by one. An opening pair records
                // boldStart, and a later '*' followed by another '*' appends the enclosed text
                // with a bold span and restarts the scan. For example, "a **b** c" gives boldStart
                // 2 and boldEnd 5, so substring(4, 5) is "b", and the result is "a b c" with only
                // b bold.
                val formatted = SpannableStringBuilder()
                var index = 0
                var boldStart: Int?
                scan@ while (true) {
                    boldStart = null
                    // Stopping one short of the end keeps text[index + 1] in range; the final
                    // character is handled after the loop.
                    while (index < text.length - 1) {
                        val c = text[index]
                        if (boldStart == null) {
                            if (c == '*' && text[index + 1] == '*') {
                                boldStart = index
                                index += 2
                                continue
                            }
                            formatted.append(c)
                        } else if (c == '*') {
                            var boldEnd: Int? = null
                            // Walks a run of asterisks so that boldEnd lands on the second-to-last
                            // one and index on the last. For "**b***", boldEnd is 4, so the bold
                            // text is "b*". A lone '*' inside bold text leaves boldEnd null, so
                            // the scan moves on and that star stays inside the later bold
                            // substring.
                            while (index < text.length - 1) {
                                val next = index + 1
                                if (text[next] != '*') {
                                    break
                                }
                                boldEnd = index
                                index = next
                            }
                            if (boldEnd != null) {
                                val spanStart = formatted.length
                                // boldStart + 2 skips the opening pair, and boldEnd excludes the
                                // closing run.
                                formatted.append(text.substring(boldStart + 2, boldEnd))
                                formatted.setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    spanStart,
                                    formatted.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                // Steps past the last closing '*' and restarts with boldStart
                                // cleared, so another bold section can open.
                                index++
                                continue@scan
                            }
                        }
                        index++
                    }
                    break
                }
                // Nothing after an unclosed marker was appended, so the text from the opening '**'
                // to the end is copied verbatim. Otherwise only the last character, which the loop
                // never reaches, is added. Empty text adds nothing.
                if (boldStart != null) {
                    for (k in boldStart until text.length) {
                        formatted.append(text[k])
                    }
                } else if (index < text.length) {
                    formatted.append(text[index])
                }
                // Copying into an immutable SpannedString keeps later changes to the builder from
                // reaching the view.
                holder.message.text = SpannedString(formatted)
                holder.unreadIndicator.visibility = if (item.read) View.GONE else View.VISIBLE
                val ts = item.date.time
                // The label is relative to the clock at bind time, with a one-minute minimum
                // resolution, and it does not change until the row is bound again.
                val tsBody = DateUtils.getRelativeTimeSpanString(ts, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, 0)
                holder.timestamp.text = tsBody
                holder.itemView.setOnClickListener(ItemClickListener(13, holder, item))
            }
        }
    }

    companion object {
        /**
         * Kind 0 compares feed items and header ids by equality.
         */
        val DIFF_CALLBACK = ItemDiffCallback(0)
    }
}

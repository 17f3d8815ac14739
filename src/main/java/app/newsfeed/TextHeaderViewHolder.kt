package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The single header row of a TextHeaderAdapter. */
class TextHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

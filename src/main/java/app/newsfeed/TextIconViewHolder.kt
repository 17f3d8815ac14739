/*
 * Holds one row's title and icon views plus the ExploreTopicsAdapter passed as clickCallback.
 * Construction throws if either view is missing from the layout.
 */
package app.newsfeed

import com.selritec.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selritec.ui.adapters.ExploreTopicsAdapter

class TextIconViewHolder(view: View, val clickCallback: ExploreTopicsAdapter) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.title)!!
    val iconView: ImageView = view.findViewById(R.id.icon)!!
}

package authorcells

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R

/** The "load more" row that ends a cut-short section of the paper page's author list. */
class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view) {
    val loadMoreButton: View = view.findViewById(R.id.load_more_button)!!
}

package authorcells

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.TaskHolder
import com.selritec.R
import com.selritec.ui.controls.LiveImageView

/**
 * The author's row of the paper page's author list. A tap on the row hands the bound [userId] to
 * the author-click callback that [authorClick] holds (a (Long) -> Unit); a row with no user bound
 * ignores taps.
 */
class AuthorCellHolder(view: View, val authorClick: TaskHolder) : RecyclerView.ViewHolder(view) {
    val avatarView: LiveImageView = view.findViewById(R.id.author_cell_avatar)!!
    val nameView: TextView = view.findViewById(R.id.author_cell_name)!!
    val departmentView: TextView = view.findViewById(R.id.author_cell_department)!!
    val followButton: View = view.findViewById(R.id.author_cell_follow)!!
    val unfollowButton: View = view.findViewById(R.id.author_cell_unfollow)!!
    var userId: Int? = null

    init {
        view.setOnClickListener {
            val id = userId ?: return@setOnClickListener
            @Suppress("UNCHECKED_CAST")
            (authorClick.target as (Long) -> Unit)(id.toLong())
        }
    }
}

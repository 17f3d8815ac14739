package app.feed.ui

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.academia.models.ResearchInterestModel
import app.search.LiveDataObserver
import com.selritec.R
import com.selritec.ui.responders.WorkCellNavigator
import com.selritec.viewModels.ResearchInterestViewModel

/**
 * A research interest of a work cell, shown as a check box that is checked while the interest
 * is followed. The adapter moves [checkedListener] from the previous [followState] to the bound
 * interest's state, observed while [owner] is started. A tap follows or unfollows the interest.
 */
class FollowButtonViewHolder(
    parent: ViewGroup,
    val owner: LifecycleOwner,
    val followers: ResearchInterestViewModel?,
    val clickResponder: WorkCellNavigator
) : BaseCellViewHolder(parent, R.layout.cell_follow_checkbox) {
    val followCheckBox: CheckBox = itemView.findViewById(R.id.follow_check_box)!!
    var followState: LiveData<Boolean>? = null
    var researchInterest: ResearchInterestModel? = null
    val checkedListener = LiveDataObserver(this, 2)

    init {
        // A tap follows or unfollows the bound interest; its follow state then sets the box again.
        followCheckBox.setOnClickListener {
            researchInterest?.let { followers?.researchInterestRepository?.toggleInterest(it, followCheckBox.isChecked) }
        }
    }
}

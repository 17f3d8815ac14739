/*
 * A list cell for one followed research interest, built from the
 * list_item_simple_research_interest layout. It binds its title, subtitle and follower-count
 * views, and it wires its two action buttons to FollowClickListener instances that get this holder
 * and the code 0 or 1. Code outside this class sets stateHolder and observer.
 */
package app.feed.ui

import com.selritec.R
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.academia.models.ResearchInterestModel
import app.search.LiveDataObserver
import com.selritec.ui.responders.SelectionListener
import com.selritec.viewModels.ResearchInterestViewModel

class FollowedRiViewHolder(parent: ViewGroup, private val owner: LifecycleOwner, val clickResponder: SelectionListener, private val followedRIViewModel: ResearchInterestViewModel) : BaseCellViewHolder(parent, R.layout.list_item_simple_research_interest) {

    var stateHolder: ResearchInterestModel? = null
    var observer: LiveData<*>? = null
    /**
     * Fixed at true for every instance.
     */
    val isSelectable: Boolean
        get() = true
    val btnActionPrimary: View?
    val btnActionSecondary: View?

    private val actionIcon: View? = itemView.findViewById(R.id.list_item_simple_research_interest_placeholder)
    /**
     * The !! means the layout must hold this id, or construction throws.
     */
    val title: TextView = itemView.findViewById(R.id.item_title)!!
    val subtitle: TextView = itemView.findViewById(R.id.item_subtitle)!!
    val followersInfo: TextView = itemView.findViewById(R.id.list_item_simple_research_interest_followers_info)!!

    private val actionListener: LiveDataObserver = LiveDataObserver(this, 3)

    init {

        btnActionPrimary = itemView.findViewById(R.id.item_action_btn_primary)
        // 0 marks the primary button and 1 marks the secondary one, so the shared listener class
        // can tell them apart.
        btnActionPrimary!!.setOnClickListener(FollowClickListener(this, 0))

        btnActionSecondary = itemView.findViewById(R.id.item_action_btn_secondary)
        btnActionSecondary!!.setOnClickListener(FollowClickListener(this, 1))

    }
}

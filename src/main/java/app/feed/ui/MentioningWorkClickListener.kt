package app.feed.ui

import android.view.View
import androidx.fragment.app.FragmentManager
import app.navigation2.CompositeAdapter
import com.selritec.network.api.MentioningWork
import com.selritec.ui.fragments.MentionsFragment
import navigation.findNavController

/**
 * A click on a mention whose mentioning work is on the site: opens that work's page on the current
 * stack. A missing work or work id does nothing.
 */
class MentioningWorkClickListener(private val work: MentioningWork?, private val holder: MentionViewHolder2) : View.OnClickListener {
    override fun onClick(view: View) {
        val workId = work?.id ?: return
        FragmentManager.findFragment<MentionsFragment>(holder.itemView).findNavController()
            .navigate(CompositeAdapter.createWorkNavigation(workId, null))
    }
}

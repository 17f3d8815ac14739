package app.feed.ui

import android.view.View
import androidx.fragment.app.FragmentManager
import com.selritec.network.dataSources.MentionPublicityFlow
import com.selritec.ui.fragments.MentionsFragment
import kotlinx.coroutines.flow.flow

/**
 * The action of a public mention (MentionsAdapter): takes the holder's mention off the user's
 * profile. A holder with no mention or a mention with no id does nothing.
 */
class MentionClickListener(private val holder: MentionViewHolder2) : View.OnClickListener {
    override fun onClick(view: View) {
        val id = holder.mention?.id ?: return
        val viewModel = FragmentManager.findFragment<MentionsFragment>(holder.itemView).mentionsViewModel
        viewModel.loadMentionOnce(id, flow(MentionPublicityFlow(viewModel.networkDataSource, id, false)))
    }
}

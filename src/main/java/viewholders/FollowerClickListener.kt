package viewholders

import android.view.View
import androidx.fragment.app.FragmentManager
import app.feed.ui.MentionViewHolder2
import com.selritec.network.api.Mention
import com.selritec.network.dataSources.MentionPublicityFlow
import com.selritec.ui.fragments.MentionsFragment
import kotlinx.coroutines.flow.flow

/**
 * The follow row of a mention (MentionsAdapter): shows the mention on the user's profile, or takes
 * it off again when it is already public. The request runs once per mention id at a time.
 */
class FollowerClickListener(private val holder: MentionViewHolder2, private val mention: Mention) : View.OnClickListener {
    override fun onClick(view: View) {
        val id = mention.id ?: return
        val viewModel = FragmentManager.findFragment<MentionsFragment>(holder.itemView).mentionsViewModel
        viewModel.loadMentionOnce(id, flow(MentionPublicityFlow(viewModel.networkDataSource, id, mention.is_public != true)))
    }
}

package viewholders

import android.view.View
import androidx.fragment.app.FragmentManager
import app.feed.ui.MentionViewHolder2
import com.selritec.network.api.Mention
import com.selritec.network.dataSources.SetMentionHiddenness
import com.selritec.ui.fragments.MentionsFragment
import kotlinx.coroutines.flow.flow

/**
 * The hide row of a mention (MentionsAdapter): hides the mention from the user's profile, or shows
 * it again when it is already hidden. The request runs once per mention id at a time.
 */
class HideClickListener(private val holder: MentionViewHolder2, private val mention: Mention) : View.OnClickListener {
    override fun onClick(view: View) {
        val id = mention.id ?: return
        val viewModel = FragmentManager.findFragment<MentionsFragment>(holder.itemView).mentionsViewModel
        viewModel.loadMentionOnce(id, flow(SetMentionHiddenness(viewModel.networkDataSource, id, mention.is_hidden != true)))
    }
}

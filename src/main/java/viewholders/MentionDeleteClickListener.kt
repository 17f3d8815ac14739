package viewholders

import android.view.View
import androidx.fragment.app.FragmentManager
import app.feed.ui.MentionViewHolder2
import com.selritec.network.dataSources.SetMentionHiddenness
import com.selritec.ui.fragments.MentionsFragment
import kotlinx.coroutines.flow.flow

/**
 * The action of a hidden mention (MentionsAdapter): removes the hiding, so the holder's mention is
 * no longer hidden. A holder with no mention or a mention with no id does nothing.
 */
class MentionDeleteClickListener(private val holder: MentionViewHolder2) : View.OnClickListener {
    override fun onClick(view: View) {
        val id = holder.mention?.id ?: return
        val viewModel = FragmentManager.findFragment<MentionsFragment>(holder.itemView).mentionsViewModel
        viewModel.loadMentionOnce(id, flow(SetMentionHiddenness(viewModel.networkDataSource, id, false)))
    }
}

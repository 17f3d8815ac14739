package viewholders

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.feed.ui.MentionViewHolder2
import com.selritec.network.api.MentioningWork

/**
 * A click on a mention whose mentioning work is off the site: opens the work's url in a browser.
 * A missing url, or no app to open it, does nothing.
 */
class OffsiteWorkClickListener(private val work: MentioningWork?, private val holder: MentionViewHolder2) : View.OnClickListener {
    override fun onClick(view: View) {
        val url = work?.url ?: return
        try {
            holder.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}

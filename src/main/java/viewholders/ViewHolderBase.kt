package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The common base of the mentions list's view holders: the tab header and the mention rows. */
abstract class ViewHolderBase(view: View) : RecyclerView.ViewHolder(view)

package app.holders

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the notifications list; a tap on it goes to [clickResponder], which knows the list's
 * fragment.
 */
class NotificationViewHolder(view: View, val clickResponder: ClickResponder) : RecyclerView.ViewHolder(view) {

    /** Hands the taps of the notification rows to the fragment that shows them. */
    class ClickResponder(val fragment: Fragment)
}

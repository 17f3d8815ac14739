package androidx.paging

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.academia.models.ResearchInterestModel
import com.selritec.R
import com.selritec.dataSources.ResearchInterestRepository
import com.selritec.dataSources.publishReaderStatesAction
import com.selritec.ui.activities.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector of the app (shrunk name) serving several owners; [kind] picks what a value
 * does. Kind 4: MainActivity's library tooltip, shown above the library tab while the collected
 * condition holds and taken down when it no longer does; closing it dismisses it for good.
 */
@Suppress("UNCHECKED_CAST")
class M0_2(private val kind: Int, private val target: Any, private val owner: Any) : FlowCollector<Any?> {

    private var popup: PopupWindow? = null

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 3: the signed-in user's followed interests go into the repository's map, which is
            // then published; the signed-out empty list leaves the cleared map empty.
            3 -> {
                (value as? Map<Int, ResearchInterestModel>)?.let { (target as MutableMap<Int, ResearchInterestModel>).putAll(it) }
                publishReaderStatesAction(owner as ResearchInterestRepository)
            }
            4 -> showLibraryTooltip(target as MainActivity, value as Boolean)
            else -> throw IllegalStateException("unknown collector kind $kind")
        }
    }

    private fun showLibraryTooltip(activity: MainActivity, show: Boolean) {
        if (!show) {
            popup?.dismiss()
            popup = null
            return
        }
        if (popup != null) return
        val anchor = activity.navBar.findViewById<ViewGroup>(R.id.library) ?: return
        val view = LayoutInflater.from(activity).inflate(2131558936, activity.coordinatorLayout, false)
        view.findViewById<TextView>(2131364052)!!.setText(2131952627)
        val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.findViewById<ImageView>(2131364051)!!.setOnClickListener {
            window.dismiss()
            activity.setDismissedLibraryTooltip(true)
        }
        view.measure(0, 0)
        val position = intArrayOf(0, 0)
        anchor.getLocationOnScreen(position)
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, position[0] + (anchor.width - view.measuredWidth) / 2,
                position[1] - view.measuredHeight)
        popup = window
    }
}

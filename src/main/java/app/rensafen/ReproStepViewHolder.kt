/*
 * Binds one reproduction step row and handles two kinds of click. Tapping the row opens a preview
 * fragment inside the reporting container activity, but only if the screenshot file exists.
 * Tapping the delete icon removes the step from the adapter's list and from the visual-steps
 * deque, then sends the shorter list back through the adapter's weakly held listener. The step
 * field must be assigned before any click arrives.
 */
package app.rensafen

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.background.VisualUserStepPreviewFragment
import app.errors.ErrorHandler
import app.outline.ImageItem
import app.recycler.BaseViewHolder
import com.bumptech.glide.d_2
import com.instabug.bug.R
import com.instabug.bug.view.reporting.F_2
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.visualusersteps.c_2
import com.soldebex.pdf.controls.w3_2
import app.errors3.z_2
import java.io.File
import java.util.concurrent.LinkedBlockingDeque

internal class ReproStepViewHolder(
    view: View, val listener: RensaFenListener
) : BaseViewHolder(view), View.OnClickListener {

    /**
     * Fallback screen name used when step.title is null; it is also always passed under the
     * "title" key.
     */
    var title: String? = null

    /**
     * Both click branches read this, so a click before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var step: ImageItem

    val titleView = itemView.findViewById<TextView>(R.id.ib_bug_repro_step_title)
    val subTitleView = itemView.findViewById<TextView>(R.id.ib_bug_repro_step_sub_title)
    val screenshotView = itemView.findViewById<ImageView>(R.id.ib_bug_repro_step_screenshot)
    val deleteView = itemView.findViewById<ImageView>(R.id.ib_bug_repro_step_delete)

    /**
     * The row itself is matched by identity first, then the delete icon by id; clicks on any other
     * view do nothing.
     */
    override fun onClick(v: View) {
        if (v == itemView) {
            val screenName = if (step.title != null) step.title else title
            val imagePath = step.subtitle
            
            // Strip the "_e" suffix before checking that the screenshot file exists
            val pathToCheck = imagePath.replace("_e", "")
            // For example, "a/step_e.png" is checked as "a/step.png", while the unmodified
            // imagePath is still passed as "uri".
            val file = File(pathToCheck)
            
            if (file.exists()) {
                // Open the visual user step preview
                val host = listener.reportingHost
                // A missing file or a null host leaves the click silent.
                if (host != null) {
                    // Throws ClassCastException if the host is any other type.
                    val activity = host as ReportingContainerActivity
                    val containerId = com.instabug.library.R.id.instabug_fragment_container
                    activity.L(containerId)
                    val ft = activity.supportFragmentManager
                    F_2.a(
                        ft, containerId,
                        VisualUserStepPreviewFragment().apply {
                            arguments = Bundle().apply {
                                putString("title", title)
                                putString("screen_name", screenName)
                                putString("uri", imagePath)
                            }
                        },
                        "visual_user_step_preview", true
                    )
                }
            }
        } else if (v.id == R.id.ib_bug_repro_step_delete) {
            // This is NO_POSITION (-1) for an unbound holder, which the guard below rejects.
            val pos = getAdapterPosition()
            val item = step
            // A null adapter skips deletion, while a non-null adapter of another type throws.
            val mAdapter = listener.adapter as ReproStepAdapter?

            mAdapter?.let {
                val context = listener.context
                if (context != null) {
                    d_2.o("IBG-BR", "Deleting visual user step, Screen name: $item")
                    val lastIntFromTaskMap = pos
                    val stepKey = item.key

                    // Bounds guard: for example, position 3 with 3 items is skipped.
                    if (lastIntFromTaskMap >= 0 && it.items.size > lastIntFromTaskMap) {
                        // Clear the deleted screenshot from the visual user steps
                        removeStepFromVusFeature(stepKey)
                        it.items.removeAt(lastIntFromTaskMap)

                        val deletedImagePath = Uri.parse(item.subtitle)
                        w3_2(deletedImagePath).p(ErrorHandler(2))

                        // If the weakly held listener has been collected, the list is not pushed
                        // anywhere.
                        it.listener?.let { weakListener ->
                            val view = weakListener.get()
                            if (view != null) {
                                (view as RensaFenListener).updateRensaFen(it.items)
                            }
                        }
                    }
                }
            }

            // Writes back the same reference read above, which is null if none was set.
            listener.adapter = mAdapter
        }
    }

    private fun removeStepFromVusFeature(stepKey: String) {
        // Clears the first screenshot whose d field equals stepKey, then stops; nothing happens
        // when c() is false.
        val ixreDex = z_2.i()
        if (ixreDex.c()) {
            // Unchecked cast, so an element that is not c_2 throws during iteration.
            for (visualStep in ixreDex.d.b.c as LinkedBlockingDeque<c_2>) {
                val screenshot = visualStep.d
                if (screenshot != null) {
                    val screenshotUri = screenshot.d as String?
                    if (screenshotUri != null && screenshotUri == stepKey) {
                        visualStep.d.d = null
                        break
                    }
                }
            }
        }
    }
}

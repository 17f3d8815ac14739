/*
 * Handles clicks for EditProfilePhotoDialog, with kind choosing the action: it dismisses the
 * dialog, launches the photo chooser once the dialog is started, or turns photoControl one step
 * clockwise and clears its offset.
 */
package com.selritec.ui.fragments

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlin.math.roundToInt

class ClickHandler(
    private val owner: EditProfilePhotoDialog,
    private val kind: Int // 0 dismiss, 1 and 2 start the photo job, else rotate
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> owner.dismiss()
            1, 2 -> owner.lifecycleScope.launchWhenStarted { owner.showPhotoPickChooser() }
            else -> {
                val r = owner.photoControl.rotation / 90F
                owner.photoControl.rotation = r.roundToInt().let { i ->
                    val s = EditProfilePhotoDialog.PhotoRotation.orderedList
                    // Adding size first keeps a single negative turn in range: for example,
                    // rotation -90 gives i = -1, so the index is size - 1, the list's last entry.
                    s[(s.size + i) % s.size]
                }.clockwise().rotation
                owner.photoControl.translationX = 0F
                owner.photoControl.translationY = 0F
            }
        }
    }
}

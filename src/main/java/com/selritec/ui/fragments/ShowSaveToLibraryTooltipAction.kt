/*
 * After a one-second pause, shows a popup tooltip just above the fragment's library buttons,
 * unless the fragment already holds one. The popup is stored back on the fragment, so it acts as a
 * show-once guard for later runs, and it is dismissed by its close image. A nav-to-library event
 * is recorded only when the popup is created. Every run that gets past the delay sets the
 * persisted "ever shown" flag and records the save-to-library event.
 */
package com.selritec.ui.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.selritec.network.api.MobileUIEventDisplayType
import com.selritec.network.api.MobileUIEventType
import com.selritec.network.api.TrackingNavPage
import kotlinx.coroutines.delay
import android.view.View
import tracking.recordUiEvent as trackUiEvent

internal class ShowSaveToLibraryTooltipAction(private val fragment: SingleWorkFragment) {
    suspend fun run() {
        val summaryPanelOffset = 1000L
        // delay throws if the coroutine is cancelled during the pause, so nothing below runs in
        // that case.
        delay(summaryPanelOffset)

        fragment.logger.log("showSaveToLibraryTooltip ${fragment.saveToLibraryTooltip}")
        // While a popup is stored, creation is skipped, but the flag and the second event below
        // are still written.
        if (fragment.saveToLibraryTooltip == null) {
            val positions = intArrayOf(0, 0)
            val node = fragment.saveButton
            // Fills positions with the anchor's top-left corner in screen coordinates, [x, y].
            node.getLocationOnScreen(positions)
            val inflateView = LayoutInflater.from(fragment.requireContext())
                .inflate(2131558936, fragment.swpLibraryButtons as? ViewGroup, false)
            val textView = inflateView.findViewById<TextView>(2131364052)!!
            textView.setText(2131952627)

            // The popup is measured so that its measured width and height can be used for the
            // offsets below.
            inflateView.measure(
                fragment.swpLibraryButtons.measuredWidth,
                fragment.swpLibraryButtons.measuredHeight
            )
            // Example: anchor x=200, tooltip width 300, anchor width 100 gives 200 - 90 + 50 =
            // 160. Anchor y=800 and tooltip height 120 give 680, so the tooltip's bottom edge
            // meets the anchor's top.
            val offset = positions[0] - inflateView.measuredWidth * 0.3
            val xOffset = offset + fragment.saveButton.width / 2
            val yOffset = positions[1] - inflateView.measuredHeight
            val popup = PopupWindow(
                inflateView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val imageView = inflateView.findViewById<ImageView>(2131364051)!!
            imageView.setOnClickListener {
                popup.dismiss()
            }

            // xOffset is a Double here and is truncated by toInt.
            popup.showAtLocation(inflateView, 0, xOffset.toInt(), yOffset)
            fragment.saveToLibraryTooltip = popup
            fragment.getEventRecorder().trackUiEvent(
                MobileUIEventType.NAV_TO_LIBRARY_TOOLTIP,
                TrackingNavPage.SWP_PAPER,
                MobileUIEventDisplayType.TOOLTIP
            )
        }
        // apply() persists asynchronously. The flag is set whether or not a popup was created on
        // this run.
        fragment.sharedPreferences.value.edit().putBoolean("EverShownSwpSaveToLibraryTooltip", true).apply()
        fragment.getEventRecorder().trackUiEvent(
            MobileUIEventType.SAVE_TO_LIBRARY_TOOLTIP,
            TrackingNavPage.SWP_PAPER,
            MobileUIEventDisplayType.TOOLTIP
        )
    }
}

// The paper page's event recorder, as the tooltip reports through it.
private fun SingleWorkFragment.getEventRecorder() = eventRecorder

// The save-to-library control the tooltip points at: the page's library buttons.
private val SingleWorkFragment.saveButton: View get() = swpLibraryButtons

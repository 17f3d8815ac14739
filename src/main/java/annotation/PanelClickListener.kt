/*
 * Turns taps on the image views of a view-mode panel into selection changes and panel callbacks.
 * Each listener is built for one tap target with a kind code and four objects, and onClick casts
 * them back to ImageView and ViewModePanel and branches on the kind. Kinds 0 to 3 select one view,
 * clear another and report a pair of booleans through presentationModeCallback. Kinds 4 to 6 clear
 * two views and pass a fixed number to colorModeCallback.
 */
package annotation
import android.view.View
import android.widget.ImageView
import com.selritec.ui.controls.ViewModePanel

class PanelClickListener : View.OnClickListener {
    /**
     * Chooses the branch in onClick; a value outside 0 to 6 makes a click do nothing.
     */
    val kind: Int
    val primary: Any?
    val secondary: Any?
    val panel: Any?
    val tertiary: Any?

    constructor(view: ImageView, view1: ImageView, panel: ViewModePanel, view2: ImageView, kind: Int) {
        // Stores view as primary, view1 as secondary and view2 as tertiary; the casts in onClick
        // rely on this mapping.
        this.kind = kind
        primary = view
        secondary = view1
        this.panel = panel
        tertiary = view2
    }

    // The last two objects come in the opposite order from the view-mode panel constructor.
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, panel: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.panel = panel
    }

    /**
     * Each branch casts panel and the views on use, so a listener built with other types throws
     * ClassCastException on its first click, not at construction.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Kinds 0 to 3 only read tertiary's selection and pass it on unchanged in the other
            // callback slot. For example, kind 0 with tertiary selected calls the callback with
            // (true, true).
            0 -> {
                val defaultStyleAttr = ViewModePanel.DEFAULT_STYLE_ATTR
                val viewModePanel = panel as ViewModePanel
                (primary as ImageView).isSelected = true
                (secondary as ImageView).isSelected = false
                val presentationModeCallback = viewModePanel.presentationModeCallback
                // With no callback set, the selection change is the only effect.
                if (presentationModeCallback != null) presentationModeCallback(
                    true, (tertiary as ImageView).isSelected
                )
            }

            // Same as kind 0 but with false as the first flag, so tertiary unselected gives
            // (false, false).
            1 -> {
                val defaultStyleAttr2 = ViewModePanel.DEFAULT_STYLE_ATTR
                val viewModePanel2 = panel as ViewModePanel
                (primary as ImageView).isSelected = true
                (secondary as ImageView).isSelected = false
                val presentationModeCallback2 = viewModePanel2.presentationModeCallback
                if (presentationModeCallback2 != null) presentationModeCallback2(
                    false, (tertiary as ImageView).isSelected
                )
            }

            // The fixed value moves to the second slot and tertiary's state fills the first, so
            // tertiary selected gives (true, true).
            2 -> {
                val defaultStyleAttr3 = ViewModePanel.DEFAULT_STYLE_ATTR
                val viewModePanel3 = panel as ViewModePanel
                (primary as ImageView).isSelected = true
                (secondary as ImageView).isSelected = false
                val presentationModeCallback3 = viewModePanel3.presentationModeCallback
                if (presentationModeCallback3 != null) presentationModeCallback3(
                    (tertiary as ImageView).isSelected, true
                )
            }

            3 -> {
                val defaultStyleAttr4 = ViewModePanel.DEFAULT_STYLE_ATTR
                val viewModePanel4 = panel as ViewModePanel
                (primary as ImageView).isSelected = true
                (secondary as ImageView).isSelected = false
                val presentationModeCallback4 = viewModePanel4.presentationModeCallback
                if (presentationModeCallback4 != null) presentationModeCallback4(
                    (tertiary as ImageView).isSelected, false
                )
            }

            // Kinds 4 to 6 select primary and clear both other views, so the three act as one
            // exclusive group. colorModeCallback receives 1 here, 3 for kind 5 and 2 for kind 6.
            4 -> {
                val defaultStyleAttr5 = ViewModePanel.DEFAULT_STYLE_ATTR
                val viewModePanel5 = panel as ViewModePanel
                (primary as ImageView).isSelected = true
                (secondary as ImageView).isSelected = false
                (tertiary as ImageView).isSelected = false
                val colorModeCallback = viewModePanel5.colorModeCallback
                if (colorModeCallback != null) colorModeCallback(1)
            }

            5 -> {
                val defaultStyleAttr6 = ViewModePanel.DEFAULT_STYLE_ATTR
                val viewModePanel6 = panel as ViewModePanel
                (primary as ImageView).isSelected = true
                (secondary as ImageView).isSelected = false
                (tertiary as ImageView).isSelected = false
                val colorModeCallback2 = viewModePanel6.colorModeCallback
                if (colorModeCallback2 != null) colorModeCallback2(3)
            }

            6 -> {
                val defaultStyleAttr7 = ViewModePanel.DEFAULT_STYLE_ATTR
                val viewModePanel7 = panel as ViewModePanel
                (primary as ImageView).isSelected = true
                (secondary as ImageView).isSelected = false
                (tertiary as ImageView).isSelected = false
                val colorModeCallback3 = viewModePanel7.colorModeCallback
                if (colorModeCallback3 != null) colorModeCallback3(2)
            }
        }
    }
}

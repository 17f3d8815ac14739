package app.search

import android.view.View
import androidx.appcompat.widget.Toolbar

class ToolbarRunnable(private val target: Toolbar, val kind: Int) : Runnable {
    override fun run() {
        // Kind 0 hides the toolbar (8 is View.GONE), kind 1 collapses the expanded action view if
        // there is one, and other kinds show the overflow menu.
        if (this.kind != 0) {
            if (this.kind != 1) {
                this.target.showOverflowMenu()
            } else {
                this.target.collapseActionView()
            }
        } else {
            val toolbarView: View = this.target
            toolbarView.setVisibility(8)
        }
    }
}

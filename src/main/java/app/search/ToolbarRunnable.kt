package app.search

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.popup.m_2
import app.delegate.W0_2

class ToolbarRunnable(private val target: Toolbar, val kind: Int) : Runnable {
    override fun run() {
        // Kind 0 hides the toolbar (8 is View.GONE), kind 1 collapses the expanded action view if
        // there is one, and other kinds call n().
        if (this.kind != 0) {
            if (this.kind != 1) {
                this.target.n()
            } else {
                val presenter: W0_2? = this.target.c0
                val menuItem: m_2? = if (presenter == null) null else presenter.c
                if (menuItem != null) {
                    menuItem.collapseActionView()
                }
            }
        } else {
            val toolbarView: View = this.target
            toolbarView.setVisibility(8)
        }
    }
}

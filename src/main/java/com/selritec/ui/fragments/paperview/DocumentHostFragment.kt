/*
 * Adds menu handling and menu state on top of g2_2 and relays a scroll listener to its viewer. On
 * attach it registers ChildFragmentAttachListener in mode 0, so each ScrollingViewerFragment added
 * under it receives scrollListener. The other methods read viewer state through getScrollViewer,
 * which returns null when e0() is not a ScrollingViewerFragment.
 */
package com.selritec.ui.fragments.paperview

import android.content.Context
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.content.res.ResourcesCompat
import app.instabug.core.MultiRoleHolder
import com.selritec.R
import com.soldebex.pdf.controls.g2_2

class DocumentHostFragment: g2_2() {

    var scrollListener: MultiRoleHolder? = null

    fun getScrollViewer(): ScrollingViewerFragment? =
        e0() as? ScrollingViewerFragment

    override fun h(s: String?) {
        super.h(s)
        // r() runs only when a viewer exists and its B0 is true; a missing viewer counts as false.
        if (getScrollViewer()?.B0 != true) return
        r()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        childFragmentManager.addFragmentOnAttachListener(ChildFragmentAttachListener(
            fragment = this,
            mode = 0
        ))
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        var handled = super.onOptionsItemSelected(menuItem)
        // Items the superclass handles never reach the ids below; an unlisted id returns false so
        // the item can be handled elsewhere.
        if (handled) return true

        handled = true
        when (menuItem.itemId) {
            R.id.pref_screen_annots_edit -> {
                J0(false, null)
            }
            R.id.pref_screen_annots_reflow -> {
                r()
            }
            R.id.pref_screen_annots_view_bookmarks -> {
                h0.g(re.v_2.b.b)
                j.setVisibility(View.GONE)
            }
            R.id.pref_screen_annots_view_outline -> {
                L0()
            }
            R.id.pref_screen_annots_view_links -> {
                Q0()
            }
            else -> {
                handled = false
            }
        }

        return handled
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val scrollFragment = getScrollViewer()
        val ext = MimeTypeMap.getFileExtensionFromUrl(scrollFragment?.p0())
        val bookmarksMenuItem = p0(R.id.pref_screen_annots_view_bookmarks)
        if (bookmarksMenuItem != null) {
            // Bookmarks stay visible only for a pdf extension: paper.pdf shows the item and
            // notes.epub hides it. z1 also sets this item's visibility, so whichever runs later
            // decides.
            val showBookmarks = ext == "pdf"
            bookmarksMenuItem.setVisible(showBookmarks)
        }
    }

    override fun z1() {
        super.z1()

        val scrollViewer = getScrollViewer()
        // A missing viewer counts as not reflow, so outline and bookmarks show and the reflow item
        // is unchecked.
        val isReflowMode = scrollViewer?.B0 == true

        val outlineMenuItem = p0(R.id.pref_screen_annots_view_outline)
        outlineMenuItem?.setVisible(!isReflowMode)

        val bookmarksMenuItem = p0(R.id.pref_screen_annots_view_bookmarks)
        bookmarksMenuItem?.setVisible(!isReflowMode)

        val reflowMenuItem = p0(R.id.pref_screen_annots_reflow)
        if (reflowMenuItem != null) {
            reflowMenuItem.setChecked(isReflowMode)
            val icon = ResourcesCompat.getDrawable(
                resources,
                R.drawable.baseline_text_snippet,
                context?.theme
            )
            reflowMenuItem.icon = icon
            if (isReflowMode) {
                // A fresh drawable is loaded on every call, so leaving reflow mode shows it
                // untinted; mutate keeps the red tint off other users of the same resource.
                icon?.mutate()
                icon?.setTint(Color.RED)
            }
        }
    }
}

/*
 * Opens a generated three-page or one-page PDF, or a file that does not exist, in an L1 attached
 * to a fresh FragmentActivity, then checks page counts, PAGE_DOWN and PAGE_UP key handling, and
 * which tool modes the tool-changed listener reports once ANNOT_EDIT is disabled.
 */
package com.soldebex.pdf.controls

import android.net.Uri
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import com.soldebex.pdf.tools.ToolManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File
import com.soldebex.pdf.writePaper

@RunWith(RobolectricTestRunner::class)
class L1Test {

    private fun openTab(path: File): L1 {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = L1()
        tab.arguments = PdfViewCtrlTabBaseFragment.c0(activity, Uri.fromFile(path), null, Cd.j_2().apply { M = Cd.d_2(activity) })
        // commitNow attaches the tab synchronously, and idling the main looper then runs the work
        // it posted, so its state can be checked right away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        ShadowLooper.idleMainLooper()
        return tab
    }

    @Test
    fun opensThePaperFileAndTurnsItsPagesByKey() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Both activities share the app's cache directory, so the file written here is reachable
        // from the activity openTab creates.
        val tab = openTab(writePaper(activity.cacheDir, 3))

        assertTrue(tab.f0)
        assertEquals(3, tab.Y.pageCount)
        assertTrue(tab.z0(KeyEvent.KEYCODE_PAGE_DOWN, null))
        assertEquals(2, tab.Y.currentPage)
        assertTrue(tab.z0(KeyEvent.KEYCODE_PAGE_UP, null))
        assertEquals(1, tab.Y.currentPage)
        // no page before the first
        assertFalse(tab.z0(KeyEvent.KEYCODE_PAGE_UP, null))
    }

    @Test
    fun aMissingFileLeavesTheTabUnloaded() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = openTab(File(activity.cacheDir, "missing.pdf"))
        assertFalse(tab.f0)
        assertEquals(null, tab.u0())
    }

    @Test
    fun aDisabledToolLeavesThePanToolAndTheListenersAreTold() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = openTab(writePaper(activity.cacheDir, 1))
        val modes = mutableListOf<ToolManager.ToolModeBase?>()
        tab.Z.addToolChangedListener { newTool, _ -> modes.add(newTool.toolMode) }
        tab.Z.disableToolMode(arrayOf(ToolManager.ToolMode.ANNOT_EDIT))

        // The listener records each new tool's mode in order; asking for the disabled ANNOT_EDIT
        // is expected to report PAN instead.
        tab.Z.setTool(ToolManager.ToolMode.INK_CREATE)
        tab.Z.setTool(ToolManager.ToolMode.ANNOT_EDIT)

        assertEquals(listOf(ToolManager.ToolMode.INK_CREATE, ToolManager.ToolMode.PAN), modes)
    }
}

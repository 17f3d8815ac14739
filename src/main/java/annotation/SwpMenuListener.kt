/*
 * Dispatches toolbar menu clicks for three kinds of owner, chosen by kind: a search toolbar, a
 * delegated handler or a single-work fragment. For the search toolbar it flips the match-case or
 * whole-word option, forwards it to the document view's search overlay and reruns the search. For
 * the fragment it routes each menu id to an action, such as saving to the library, switching to
 * pan mode, opening the reflow reader, sharing, showing thumbnails, entering search mode or
 * opening view settings. Most of these actions also record a tracking event. Every path returns
 * true except the delegated one, which returns the handler's own result.
 */
package annotation

import android.os.Bundle
import android.view.MenuItem
import searchlisteners.FragmentSearchListener
import app.navigation.NavDestination
import app.navigation.NavEntity
import navigation.findNavController
import navigation.findNavHost
import toolbar.ToolbarStore
import com.selritec.R
import com.selritec.dataSources.localStore.LocalDocument
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.controllers.SWPHeaderController
import com.selritec.ui.controls.SearchToolbar
import com.selritec.ui.fragments.GenericUpsellDialog
import com.selritec.ui.fragments.ReflowReaderFragment
import com.selritec.ui.fragments.SingleWorkFragment
import com.selritec.ui.fragments.ThumbnailsDialogFragment
import com.selritec.ui.fragments.ViewStateHandler
import com.selritec.ui.fragments.newInstance
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment
import com.soldebex.pdf.tools.ToolManager
import androidx.appcompat.widget.Toolbar

/**
 * target is cast for its kind only when a click arrives, so a mismatched target throws
 * ClassCastException on the first click rather than at construction.
 */
class SwpMenuListener(
    val target: Any,
    val kind: Int
) : Toolbar.OnMenuItemClickListener {
    // kind 0: search toolbar options, kind 1: delegated handler, otherwise: single-work fragment menu.
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val defaultStyleAttr = SearchToolbar.DEFAULT_STYLE_ATTR
                val toolbar = target as SearchToolbar
                when (item.itemId) {
                    R.id.menu_search_case_sensitive -> {
                        // The check mark is flipped first and then read back, so the value sent on
                        // is the new state. It flips even when no listener is set, and in that
                        // case the overlay and the search are left alone.
                        item.isChecked = !item.isChecked
                        val listener = toolbar.listener
                        if (listener != null) {
                            val checked = item.isChecked
                            // The listener must be a FragmentSearchListener whose owner is a
                            // SingleWorkFragment, or this cast throws.
                            val documentViewFragment: PdfViewCtrlTabBaseFragment? =
                                ((listener as FragmentSearchListener).owner as SingleWorkFragment).documentViewFragment
                            // A missing document view or search overlay skips the option update,
                            // but the search below still reruns.
                            if (documentViewFragment != null) {
                                val searchOverlay = documentViewFragment.k_2
                                if (searchOverlay != null) {
                                    searchOverlay.setSearchMatchCase(checked)
                                }
                            }
                            toolbar.performSearch()
                        }
                    }

                    // Mirrors the match-case branch, calling setSearchWholeWord on the overlay
                    // instead.
                    R.id.menu_search_whole_word -> {
                        item.isChecked = !item.isChecked
                        val listener = toolbar.listener
                        if (listener != null) {
                            val checked = item.isChecked
                            val documentViewFragment: PdfViewCtrlTabBaseFragment? =
                                ((listener as FragmentSearchListener).owner as SingleWorkFragment).documentViewFragment
                            if (documentViewFragment != null) {
                                val searchOverlay = documentViewFragment.k_2
                                if (searchOverlay != null) {
                                    searchOverlay.setSearchWholeWord(checked)
                                }
                            }
                            toolbar.performSearch()
                        }
                    }
                }
                // Reports the click as handled for every item, including ids that neither branch
                // matches.
                return true
            }

            // The handler's result is cast to Boolean, so any other return type throws here.
            1 -> return (target as ViewStateHandler).invoke(item) as Boolean
            else -> {
                val libraryItems = SingleWorkFragment.libraryItems
                val fragment = target as SingleWorkFragment
                when (item.itemId) {
                    // A work in the library is removed from it (FragmentClickListener kind 1),
                    // any other is saved to it (kind 0).
                    R.id.action_save_to_library -> com.selritec.ui.fragments.FragmentClickListener(
                        fragment, if (fragment.savedState.value == true) 1 else 0
                    ).onClick(fragment.appToolbar)

                    // A document whose state is null or not stored APP_LOCAL is added to the
                    // library by work id, confirmed with a snackbar and logged as a SAVE. An
                    // APP_LOCAL document skips all three steps. The pan-mode switch and the
                    // SWP_ANNOTATE event below run in both cases, even when no document view
                    // exists.
                    R.id.heart -> {
                        val documentState = fragment.getDocumentState()
                        if (documentState?.storageType != LocalDocument.StorageType.APP_LOCAL) {
                            val libraryViewModel = fragment.libraryViewModel
                            libraryViewModel.addWorkAsync(fragment.documentViewModel.workId)
                            val message = fragment.resources.getString(R.string.save_success)
                            fragment.showSnackbar(message)
                            val eventRecorder = fragment.eventRecorder
                            val trackingActionType = TrackingActionType.SAVE
                            val trackingActionTargetType = TrackingActionTargetType.CALL_TO_ACTION_BUTTON
                            val trackingNavPage = TrackingNavPage.SWP_PAPER
                            eventRecorder.recordActionEvent(
                                trackingActionType, trackingActionTargetType, trackingNavPage,
                                null, null, null, null, null
                            )
                        }
                        val documentViewFragment = fragment.documentViewFragment
                        if (documentViewFragment != null) {
                            // When f0 is set and the view fragment has an activity, the selection
                            // on Z is cleared, P1 runs, D1 sets the tool to PAN and d1 is reset to
                            // 0. When f0 is unset, only pendingPanMode is set. When f0 is set but
                            // no activity is attached, neither of these happens.
                            if (documentViewFragment.f0) {
                                val toolMode = ToolManager.ToolMode.PAN
                                if (documentViewFragment.activity != null) {
                                    documentViewFragment.Z.deselectAll()
                                    documentViewFragment.P1()
                                    documentViewFragment.D1?.z(
                                        0, null, 0,
                                        toolMode, false
                                    )
                                    documentViewFragment.d1 = 0
                                }
                            } else {
                                documentViewFragment.pendingPanMode = true
                            }
                        }
                        fragment.eventRecorder
                            .recordActionEvent(
                                TrackingActionType.SWP_ANNOTATE,
                                TrackingActionTargetType.TOOLBAR_BUTTON,
                                TrackingNavPage.SWP_PAPER,
                                null, null, null, null, null
                            )
                    }

                    // Does nothing without a document state, and returns true at once when that
                    // state has no path.
                    R.id.doc_details -> {
                        val documentState2 = fragment.getDocumentState()
                        if (documentState2 != null) {
                            val filename = documentState2.path ?: return true
                            // Verified users open the reflow reader with the work's NavEntity and
                            // the filename, stored under the keys "NavEntity" and "Filename". Any
                            // other user falls through to the RESIZE upsell dialog.
                            if (fragment.sessionViewModel.isVerifiedUser()) {
                                val navController = fragment.findNavController()
                                val documentViewModel = fragment.documentViewModel
                                val bundle = Bundle()
                                bundle.putParcelable(
                                    "NavEntity",
                                    NavEntity(TrackingEntityType.WORK, documentViewModel.workId)
                                )
                                bundle.putString("Filename", filename)
                                navController.navigate(
                                    NavDestination(
                                        ReflowReaderFragment::class,
                                        bundle,
                                        TrackingNavPage.REFLOW
                                    )
                                )
                                // Returning here keeps the upsell below from showing after
                                // navigation.
                                return true
                            }
                            newInstance(GenericUpsellDialog.Type.RESIZE).onFragmentAttached(fragment)
                        }
                    }

                    R.id.share -> {
                        // The sheet is shown in the parent fragment manager rather than this
                        // fragment's own, using the sheet's own tag.
                        val shareSheet = ToolbarStore.newShareOptionsSheet(6)
                        shareSheet.show(fragment.getParentFragmentManager(), shareSheet.tag)
                    }

                    R.id.view_mode_annotate -> {
                        val documentViewFragment2 = fragment.documentViewFragment
                        if (documentViewFragment2 != null) {
                            val pdfViewCtrl = documentViewFragment2.Y
                            if (pdfViewCtrl != null) {
                                // The thumbnails dialog opens only when the document view has Y
                                // and confirm with alert_readonly returns false. It is configured
                                // as read-only and not in edit mode, and it shares the view's
                                // pdfViewCtrl and annotationsChangedHandler.
                                if (!documentViewFragment2.confirm(R.string.alert_readonly, true, false)) {
                                    pdfViewCtrl.r1()
                                    val thumbnailsViewDialogFragment = ThumbnailsDialogFragment()
                                    val args = Bundle()
                                    args.putBoolean("read_only_doc", true)
                                    args.putBoolean("edit_mode", false)
                                    thumbnailsViewDialogFragment.setArguments(args)
                                    thumbnailsViewDialogFragment.pdfViewCtrl = pdfViewCtrl
                                    thumbnailsViewDialogFragment.annotationsChangedHandler =
                                        documentViewFragment2.annotationsChangedHandler
                                    val parentFragment = documentViewFragment2.getParentFragment()
                                    // r1 has already run by this point. Showing the dialog and
                                    // logging the SWP_THUMBNAIL_VIEW push both need a parent
                                    // fragment, whose child fragment manager hosts the dialog
                                    // under the tag "ThumbnailView".
                                    if (parentFragment != null) {
                                        thumbnailsViewDialogFragment.show(
                                            parentFragment.getChildFragmentManager(),
                                            "ThumbnailView"
                                        )
                                        parentFragment.findNavHost()
                                            .logPush(TrackingNavPage.SWP_THUMBNAIL_VIEW)
                                    }
                                }
                            }
                        }
                    }

                    // Only shows the PDF package upsell; no tracking event is recorded for this
                    // item.
                    R.id.view_mode_document_outline -> fragment.showPdfPackageUpsell()
                    // Enters search mode in this order: the pager goes back to page 0, the header
                    // switches to SEARCH, its offset is resynced after that switch, and
                    // exitDocumentCallback is enabled.
                    R.id.view_mode_search -> {
                        val viewPager = fragment.viewPager
                        viewPager.setCurrentItem(0)
                        val headerController = fragment.headerController
                        headerController.toolbarMode = SWPHeaderController.ToolbarMode.SEARCH
                        fragment.syncHeaderOffset()
                        fragment.exitDocumentCallback.setEnabled(true)
                        val documentViewFragment3: PdfViewCtrlTabBaseFragment? = fragment.documentViewFragment
                        if (documentViewFragment3 != null) {
                            // N0 is set only when a document view exists; the SWP_SEARCH event is
                            // recorded either way.
                            documentViewFragment3.N0 = true
                        }
                        fragment.eventRecorder
                            .recordActionEvent(
                                TrackingActionType.SWP_SEARCH,
                                TrackingActionTargetType.MENU_BUTTON,
                                TrackingNavPage.SWP_PAPER,
                                null, null, null, null, null
                            )
                    }

                    // Opens view settings by moving the pager to page 0, putting the header in
                    // VIEW_MODE, making the background visible (0 is View.VISIBLE), setting the
                    // bottom sheet behavior to state 3 and enabling viewModeBackCallback.
                    R.id.view_mode_view_settings -> {
                        val viewPager2 = fragment.viewPager
                        viewPager2.setCurrentItem(0)
                        val headerController2 = fragment.headerController
                        headerController2.toolbarMode = SWPHeaderController.ToolbarMode.VIEW_MODE
                        val viewModeBackground = fragment.viewModeBackground
                        viewModeBackground.setVisibility(0)
                        fragment.viewModeBottomSheetBehavior.setState(3)
                        fragment.viewModeBackCallback.setEnabled(true)
                        // Slides swpLibraryButtons down by their own height, so they move one full
                        // height below their laid-out position. The animation runs for
                        // re_panel_hide_panel_duration milliseconds.
                        val animator = fragment.swpLibraryButtons.animate().setDuration(
                            fragment.getResources()
                                .getInteger(R.integer.re_panel_hide_panel_duration).toLong()
                        )
                        animator.translationY(fragment.swpLibraryButtons.getHeight().toFloat()).start()
                        fragment.eventRecorder
                            .recordActionEvent(
                                TrackingActionType.SWP_VIEW_SETTINGS,
                                TrackingActionTargetType.TOOLBAR_BUTTON,
                                TrackingNavPage.SWP_PAPER,
                                null, null, null, null, null
                            )
                    }
                }
                // Every fragment menu id counts as handled, whether matched or not, and so do the
                // early returns in doc_details.
                return true
            }
        }
    }
}

/*
 * Hosts the screen for one work: a toolbar and header with tabs over a view pager, a document area
 * that embeds a PDF viewer fragment, status panels for loading, offline, missing-file and
 * render-error states, a view-mode bottom sheet and a summary list. onCreate resolves dependencies
 * from the application component and builds the per-work view models from the NavEntity argument.
 * onCreateView inflates and wires the views and three back callbacks, and onViewCreated starts
 * collecting the document state. Each document state passes through handleViewState, which chooses
 * the panel that showPanel fades in and, for a local file, creates or reuses the viewer fragment
 * tagged "document". syncHeaderOffset keeps that viewer's top offset equal to the header's visible
 * height, and resetDocumentView returns the header to app mode. Library saving, sharing, download
 * dialogs and view-setting changes are recorded through eventRecorder.
 */
package com.selritec.ui.fragments

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import callbacks.SummaryClickCallback
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.dataSources.AppConfigRepository
import com.selritec.dataSources.implementation.WorkIdFunction
import com.selritec.dataSources.implementation.LibraryEntryStore
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.lib.ShareBroadcastReceiver
import com.selritec.lib.abtest.OnboardTooltipTest.Variant
import com.selritec.managers.NotificationPermissionRequester
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.MobileUIEventDisplayType
import com.selritec.network.api.MobileUIEventType
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.TrackingSWPColorMode
import com.selritec.network.api.TrackingSWPViewSettings
import com.selritec.ui.activities.ObserverWrapper
import com.selritec.ui.adapters.SummaryListAdapter
import com.selritec.ui.fragments.ToolbarParameters
import com.selritec.ui.controllers.SWPHeaderController
import com.selritec.ui.controls.LoadingPanel
import com.selritec.ui.controls.NullStatePanel
import com.selritec.ui.controls.ViewModePanel
import com.selritec.ui.lib.SurveyTracker
import com.selritec.viewModels.AbTestViewModel
import com.selritec.viewModels.AnnotationStatePage
import com.selritec.viewModels.FeatureFlagViewModel
import com.selritec.viewModels.KeyTakeawaysViewModel
import com.selritec.viewModels.KeyTakeawaysViewModelFactory
import com.selritec.viewModels.LibraryViewModel
import com.selritec.viewModels.LocalDocumentSource
import com.selritec.viewModels.SaveState
import com.selritec.viewModels.SaveStateDone
import com.selritec.viewModels.SaveStateIdle
import com.selritec.viewModels.SaveStateSaving
import com.selritec.viewModels.UserSessionViewModel
import com.selritec.viewModels.WorkModelViewModel
import com.selritec.viewModels.WorkViewModelFactory2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment
import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.tools.ToolManager
import app.deeplink.DebugLogger
import app.deeplink.TaggedLogger
import android.content.SharedPreferences
import com.selritec.dataSources.AppVersionTracker
import app.search.HeaderController
import com.selritec.ui.fragments.PanelListener
import app.helpers.MultiTypeHolder
import injection.WorkDocumentViewModelDependencies
import com.selritec.ui.fragments.FragmentCallback
import searchlisteners.FragmentSearchListener
import annotation.SwpMenuListener
import app.navigation.NavEntity
import sheets.TabPage2Callback
import toolbar.ToolbarHost
import navigation.findNavHost
import tracking.recordUiEvent
import app.survey.util.SurveyUtils
import java.io.File

/**
 * Implements Annotated, whose addToLibrary override below skips the save when the work is already
 * known to be in the library.
 */
class SingleWorkFragment : Fragment(), Annotated {
    companion object {
        @JvmField
        val libraryItems: List<TabPage2> = listOf(
                TabPage2(2131362418, 2131953174, TrackingNavPage.SWP_PAPER),
                TabPage2(2131363840, 2131953176, TrackingNavPage.SUMMARY),
                TabPage2(2131363877, 2131953175, TrackingNavPage.SWP_RELATED)
        )

        /**
         * Puts the header back into APP toolbar mode and recomputes the viewer's top offset to
         * match. If a viewer fragment exists, it runs the same sequence of its own calls and
         * clears its N0 flag. The exit-document back callback is then disabled so Back no longer
         * routes to it. Safe to call when no document has been shown, because the viewer steps are
         * skipped when documentViewFragment is null.
         */
        @JvmStatic
        fun resetDocumentView(f: SingleWorkFragment) {
            val headerController = f.headerController
            headerController.toolbarMode = SWPHeaderController.ToolbarMode.APP
            // Must follow the mode change, because syncHeaderOffset reads headerController state
            // to pick the header or toolbar height.
            f.syncHeaderOffset()
            val documentViewFragment = f.documentViewFragment
            if (documentViewFragment != null) {
                documentViewFragment.i0()
                documentViewFragment.k_2?.x?.S()
                documentViewFragment.N0 = false
                documentViewFragment.v1(false)
            }
            f.exitDocumentCallback.isEnabled = false
            f.lifecycleScope.launchWhenStarted {
            }
        }
    }

    lateinit var appToolbar: Toolbar

    lateinit var toolbarShadow: View

    lateinit var headerController: HeaderController

    lateinit var viewPager: ViewPager

    lateinit var documentContainer: ViewGroup

    lateinit var loadingPanel: LoadingPanel

    lateinit var offlinePanel: NullStatePanel

    lateinit var renderErrorPanel: NullStatePanel

    lateinit var noAttachmentPanel: NullStatePanel

    lateinit var viewModePanel: ViewModePanel

    lateinit var viewModeBackground: View

    lateinit var summaryPanel: ViewGroup

    lateinit var summaryHandle: View

    lateinit var summaryRecyclerView: RecyclerView

    lateinit var documentViewModel: WorkModelViewModel
    lateinit var summariesViewModelDependencies: MultiTypeHolder
    @JvmField
    var documentViewFragment: AnnotationDocumentFragment? = null
    /** The save-to-library buttons below the header (the library drawer's container). */
    lateinit var swpLibraryButtons: View
    lateinit var viewModeBottomSheetBehavior: BottomSheetBehavior<ViewModePanel>
    lateinit var workDocumentViewModelDependencies: WorkDocumentViewModelDependencies
    lateinit var workDataSource: SharedPrefsStore
    /**
     * Alias of workDataSource, so it has the same lateinit precondition: reading it before
     * onCreate has assigned workDataSource throws.
     */
    val appPrefs: SharedPrefsStore get() = workDataSource
    /**
     * Non-null only while the tooltip popup is showing; dismissSaveTooltip resets it to null.
     */
    var saveToLibraryTooltip: PopupWindow? = null

    /**
     * These view models come from activityViewModels, so they are shared with the host activity.
     * Their factory is viewModelFactory, which onCreate must assign before any of them is first
     * read.
     */
    val libraryViewModel by activityViewModels<LibraryViewModel> { viewModelFactory }
    private val featureViewModel by activityViewModels<FeatureFlagViewModel> { viewModelFactory }
    private val viewModel by activityViewModels<AbTestViewModel> { viewModelFactory }
    val sessionViewModel by activityViewModels<UserSessionViewModel> { viewModelFactory }

    lateinit var summariesAdapter: SummaryListAdapter
    /**
     * Built in onCreate from the key takeaways flow of a view model scoped to this fragment, and
     * observed in onCreateView to feed summariesAdapter.
     */
    lateinit var summariesLiveData: LiveData<*>
    val workDetailsLazy = lazy { DependencyGetter(this, 1).invoke() as AppVersionTracker }
    val featureHelperLazy = lazy { DependencyGetter(this, 3).invoke() as Boolean }
    val sharedPreferences = lazy { DependencyGetter(this, 2).invoke() as SharedPreferences }
    lateinit var uiLibraryHelper: SurveyTracker
    lateinit var notificationPermissionLauncher: NotificationPermissionRequester
    lateinit var eventRecorder: EventLogger
    lateinit var viewModelFactory: ViewModelProvider.Factory
    val logger by lazy { DependencyGetter(this, 4).invoke() as TaggedLogger }
    lateinit var sessionTracker: DebugLogger
    val debugLogger: DebugLogger get() = sessionTracker
    var onboardTooltipVariant: Variant? = null
    val documentListener = PanelListener(this, 0)
    val headerListener = FragmentSearchListener(this, 22)
    /**
     * Three Back handlers that start disabled in onCreateView and are enabled only while their
     * matching UI (open document, view-mode sheet or summary) needs Back. collapseViewModePanel
     * and resetDocumentView turn off two of them.
     */
    val exitDocumentCallback = BackPressedCallback(this, 1)
    val viewModeBackCallback = BackPressedCallback(this, 2)
    val summaryBackCallback = BackPressedCallback(this, 0)

    /**
     * Sets the sheet to the same state that onCreateView gives it at start, then disables
     * viewModeBackCallback so Back no longer targets the closed sheet.
     */
    fun collapseViewModePanel() {
        viewModeBottomSheetBehavior.setState(5)
        viewModeBackCallback.isEnabled = false
    }

    /**
     * Safe to call repeatedly. When no tooltip is held, only the log line runs, and the field is
     * null afterwards in every case.
     */
    fun dismissSaveTooltip() {
        logger.log("dismissSaveToLibraryTooltip")
        saveToLibraryTooltip?.dismiss()
        saveToLibraryTooltip = null
    }

    fun getDocumentState(): LocalDocumentSource? {
        // Returns null whenever the current state is not a LocalDocumentSource, for example while
        // loading or after an error.
        return (documentViewModel.documentState.value as? LocalDocumentSource)
    }

    /**
     * Maps each document state to one visible panel. AnnotationStatePage shows loading progress,
     * LocalDocumentSource shows the viewer, SaveStateSaving shows the offline panel, SaveStateIdle
     * shows the no-file panel and SaveStateDone shows the render-error panel. Any other subtype
     * throws NoWhenBranchMatchedException. The last three branches also record a UI event on the
     * SWP_PAPER page.
     */
    fun handleViewState(saveState: SaveState) {
        logger.log("handleViewState $saveState")
        if (saveState is AnnotationStatePage) {
            val progress = saveState.page
            // A null page switches the panel to indeterminate mode. Otherwise the page value
            // becomes the progress; for example a page of 40 sets progress 40 with indeterminate
            // turned off.
            if (progress == null) {
                loadingPanel.setIndeterminate(true)
            } else {
                loadingPanel.setIndeterminate(false)
                loadingPanel.progress = progress
            }
            showPanel(loadingPanel)
        } else {
            if (saveState is LocalDocumentSource) {
                val filePath = saveState.path
                logger.log("showDocument $filePath")
                // The search and close-document menu items are made visible only for a PDF type.
                // Other types leave those items in whatever state they already had.
                if (saveState.name == "application/pdf") {
                    appToolbar.menu.findItem(R.id.menu_search)?.setVisible(true)
                    appToolbar.menu.findItem(R.id.menu_close_document)?.setVisible(true)
                }
                var documentViewFragment =
                        childFragmentManager.findFragmentByTag("document") as?
                                AnnotationDocumentFragment
                // The viewer is reused when its p0() equals the new path, so a repeated state for
                // the same file does not rebuild it. A different path, or no fragment under the
                // "document" tag, leads to a new viewer.
                if (documentViewFragment?.p0() == filePath) {
                    logger.log("documentViewFragment already set")
                } else {
                    logger.log("Creating new documentViewFragment")
                    // The survey prompt is launched only when a new viewer is built and the
                    // feature flag is on, and it is tied to the view lifecycle scope.
                    if (featureViewModel.isFeatureEnabled(
                                    AppConfigRepository.Feature.GARRALIN_TEST_SURVEY
                            )
                    ) {
                        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                            showSurveyPrompt(this@SingleWorkFragment)
                        }
                    }
                    val requireContext = requireContext()
                    val newViewerFragment = AnnotationDocumentFragment()
                    val pdfViewCtrlConfig = Cd.d_2(requireContext).apply {
                        D = ContextCompat.getColor(requireContext, R.color.paper_background)
                        x = requireContext.resources.getDimensionPixelSize(R.dimen.tile_size)
                        g = PDFViewCtrl.PageViewMode.FIT_WIDTH
                        i = g
                        j = false
                    }
                    // pdfViewCtrlConfig is attached to this config through M, so both sets of
                    // settings reach the new fragment through the arguments Bundle built from
                    // viewerConfig below.
                    val viewerConfig = Cd.j_2().apply {
                        b = true
                        c = true
                        d = true
                        e = true
                        f = true
                        h = true
                        i = true
                        j = true
                        k = true
                        l = true
                        n = true
                        o = true
                        p = true
                        q = true
                        r = true
                        v = true
                        w = true
                        x = true
                        y = true
                        z = true
                        D = true
                        E = true
                        H = true
                        I = false
                        L = false
                        P = 0
                        V = true
                        W = true
                        X = true
                        Z = 0
                        a0 = true
                        b0 = true
                        c0 = true
                        d0 = true
                        e0 = 0
                        f0 = true
                        g0 = true
                        h0 = true
                        i0 = true
                        j0 = true
                        k0 = true
                        l0 = true
                        m0 = true
                        r0 = true
                        s0 = 2
                        t0 = true
                        u0 = ArrayList()
                        x0 = true
                        z0 = null
                        A0 = true
                        B0 = true
                        C0 = false
                        D0 = true
                        E0 = true
                        G0 = true
                        H0 = true
                        J0 = true
                        K0 = true
                        L0 = true
                        M0 = true
                        N0 = true
                        M = pdfViewCtrlConfig
                        w0 = false
                        if (o0) {
                            r0 = false
                            L = false
                        }
                        if (!d) {
                            c0 = false
                            d0 = false
                            a0 = false
                            w = false
                            q = false
                            g0 = false
                            h0 = false
                        }
                    }
                    // The Bundle is built from a file Uri of the local path. The two extra keys
                    // are added to it before it is set on the fragment, so they are present when
                    // the fragment is created.
                    val arguments =
                            PdfViewCtrlTabBaseFragment.c0(
                                    requireContext,
                                    Uri.fromFile(File(filePath)),
                                    null,
                                    viewerConfig
                            )
                    arguments.putInt("bundle_tab_content_layout", R.layout.view_ctrl_single_work)
                    arguments.putLong("AcademiaWorkId", documentViewModel.workId)
                    newViewerFragment.arguments = arguments
                    // The new fragment is adjusted only when the fragment being replaced returns
                    // true from F0(). If the new fragment's f0 is set and it already has an
                    // activity, it is switched to PAN tool mode with its selection cleared;
                    // otherwise only M1 is set.
                    if (documentViewFragment?.F0() == true) {
                        if (newViewerFragment.f0) {
                            val toolMode = ToolManager.ToolMode.PAN
                            if (newViewerFragment.activity != null) {
                                newViewerFragment.Z.deselectAll()
                                newViewerFragment.P1()
                                newViewerFragment.D1.z(0, null, 0, toolMode, false)
                                newViewerFragment.d1 = 0
                            }
                        } else {
                            newViewerFragment.M1 = true
                        }
                    }
                    // The bottom offset is fixed at the app bar height, while the top offset comes
                    // from syncHeaderOffset. Both are passed on together through Y, which is
                    // skipped while Y is null.
                    newViewerFragment.bottomOffset = resources.getDimensionPixelSize(R.dimen.work_appbar_height)
                    newViewerFragment.Y?.M1(newViewerFragment.topOffset, newViewerFragment.bottomOffset)

                    newViewerFragment.annotationListener = DependencyGetter(this, 5)
                    newViewerFragment.scrollListener = ScrollTranslationHandler(this, sharedPreferences.value.getBoolean("EverShownSwpSaveToLibraryTooltip", false))
                    if (newViewerFragment.E1 == null) {
                        newViewerFragment.E1 = arrayListOf()
                    }
                    // Checking contains before adding keeps documentListener registered only once
                    // in E1, even if this code runs again for the same fragment.
                    if (!newViewerFragment.E1.contains(documentListener)) newViewerFragment.E1.add(documentListener)
                    childFragmentManager.beginTransaction().apply{
                        // The "document" tag is what the findFragmentByTag lookup above searches
                        // for, so a later state for the same path finds and reuses this fragment.
                        replace(R.id.document_container, newViewerFragment, "document")
                        commit()
                    }
                    syncHeaderOffset()
                    documentViewFragment = newViewerFragment
                }
                // The field is set whether the viewer was reused or newly created, so
                // resetDocumentView and syncHeaderOffset always act on the current viewer.
                this.documentViewFragment = documentViewFragment
                // Collects the viewer's load state only while the view is started. A null viewer
                // or a null flow collects nothing.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    documentViewFragment?.documentLoadedStateFlow?.collect(UiStateCollector(this@SingleWorkFragment, 1))
                }
                showPanel(documentContainer)
            } else if (saveState is SaveStateSaving) {
                logger.log("showOffline")
                showPanel(offlinePanel)
                eventRecorder.recordUiEvent(MobileUIEventType.NETWORK_ERROR, TrackingNavPage.SWP_PAPER, MobileUIEventDisplayType.PAGE)
            } else if (saveState is SaveStateIdle) {
                logger.log("showNoAttachment")
                // Uses the first author's display name when there is one, for example "No file is
                // available" with that author's name filled in. A missing model, a null author
                // list or an empty author list falls back to the generic string.
                val authorNameOrNull = documentViewModel.workModelState.value?.authors?.firstOrNull()?.displayName
                noAttachmentPanel.setTitle(
                        authorNameOrNull?.let { getString(R.string.no_file_is_available_with_author, it) } ?:
                                getString(R.string.no_file_available)
                )

                showPanel(noAttachmentPanel)
                eventRecorder.recordUiEvent(
                        MobileUIEventType.DOCUMENT_CANNOT_BE_DISPLAYED,
                        TrackingNavPage.SWP_PAPER,
                        MobileUIEventDisplayType.PAGE
                )
            } else {
                if (saveState !is SaveStateDone) {
                    throw NoWhenBranchMatchedException()
                }
                logger.log("showOtherError")
                showPanel(renderErrorPanel)
                eventRecorder.recordUiEvent(
                        MobileUIEventType.DOCUMENT_NO_ATTACHMENT,
                        TrackingNavPage.SWP_PAPER,
                        MobileUIEventDisplayType.PAGE
                )
            }
        }
    }

    /**
     * Wraps the share intent in a chooser whose IntentSender broadcasts to ShareBroadcastReceiver
     * with the SWP_PAPER page code when a target is picked. If no activity can handle the chooser,
     * the error is logged with the document's content type and a snackbar is shown. The share
     * action event is recorded in both cases.
     */
    fun shareDocument(intent: Intent) {
        val intentSender =
                PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent(context, ShareBroadcastReceiver::class.java).apply {
                            putExtra("page_code", TrackingNavPage.SWP_PAPER.code)
                        },
                        134217728 or 67108864
                )
                        .intentSender
        val createChooser = Intent.createChooser(intent, null, intentSender)
        try {
            startActivity(createChooser)
        } catch (e: ActivityNotFoundException) {
            t2_2.f("No activity found to share document, content type ${getDocumentState()?.name}", e)
            showSnackbar(resources.getString(R.string.no_apps_available_to_share_ppr))
        }
        eventRecorder.recordActionEvent(TrackingActionType.LAUNCH_SHARE_TYPE, TrackingActionTargetType.DOCUMENT, TrackingNavPage.SWP_PAPER, null, null, null, null, null)
    }

    /**
     * Maps color modes 1, 2 and 3 to DAY, SEPIA and NIGHT; any other value maps to null. The first
     * boolean is true for SINGLE or FACING and the second for SINGLE or SINGLE_CONT. For example,
     * mode 2 with SINGLE_CONT gives SEPIA, false, true, and a null presentation mode gives false
     * for both booleans.
     */
    fun logViewSettingChange(colorMode: Int, presentationMode: PDFViewCtrl.PagePresentationMode?) {
        eventRecorder.recordActionEvent(TrackingActionType.SWP_VIEW_SETTING_CHANGE, TrackingActionTargetType.CALL_TO_ACTION_BUTTON, TrackingNavPage.SWP_PAPER, TrackingSWPViewSettings(
                when (colorMode) {
                    1 -> TrackingSWPColorMode.DAY
                    2 -> TrackingSWPColorMode.SEPIA
                    3 -> TrackingSWPColorMode.NIGHT
                    else -> null
                },
                presentationMode == PDFViewCtrl.PagePresentationMode.SINGLE || presentationMode == PDFViewCtrl.PagePresentationMode.FACING,
                presentationMode == PDFViewCtrl.PagePresentationMode.SINGLE || presentationMode == PDFViewCtrl.PagePresentationMode.SINGLE_CONT
        ).toJsonObject(), null, null, null, null)
    }

    /** Whether the library holds this work, as the page observes it; null until the library is read. */
    val savedState: LiveData<Any?> by lazy {
        (libraryViewModel.libraryRepository as LibraryEntryStore).libraryEntriesLiveData.map(WorkIdFunction(documentViewModel.workId, 2))
    }

    /**
     * Returns early only when savedState holds true. A false value, or null before the library has
     * been read, still triggers addWorkAsync and the SAVE event. savedState's value is only
     * updated while it is observed, which onViewCreated does when documentViewModel is set.
     */
    override fun addToLibrary() {
        t2_2.n("onAddToLibrary ${documentViewModel.workId}", null, 6)
        if (savedState.value == true) {
            logger.log("Already in library")
            return
        }
        libraryViewModel.addWorkAsync(documentViewModel.workId)
        eventRecorder.recordActionEvent(TrackingActionType.SAVE, TrackingActionTargetType.CALL_TO_ACTION_BUTTON, TrackingNavPage.SWP_PAPER, null, null, null, null, null)
    }

    /** The document outline is part of the PDF package: shows its upsell for this work. */
    fun showPdfPackageUpsell() {
        newInstance(GenericUpsellDialog.Type.PDF_PACKAGE, documentViewModel.workId).onFragmentAttached(this)
    }

    /**
     * Shows nothing when the fragment has no activity or the coordinator layout is not found.
     * Otherwise the snackbar's bottom margin is raised by a dimension resource before it is shown.
     */
    fun showSnackbar(message: String) {
        val layout = activity?.findViewById<CoordinatorLayout>(2131362312)
        if (layout != null) {
            val bar = Snackbar.make(layout, message, Snackbar.LENGTH_LONG)
            SurveyUtils.setBottomMargin(bar, resources.getDimensionPixelSize(2131166178))
            bar.show()
        }
    }

    // Premium users get the PDF download dialog, others the upsell.
    fun openDownloadDialog() {
        // isVerifiedUser decides the branch. True builds a BulkDownloadDialogFragment carrying the
        // id under "WorkId"; false builds the PDF_PACKAGE upsell. Both are then attached through
        // the same FragmentCallback call.
        val isPremium = sessionViewModel.isVerifiedUser()
        val workId = documentViewModel.workId
        val dialog: FragmentCallback
        if (isPremium) {
            val downloadDialog = BulkDownloadDialogFragment()
            downloadDialog.arguments = Bundle().apply {
                putLong("WorkId", workId)
            }
            dialog = downloadDialog
        } else {
            dialog = newInstance(GenericUpsellDialog.Type.PDF_PACKAGE, workId)
        }
        dialog.onFragmentAttached(this)
    }

    /**
     * Fades in the given panel and fades out each other visible one among the five content views.
     * A target whose visibility is 8 is first set to 0 at alpha 0, so the fade starts from
     * transparent. A fading-out view gets visibility 8 only when its animation ends. When context
     * is null, every view is skipped and nothing changes.
     */
    fun showPanel(panel: View) {
        for (view in listOf(documentContainer, loadingPanel, offlinePanel, noAttachmentPanel, renderErrorPanel)) {
            val booleanValue = view == panel
            val duration = context?.resources?.getInteger(2131427335)?.toLong() ?: continue
            if (booleanValue) {
                if (view.visibility == 8) {
                    view.visibility = 0
                    view.alpha = 0.0f
                }
                view.animate().alpha(1.0f).setDuration(duration).start()
            } else if (view.visibility == 0) {
                view.animate().alpha(0.0f).setDuration(duration).withEndAction { view.visibility = 8 }.start()
            }
        }
    }

    /**
     * Does nothing until a viewer exists. A hidden header gives offset 0. A visible header gives
     * headerHeight when it is both enabled and in app mode, and toolbarHeight otherwise. The float
     * is truncated, so a header height of 120.7 becomes a top offset of 120.
     */
    fun syncHeaderOffset() {
        val workDocumentFragment = documentViewFragment ?: return
        val headerController = headerController
        val f = if (headerController.visible) {
            if (headerController.enabled && headerController.appMode) headerController.headerHeight else headerController.toolbarHeight
        } else {
            0.0f
        }
        workDocumentFragment.topOffset = f.toInt()
        workDocumentFragment.Y?.M1(workDocumentFragment.topOffset, workDocumentFragment.bottomOffset)
    }

    /**
     * Requires that the application is an AcademiaApplication with a component. Otherwise the
     * lateinit dependencies stay unset and the eventRecorder read a few lines below throws. The
     * work id must arrive as a WORK NavEntity under "NavEntity", and a null entityId then throws
     * at the !! check.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val component = (activity?.application as? AcademiaApplication)?.appComponent()
        if (component != null) {
            this.viewModelFactory = component.viewModelFactoryProvider.get()
            this.workDocumentViewModelDependencies = component.workDocumentViewModelDependencies()
            this.summariesViewModelDependencies = MultiTypeHolder(component.summariesDataSourceProvider.get())
            this.workDataSource = component.workDataSource()
            this.uiLibraryHelper = component.surveyTrackerProvider.get()
            this.eventRecorder = component.eventRecorderProvider.get()
            val debugManager = component.debugManagerProvider.get()
            this.sessionTracker = component.debugLoggerProvider.get()
        }
        notificationPermissionLauncher = NotificationPermissionRequester(this, eventRecorder, TrackingNavPage.SWP_PAPER)
        val parcelable = arguments?.getParcelable<NavEntity>("NavEntity")
        t2_2.n("SingleWorkFragment.onCreate $parcelable", null, 6)
        if (parcelable != null && parcelable.entityType == TrackingEntityType.WORK) {
            val workId = parcelable.entityId!!
            // Both view models are stored in this fragment's own ViewModelStore, keyed by class,
            // so they are bound to this one work for the fragment's lifetime, unlike the
            // activity-shared ones above.
            documentViewModel = ViewModelProvider(this.viewModelStore, WorkViewModelFactory2(workId, workDocumentViewModelDependencies.workRepository, workDocumentViewModelDependencies.documentRepository, workDocumentViewModelDependencies.eventRecorder), defaultViewModelCreationExtras).get(WorkModelViewModel::class.java)
            summariesLiveData = ViewModelProvider(this.viewModelStore, KeyTakeawaysViewModelFactory(workId, summariesViewModelDependencies.summariesDataSource), defaultViewModelCreationExtras).get(KeyTakeawaysViewModel::class.java).keyTakeawaysState.asLiveData()
        } else {
            androidx.fragment.app.u_2.w("No workId in singleWorkFragment", "No workId in singleWorkFragment")
        }
        summariesAdapter = SummaryListAdapter(SummaryClickCallback(this, 2))
        // These viewer preferences are written on every onCreate, before handleViewState can build
        // a viewer fragment that would read them.
        with(com.soldebex.pdf.utils.V_2.c(requireContext()).edit()) {
            putBoolean("pref_cont_annot_edit", true)
            apply()
        }
        with(com.soldebex.pdf.utils.V_2.c(requireContext()).edit()) {
            putBoolean("pref_double_row_toolbar_in_use", false)
            apply()
        }
        com.soldebex.pdf.utils.V_2.h(requireContext(), "continuous")
        findNavHost().updateFragmentParams(this, ToolbarParameters(true, null, null))
        lifecycleScope.launchWhenCreated {
            loadOnboardTooltipVariant()
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        t2_2.n("SingleWorkFragment.onCreateView", null, 6)
        // The callbacks are tied to the view lifecycle, so they are removed when the view is
        // destroyed and added again on each new view. The dispatcher tries the most recently added
        // enabled callback first, which gives summaryBackCallback priority over the other two when
        // several are enabled.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, exitDocumentCallback)
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, viewModeBackCallback)
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, summaryBackCallback)
        exitDocumentCallback.isEnabled = false
        viewModeBackCallback.isEnabled = false
        summaryBackCallback.isEnabled = false
        // Every findViewById below is forced with !!, so the layout must contain each of these ids
        // or inflation fails here.
        val inflate = layoutInflater.inflate(R.layout.fragment_single_work, viewGroup, false)
        appToolbar = inflate.findViewById(R.id.toolbar)!!
        val layout = inflate.findViewById<TabLayout>(R.id.tabs)
        viewPager = inflate.findViewById(R.id.view_pager)!!
        documentContainer = inflate.findViewById<ViewGroup>(R.id.document_container)!!
        loadingPanel = inflate.findViewById<LoadingPanel>(R.id.loading_panel)!!
        offlinePanel = inflate.findViewById<NullStatePanel>(R.id.offline_panel)!!
        renderErrorPanel = inflate.findViewById<NullStatePanel>(R.id.aw_renderErrorPanel)!!
        noAttachmentPanel = inflate.findViewById<NullStatePanel>(R.id.no_attachment_panel)!!
        summaryRecyclerView = inflate.findViewById(R.id.recycler_view)!!
        viewModePanel = inflate.findViewById<ViewModePanel>(R.id.view_mode_panel)!!
        viewModeBackground = inflate.findViewById<View>(R.id.view_mode_background)!!
        toolbarShadow = inflate.findViewById<View>(R.id.toolbar_shadow)!!
        headerController = HeaderController(inflate.findViewById<View>(R.id.header)!!, resources)
        swpLibraryButtons = inflate.findViewById<View>(R.id.library_panel)!!
        // The offline and render-error panels get different handler indices on the same
        // ViewActionHandler type.
        offlinePanel.setActionButtonListener(ViewActionHandler(this, 0))
        renderErrorPanel.setActionButtonListener(ViewActionHandler(this, 3))
        val headerController = headerController
        val viewPager = viewPager
        headerController.tabLayout.setupWithViewPager(viewPager)
        headerController.tabLayout.addOnTabSelectedListener(HeaderTabListener(viewPager, headerController))
        viewPager.addOnPageChangeListener(PageChangeListener(this))
        viewPager.setAdapter(MultiPagerAdapter(this, 0))
        summaryRecyclerView.setAdapter(summariesAdapter)
        summaryRecyclerView.setLayoutManager(LinearLayoutManager(getContext()))
        // Observes with viewLifecycleOwner, so updates stop when the view is destroyed and
        // summariesAdapter never receives data after that.
        summariesLiveData.observe(viewLifecycleOwner, ObserverWrapper(10, ViewActionHandler(this, 4)))
        appToolbar.setOverflowIcon(ContextCompat.getDrawable(requireContext(), R.drawable.baseline_more_vert_24))
        appToolbar.setNavigationOnClickListener(FragmentClickListener(this, 2))
        val menu = appToolbar.menu
        context?.let {
            SurveyUtils.setMenuItemIcon(menu, 2131952714, R.drawable.ic_adjust_white_24dp, it)
            SurveyUtils.setMenuItemIcon(menu, 2131952716, R.drawable.ic_search_white_24dp, it)
            SurveyUtils.setMenuItemIcon(menu, 2131952712, R.drawable.ic_share_white_24dp, it)
        }
        appToolbar.setOnMenuItemClickListener(SwpMenuListener(this, 2))
        headerController.searchToolbar.listener = headerListener
        headerController.viewModeToolbar.closeListener = DependencyGetter(this, 6)
        viewModePanel.presentationModeCallback = PresentationModeUpdater(this)
        viewModePanel.colorModeCallback = ColorModeReference(this)
        // The sheet is made hideable, skips the collapsed state and has zero peek height. It
        // starts in the same state that collapseViewModePanel sets, so the view-mode panel is
        // closed until opened.
        val behavior = BottomSheetBehavior.from(viewModePanel)
        behavior.setHideable(true)
        behavior.skipCollapsed = true
        behavior.setPeekHeight(0)
        behavior.setState(5)
        val sheetCallback = TabPage2Callback(this, 2)
        behavior.addBottomSheetCallback(sheetCallback)
        this.viewModeBottomSheetBehavior = behavior
        viewModeBackground.setOnClickListener(FragmentClickListener(this, 3))
        // The library drawer fragment receives the same work id as the document view model and is
        // added under this fragment's own tag.
        val userVisibilityConsumerFragment = SwpDrawerFragment().apply {
            arguments = Bundle().apply {
                putLong("workId", documentViewModel.workId)
            }
        }
        // The drawer fragment gets the same workId as documentViewModel, so documentViewModel must
        // already be set by onCreate at this point.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.library_panel, userVisibilityConsumerFragment, tag)
            commit()
        }
        return inflate
    }

    /**
     * The tooltip popup is dismissed on pause so it does not stay on screen over other content.
     */
    override fun onPause() {
        super.onPause()
        dismissSaveTooltip()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Without a WORK NavEntity, onCreate never sets documentViewModel, so the render-error
        // panel is shown directly instead of collecting states.
        if (::documentViewModel.isInitialized) {
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // States are handled only while the view is started, and null values are skipped,
                // so the panel stays as it was until the first real state.
                documentViewModel.documentState.collect { if (it != null) handleViewState(it) }
            }
            // The menu's library item offers to remove a saved work and to save any other.
            savedState.observe(viewLifecycleOwner) { saved ->
                appToolbar.menu.findItem(R.id.action_save_to_library)?.setTitle(if (saved == true) R.string.swp_menu_remove else R.string.swp_menu_save)
            }
        } else {
            handleViewState(SaveStateDone.INSTANCE)
        }
        // Results sent under "share_menu" to the parent manager reach this fragment only while its
        // own lifecycle is active.
        parentFragmentManager.setFragmentResultListener("share_menu", this, ShareMenuResultListener(this))
        // userLiveData has two observers in this method: this one with a handler index, and a
        // later one that updates the summary header and create-summary views.
        sessionViewModel.userLiveData.observe(viewLifecycleOwner, ObserverWrapper(10, ViewActionHandler(this, 1)))
        val summaryPanel = view.findViewById<ViewGroup>(R.id.summary_panel)!!
        // The summary panel is forced visible with its sheet background and elevation each time
        // the view is created.
        summaryPanel.visibility = 0
        summaryPanel.setBackgroundResource(R.drawable.aw_summary_list_sheet_background)
        summaryPanel.elevation = summaryPanel.resources.getDimension(R.dimen.summary_list_sheet_elevaation)
        this.summaryPanel = summaryPanel
        this.summaryHandle = summaryPanel.findViewById<View>(R.id.sheet_handle)!!
        val summaryListFullScreenMain = summaryPanel.findViewById<ImageView>(R.id.summary_list_fullscreen_main)
        val list_tab_header = summaryPanel.findViewById<TextView>(R.id.summary_list_tab_header)!!
        val create_summary = summaryPanel.findViewById<TextView>(R.id.summary_list_create_summary)!!
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            com.selritec.ui.fragments.NotificationPermissionRequester(this@SingleWorkFragment).requestIfSwpVariant()
        }
        sessionViewModel.userLiveData.observe(viewLifecycleOwner, ObserverWrapper(10, UserVisibilityConsumer(create_summary, list_tab_header, 0) as (Any?) -> Unit))
        // One handler serves both summary entries, and the delegating listeners pass index 0 for
        // the tab header and 1 for create-summary.
        val summaryClickHandler = ViewActionHandler(this, 2)
        list_tab_header.setOnClickListener(DelegatingClickListener(summaryClickHandler, 0))
        create_summary.setOnClickListener(DelegatingClickListener(summaryClickHandler, 1))
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        }
    }
}

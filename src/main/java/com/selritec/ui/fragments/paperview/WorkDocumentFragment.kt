/*
 * Shows one work's document and switches between the document, loading and error panels according
 * to the view model's state. onCreate pulls dependencies from the application component and builds
 * WorkModelViewModel for the workId argument. onViewCreated binds the panels and collects
 * documentState while resumed, passing each state to animatePanels. On attach it registers
 * ChildFragmentAttachListener in mode 1, so the three listener fields are copied into the
 * DocumentHostFragment child when that child attaches.
 */
package com.selritec.ui.fragments.paperview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.instabug.core.MultiRoleHolder
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.implementation.WorkRepository
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.ui.controls.LoadingPanel
import com.selritec.ui.controls.NullStatePanel
import com.selritec.viewModels.WorkModelViewModel
import com.selritec.viewModels.WorkViewModelFactory2
import com.soldebex.pdf.controls.f2_2
import app.common.TaggedHolder
import app.deeplink.DebugLogger
import app.deeplink.TaggedLogger

class WorkDocumentFragment : Fragment(R.layout.fragment_work_document) {

    /**
     * Built on first read from workDocumentViewModelDependencies, so reading it before onCreate
     * assigns that field throws UninitializedPropertyAccessException.
     */
    val lazyDependencies: TaggedLogger by lazy {
        val deps = workDocumentViewModelDependencies
        TaggedLogger(
            callback = deps.primary as WorkRepository,
            activityTracker = deps.secondary as DocumentStore,
            analyticsTrackerService = deps.tertiary as LoggingCallbacks
        )
    }

    lateinit var documentViewModel: WorkModelViewModel
    private lateinit var workDocumentViewModelDependencies: TaggedHolder
    private var dependencyProvider: DebugLogger? = null
    private var logger: LoggingCallbacks? = null

    /**
     * These are read only when the document host attaches; setting them later does not reach a
     * host that is already attached.
     */
    var scrollChangeListener: MultiRoleHolder? = null
    var toolbarChangedListener: SearchListener? = null
    var tabHostListener: f2_2? = null

    lateinit var documentContainer: ViewGroup
    lateinit var loadingPanel: LoadingPanel
    lateinit var offlinePanel: NullStatePanel
    lateinit var renderErrorPanel: NullStatePanel
    lateinit var noAttachmentPanel: NullStatePanel

    /**
     * Null when no child has this tag or that child is another type.
     */
    fun getDocumentHost(): DocumentHostFragment? =
        childFragmentManager.findFragmentByTag(DOCUMENT_HOST_TAG) as? DocumentHostFragment

    fun animatePanels(target: View) {
        val panels = listOf(
            documentContainer,
            loadingPanel,
            offlinePanel,
            noAttachmentPanel,
            renderErrorPanel
        )
        // Fades the target in and every other visible panel out. With target loadingPanel and
        // documentContainer VISIBLE, the container fades to alpha 0 and then becomes GONE, while
        // the GONE loading panel is made VISIBLE at alpha 0 and fades to 1.
        panels.forEach { panel ->
            val visible = panel == target
            // Without a context this panel is skipped and the loop moves on to the next one.
            val context = context ?: return@forEach
            val duration = context.resources.getInteger(
                2131427335
            ).toLong()
            when {
                visible -> {
                    // Only a GONE panel restarts from alpha 0; a target that is already visible
                    // animates to 1 from its current alpha.
                    if (panel.visibility == View.GONE) {
                        panel.visibility = View.VISIBLE
                        panel.alpha = 0f
                    }
                    panel.animate()
                        .alpha(1f)
                        .setDuration(duration)
                        .start()
                }
                // A panel is set to GONE only when its fade ends; non-target panels that are
                // INVISIBLE or GONE are left untouched.
                panel.visibility == View.VISIBLE -> {
                    panel.animate()
                        .alpha(0f)
                        .setDuration(duration)
                        .withEndAction { panel.visibility = View.GONE }
                        .start()
                }
                else -> Unit
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        childFragmentManager.addFragmentOnAttachListener(ChildFragmentAttachListener(
            fragment = this,
            mode = 1
        ))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = (activity?.application as? AcademiaApplication)?.appComponent()
        if (component != null) {
            component.viewModelMap.get()
            workDocumentViewModelDependencies = component.workDocumentViewModelDependencies()
            logger = component.analyticsTracker.get() as LoggingCallbacks
            dependencyProvider = component.serializer.get() as DebugLogger
        }
        // A missing argument passes -1 to the factory as the workId.
        val workId: Long = arguments?.getLong(KEY_WORK_ID, -1L) ?: -1L
        val deps = workDocumentViewModelDependencies
        val factory = WorkViewModelFactory2(
            workId = workId,
            repository = deps.primary as WorkRepository,
            activityTracker = deps.secondary as DocumentStore,
            analyticsTrackerService = deps.tertiary as LoggingCallbacks,
        )
        val providers = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val key = WorkModelViewModel::class.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Matches the key format of ViewModelProvider's class-only lookup, so any such lookup of
        // WorkModelViewModel in this store gets this instance. The factory, and with it workId, is
        // used only when no instance is stored yet.
        val dmKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:$key"
        documentViewModel = providers[dmKey, WorkModelViewModel::class]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenStarted holds the block until STARTED, after the findViewById calls below have
        // set the panels. repeatOnLifecycle then restarts collection on each resume and cancels it
        // when the view falls below RESUMED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                documentViewModel.documentState.collect { state ->
                    when (state) {
                        is WorkModelViewModel.DocumentState.Loading -> animatePanels(loadingPanel)
                        is WorkModelViewModel.DocumentState.Success -> animatePanels(documentContainer)
                        is WorkModelViewModel.DocumentState.Error -> animatePanels(renderErrorPanel)
                    }
                }
            }
        }
        documentContainer = view.findViewById(R.id.document_container)!!
        loadingPanel = view.findViewById(R.id.work_loading)!!
        offlinePanel = view.findViewById(R.id.work_offline_error)!!
        renderErrorPanel = view.findViewById(R.id.work_render_error)!!
        noAttachmentPanel = view.findViewById(R.id.work_empty_document)!!
    }

    companion object {
        /**
         * These are the argument key read for the work id and the tag that getDocumentHost
         * searches for.
         */
        private const val KEY_WORK_ID = "workId"
        private const val DOCUMENT_HOST_TAG = "swp_document_host"
    }
}

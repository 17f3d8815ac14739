/*
 * Shows a PDF document, merges stored annotations into it once it has loaded, and publishes the
 * document's annotations back through AnnotationViewModel each time the fragment stops. onCreate
 * builds the view model for the work id argument. onViewCreated resets the state to empty, starts
 * the load job and collects the state flow. The load callback G merges whatever state is already
 * loaded, and the collector merges states that arrive later. The documentLoaded flag is shared by
 * these paths and gates both merging and scroll forwarding, while pendingFdfDoc keeps the same
 * annotation document from being merged twice.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.selritec.AcademiaApplication
import com.selritec.managers.logging.EventLogger
import com.selritec.ui.controls.AcademiaAnnotationToolbar
import com.selritec.viewModels.AnnotationStateEmpty
import com.selritec.viewModels.AnnotationStateLoaded
import com.selritec.viewModels.AnnotationViewModel
import com.selritec.viewModels.LoadAnnotationsJob
import com.soldebex.common.PDFNetException
import com.soldebex.fdf.FDFDoc
import com.soldebex.pdf.Annot
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.controls.L1
import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.tools.ToolManager
import com.soldebex.pdf.utils.u0_2
import dependencies.ViewModelDependencies
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import util.Logger
import app.deeplink.DebugLogManager
import app.annotations.ViewModelFactory

/**
 * Document fragment that merges the stored annotations into the loaded PDF and saves them back
 * through [AnnotationViewModel] when it stops.
 */
class AnnotationDocumentFragment : L1() {
    /**
     * Assigned only inside the application component block of onCreate, which runs only when the
     * host application is an AcademiaApplication with a component; onCreate then reads it whenever
     * a work id is present.
     */
    lateinit var fdfViewModelDependencies: ViewModelDependencies
    lateinit var eventRecorder: EventLogger
    lateinit var pdfNetFactory: DebugLogManager
    // the annotations last merged into the document, so the same ones are not merged twice
    private var pendingFdfDoc: FDFDoc? = null

    /**
     * Called with the new and old scroll positions, but only after the document has loaded.
     */
    var scrollListener: ScrollTranslationHandler? = null
    var annotationListener: DependencyGetter? = null
    /**
     * Both offsets are passed on once in onViewCreated, so they must be set before the view is
     * created to take effect.
     */
    var topOffset: Int = 0
    var bottomOffset: Int = 0
    var annotationViewModel: AnnotationViewModel? = null
    /**
     * Checked once per document load in G; it is not cleared there, so each later load switches to
     * the pan tool again.
     */
    var pendingPanMode: Boolean = false
    /**
     * False from view creation until G runs; while false, the collector does not merge loaded
     * annotation states and scroll events are not forwarded.
     */
    var documentLoaded: Boolean = false
    /**
     * Set to true at the end of G, after annotations and presentation mode are applied, and never
     * set back to false by this class, even when a new view is created.
     */
    val documentLoadedState = MutableStateFlow(false)
    val documentLoadedStateFlow: StateFlow<Boolean> = documentLoadedState

    val logger: Logger by lazy {
        Logger(javaClass.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity?.application as? AcademiaApplication)?.appComponent()?.run {
            appService.get()
            fdfViewModelDependencies = ViewModelDependencies(application, 21)
            this@AnnotationDocumentFragment.eventRecorder = analyticsTracker.get()
            pdfNetFactory = serializer.get()
            restHelper.get()
        }

        o1 = false

        logger.log("onCreate")

        // getLong returns 0 when the key is missing, so workId is null only when the fragment has
        // no arguments; a bundle without the key still builds a view model for work id 0.
        val workId = arguments?.getLong("AcademiaWorkId")

        if (workId != null) {
            val app = fdfViewModelDependencies.application

            // The provider returns the instance already stored in this fragment's viewModelStore,
            // so the factory and its workId are used only the first time, and the same view model
            // survives configuration changes.
            annotationViewModel = ViewModelProvider(
                viewModelStore,
                ViewModelFactory(app, workId),
                defaultViewModelCreationExtras
            )[AnnotationViewModel::class.java]
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reset for every new view, so that states collected before this view's document loads are
        // left for G to apply.
        documentLoaded = false
        super.onViewCreated(view, savedInstanceState)

        // make the doc view not clickable
        h.isClickable = false
        Y?.M1(topOffset, bottomOffset)
        // Collection pauses while the view is below STARTED and ends when the view is destroyed; a
        // Loaded state that arrives before the document is ready is skipped here and picked up by
        // G from the flow's current value.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            annotationViewModel?.annotationStateFlow?.collect { state ->
                if (documentLoaded && state is AnnotationStateLoaded) {
                    applyAnnotations(state.doc)
                }
            }
        }
        // Annotations are loaded only for a path from p0 for which u0_2.v0 returns false;
        // saveAnnotations applies the same test before saving.
        val filePath = p0()
        if (filePath != null && !u0_2.v0(filePath)) {
            annotationViewModel?.apply {
                // Setting Empty first keeps G and the collector from merging a Loaded state left
                // over from an earlier view until the new load completes.
                annotationState.value = AnnotationStateEmpty.INSTANCE
                val path = getAnnotationPath(filePath)
                // Runs in the view model's scope, so the load continues if the view is destroyed
                // and stops only when the view model is cleared.
                viewModelScope.launch(block = LoadAnnotationsJob(this, path))
            }
        }
    }

    /**
     * The parent fragment must implement Annotated; otherwise this cast throws
     * ClassCastException on every annotation change.
     */
    override fun onAnnotationsAdded(map: MutableMap<Annot, Int>?) {
        C0(false)
        (parentFragment as Annotated).addToLibrary()
    }

    override fun onAnnotationsModified(map: MutableMap<Annot, Int>?, bundle: Bundle?) {
        C0(false)
        (parentFragment as Annotated).addToLibrary()
    }

    override fun onAnnotationsRemoved(map: MutableMap<Annot, Int>?) {
        C0(false)
        (parentFragment as Annotated).addToLibrary()
    }

    override fun onAllAnnotationsRemoved() {
        C0(false)
        (parentFragment as Annotated).addToLibrary()
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        if (documentLoaded) scrollListener?.invoke(left, top, oldLeft, oldTop)
    }

    /**
     * Runs once the document has loaded. The flag is set before the current state is read, so any
     * Loaded state emitted after this point is merged by the collector instead, and the same
     * instance is skipped if both paths see it.
     */
    override fun G() {
        super.G()
        logger.log("onDocumentLoaded")
        documentLoaded = true
        annotationViewModel?.let { vm ->
            when (val annotationState = vm.annotationStateFlow.value) {
                is AnnotationStateLoaded -> applyAnnotations(annotationState.doc)
                else -> {}
            }
        }
        // put the page presentation mode back to the user's preference
        Y?.let { ctrl ->
            val layoutMode = com.soldebex.pdf.utils.V_2.d(requireContext())

            ctrl.setPagePresentationMode(
                when (layoutMode) {
                    "singlepage" -> PDFViewCtrl.PagePresentationMode.SINGLE
                    "facing" -> PDFViewCtrl.PagePresentationMode.FACING
                    "facing_cont" -> PDFViewCtrl.PagePresentationMode.FACING_CONT
                    else -> PDFViewCtrl.PagePresentationMode.SINGLE_CONT
                }
            )
        }

        if (pendingPanMode) {
            val mode = ToolManager.ToolMode.PAN
            // Switching to pan is skipped when the fragment is not attached to an activity.
            if (activity != null) {
                Z.deselectAll()
                P1()
                D1.z(0, null, 0, mode, false)
                d1 = 0
            }
        }

        // Set last, so collectors of documentLoadedStateFlow see true only after annotations,
        // presentation mode and tool have been applied.
        documentLoadedState.value = true
    }

    /**
     * The cast requires the toolbar built by super to be an AcademiaAnnotationToolbar, and
     * eventRecorder must already have been assigned in onCreate, or reading the lateinit property
     * throws.
     */
    override fun P1() {
        super.P1()
        // inject event recorder into tool bar after it's built
        (D1 as AcademiaAnnotationToolbar).eventRecorder = eventRecorder
    }

    override fun onStop() {
        super.onStop()
        logger.log("onStop")
        // Runs on every stop, including when the app goes to the background, so annotations are
        // published each time the fragment leaves the started state.
        saveAnnotations()
    }

    override fun onDown(motionEvent: MotionEvent?): Boolean {
        // super still receives the event, but its result is dropped and false is returned; onMove
        // below does not call super at all.
        super.onDown(motionEvent)
        return false
    }

    override fun onMove(
        event1: MotionEvent?,
        event2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onScaleBegin(x: Float, y: Float): Boolean {
        super.onScaleBegin(x, y)
        return false
    }

    override fun z0(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Back is consumed, returning true, only when F0 returns true; every other key, and back
        // otherwise, goes to super.
        return if (keyCode == KeyEvent.KEYCODE_BACK && F0()) {
            D1?.n()
            true
        } else super.z0(keyCode, keyEvent)
    }

    /**
     * Merge the annotations from [fdfDoc] into the loaded pdf doc. Annotations that were
     * already merged are not merged again.
     */
    fun applyAnnotations(fdfDoc: FDFDoc?) {
        logger.log("applyAnnotations")
        // A null document is ignored, and one equal to the last merged document, compared through
        // FDFDoc's equals, only logs.
        when {
            fdfDoc == null -> {}
            pendingFdfDoc == fdfDoc -> {
                logger.log("same doc")
            }
            else -> {
                pendingFdfDoc = fdfDoc
                val doc = u0()
                if (doc != null) {
                    // shouldUnlock becomes true only after docLock returns, so the finally block
                    // never calls docUnlock for a lock that was not taken.
                    var shouldUnlock = false
                    try {
                        Y.docLock(true)
                        shouldUnlock = true
                        PDFDoc.FDFUpdate(doc.a, fdfDoc.a)
                    } catch (e: PDFNetException) {
                        // Only PDFNetException is caught here; any other exception propagates
                        // after the lock is released.
                        t2_2.f("Error merging annotations", e)
                    } finally {
                        if (shouldUnlock) Y.docUnlock()
                    }
                } else {
                    logger.log("pdf doc not ready")
                }
            }
        }
    }

    private fun saveAnnotations() {
        logger.log("saveAnnotations")

        val filePath = p0()
        if (filePath == null || u0_2.v0(filePath)) return

        // Publishes only while the state is Loaded, so nothing is sent while a load is still
        // pending, before any load was started, or when there is no view model.
        val document = annotationViewModel?.annotationStateFlow?.value
        if (document is AnnotationStateLoaded) {
            // Returns without locking when no PDF document is available.
            val doc = u0() ?: return
            var shouldUnlock = false
            try {
                Y.docLock(true)
                shouldUnlock = true
                // 1: extract the annotations only
                val fdfDoc = FDFDoc(PDFDoc.FDFExtract(doc.a, 1))
                annotationViewModel?.publishAnnotations(p0(), fdfDoc)
            } catch (e: PDFNetException) {
                t2_2.f("Error saving annotations", e)
            } finally {
                if (shouldUnlock) Y.docUnlock()
            }
        }
    }
}

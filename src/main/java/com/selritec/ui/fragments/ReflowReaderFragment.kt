/*
 * ReflowReaderFragment creates a ReflowScrollControl and adds it inside reflow_container. onCreate
 * reads the NavEntity and Filename arguments and sets toolbar parameters. onCreateView then binds
 * every lateinit view, wires the listeners and launches setupReflow. Any child scroll calls
 * hideControls, which slides the top views up and the bottom views down. It also lifts the
 * container by the toolbar background's height and switches the window to immersive fullscreen.
 * Two ReflowPageChangeListener instances are registered, kind 0 before the toolbar buttons are
 * wired and kind 1 after them. Five ReflowToolbarClickListener instances, with codes 0 to 4,
 * handle the five buttons.
 */
package com.selritec.ui.fragments

import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.network.api.TrackingEntityType
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.controls.t2_2
import navigation.findNavHost
import app.navigation.NavEntity
import annotation.ReflowScrollControl
import java.util.ArrayList

class ReflowReaderFragment : Fragment() { 
    
    /**
     * Every lateinit view below is bound in onCreateView. Reading any of them before that, for
     * example from hideControls, throws.
     */
    lateinit var reflowContainer: ViewGroup
    lateinit var toolbarBackground: View
    lateinit var toolbarContent: View 
    lateinit var backButton: View 
    lateinit var pageNumber: TextView
    lateinit var leftButton: View
    lateinit var rightButton: View
    lateinit var plusButton: View
    lateinit var minusButton: View

    lateinit var reflowControl: ReflowScrollControl
    lateinit var bottomPanel: View
    lateinit var pdfDoc: PDFDoc
    /**
     * Built on each read from the views of the current view hierarchy.
     */
    val topViews get() = listOf(toolbarBackground, toolbarContent)
    val bottomViews get() = listOf(bottomPanel)
    var controlsVisible = true
    var filename: String? = null

    /**
     * The guard makes repeated calls do nothing once the controls are hidden. Scroll events can
     * call this many times in a row.
     */
    fun hideControls() {
        if (!controlsVisible) {
            return
        }
        // All three animation groups share this duration, so the toolbar, the container and the
        // bottom panel move together.
        val duration = resources.getInteger(R.integer.config_shortAnimTime).toLong()
        for (view in topViews) {
            // Each top view moves up by exactly its own height, for example -56 for a 56-pixel
            // view, which puts it just above its position. It is then set to GONE.
            view.animate()
                .translationY(-view.height.toFloat())
                .withEndAction {
                    view.visibility = View.GONE
                }
                .setDuration(duration)
                .start()
        }
        // The container rises by the toolbar background's height, so the reflowed content takes
        // the freed space. The immersive flags are applied only if the fragment still has an
        // activity when the animation ends.
        reflowContainer.animate().translationY(-toolbarBackground.height.toFloat())
            .setDuration(duration)
            .withEndAction {
                toolbarBackground?.apply {
                    visibility = View.GONE
                }
                if (activity == null) return@withEndAction
                activity?.runOnUiThread {

                    (activity?.window?.decorView as? ViewGroup)?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            }
            .start()
        // Bottom views move down by their own positive height, the mirror of the top views.
        for (view in bottomViews) {
            view.animate()
                .translationY(view.height.toFloat())
                .setDuration(duration)
                .withEndAction {
                    view.visibility = View.GONE
                }
                .start()
        }
        // The flag is cleared when the animations start, not when they end, so scroll callbacks
        // during the animation hit the early return.
        controlsVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as? AcademiaApplication)?.appComponent()?.let { component ->
            val trackingDataLayerAdapter = component.analyticsTracker.get()
        }
        // A missing argument gives a null entity, and a null entity fails the WORK check below.
        val entity: NavEntity? = arguments?.getParcelable("NavEntity")
        t2_2.n("onCreate Resize $entity", null, 6)
        // The id is read only for WORK entities. A null entity or any other type skips it.
        if (entity?.entityType == TrackingEntityType.WORK) {
            entity.entityId
        }
        // filename stays null when the "Filename" argument is absent.
        filename = arguments?.getString("Filename")
        findNavHost().updateFragmentParams(this, ToolbarParameters(true, null, null))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val rootView = inflater.inflate(
            R.layout.fragment_reflow_reader,
            container, false
        )

        reflowContainer = rootView.findViewById<ViewGroup>(R.id.reflow_container)!!
        toolbarBackground = rootView.findViewById<View>(R.id.toolbar_background)!!
        toolbarContent = rootView.findViewById<View>(R.id.toolbar_content)!!
        backButton = rootView.findViewById<View>(R.id.back)!!
        pageNumber = rootView.findViewById<TextView>(R.id.pageNumber)!!
        leftButton = rootView.findViewById<View>(R.id.left)!!
        rightButton = rootView.findViewById<View>(R.id.right)!!
        plusButton = rootView.findViewById<View>(R.id.plus)!!
        minusButton = rootView.findViewById<View>(R.id.minus)!!
        bottomPanel = rootView.findViewById<View>(R.id.bottom_panel)!!

        // The control is built in code with no attribute set. Because it is a child of
        // reflowContainer, it moves with the container's translation in hideControls.
        val reflowScrollControl = ReflowScrollControl(requireContext(), null)
        this.reflowControl = reflowScrollControl
        reflowContainer.addView(reflowScrollControl)
        // Any child scroll while the controls are shown hides them. After that, controlsVisible is
        // false and later scrolls skip the call.
        this.reflowControl.setChildScrollListener { _, _, _, _, _ ->
            if (controlsVisible) {
                hideControls()
            }
        }

        // Register the tap listener only once
        val tapListener = ReflowTouchListener(this)
        // t0 is created if it is null, so the contains and add calls below do not run on a null
        // list.
        if (this.reflowControl.t0 == null) {
            this.reflowControl.t0 = ArrayList()
        }
        if (!this.reflowControl.t0.contains(tapListener)) {
            this.reflowControl.t0.add(tapListener)
        }
        
        // This is the kind 0 listener. ReflowPageChangeListener decides from kind what each page
        // callback does.
        this.reflowControl.b(ReflowPageChangeListener(this, 0))

        // Each button gets its own listener, and the code from 0 to 4 picks which action that
        // listener performs for this fragment.
        backButton.setOnClickListener(ReflowToolbarClickListener(this, 0))

        leftButton.setOnClickListener(ReflowToolbarClickListener(this, 1))

        rightButton.setOnClickListener(ReflowToolbarClickListener(this, 2))

        plusButton.setOnClickListener(ReflowToolbarClickListener(this, 3))

        minusButton.setOnClickListener(ReflowToolbarClickListener(this, 4))

        // Add this reference to pdfReflowControl so that when the selected page
        // changes the fragment page selector is updated.
        this.reflowControl.b(ReflowPageChangeListener(this, 1))

        // launchWhenCreated runs setupReflow once the lifecycle is at least CREATED and pauses it
        // while the lifecycle is below that. The lifecycleScope cancels it when the fragment is
        // destroyed.
        this.lifecycleScope.launchWhenCreated { setupReflow() }

        return rootView
    }
}

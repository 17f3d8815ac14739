/*
 * Shows research interests in a bottom-sheet dialog whose drag handling goes through
 * ScrollInterceptBehavior, so the sheet follows only nested scrolls that start in a RecyclerView.
 * onCreate takes the factory and event recorder from the application component and sets the dialog
 * style. onViewCreated requires that behavior on design_bottom_sheet, configures its states, and
 * wires the close and expand buttons and the interests list. It then hands the adapter and
 * behavior to a coroutine once started. Every dismissal logs a navigation event from the drawer
 * page back to home.
 */
package com.selritec.ui.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.BottomSheetStateCallback
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.logging.EventLogger
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.TrackingNavType
import com.selritec.ui.adapters.ResearchInterestAdapter
import com.selritec.viewModels.NetworkDataSourceViewModel
import com.selritec.viewModels.ResearchInterestViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soldebex.pdf.controls.t2_2
import annotation.TouchDispatchListener

class RIBottomSheetDialog : DialogFragment(2131558554) {
    /**
     * Activity-scoped, so it is shared through the activity's store. Both models are lazy and need
     * viewModelFactory set first.
     */
    val viewModel: ResearchInterestViewModel by activityViewModels<ResearchInterestViewModel> { viewModelFactory }
    val otherViewModel: NetworkDataSourceViewModel by viewModels<NetworkDataSourceViewModel> { viewModelFactory }

    lateinit var viewModelFactory: ViewModelProvider.Factory
    var ready: Boolean = false

    lateinit var eventRecorder: LoggingCallbacks

    // The property already has this JVM getter; the function keeps its Kotlin name under another.
    @JvmName("getEventRecorderFunction")
    fun getEventRecorder(): LoggingCallbacks {
        return eventRecorder
    }

    // Lets the sheet react to touches only while a nested scroll was started by a RecyclerView.
    class ScrollInterceptBehavior: BottomSheetBehavior<View> {
        var recyclerTouched: Boolean = false

        constructor() : super()

        /**
         * CoordinatorLayout uses the (Context, AttributeSet) constructor when the behavior is
         * named in layout XML.
         */
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

        override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
            if (ev.actionMasked == MotionEvent.ACTION_CANCEL) {
                recyclerTouched = false
            }
            t2_2.d("onInterceptTouchEvent recyclerTouched $recyclerTouched")
            // The check short-circuits, so while recyclerTouched is false the base behavior never
            // sees the event and the sheet does not intercept it. A cancel clears the flag before
            // this test.
            return recyclerTouched && super.onInterceptTouchEvent(parent, child, ev)
        }

        override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            directTargetChild: View,
            target: View,
            axes: Int,
            type: Int
        ): Boolean {
            // Each new nested scroll overwrites the flag, which is true only when the target is a
            // RecyclerView; any other target's scroll is declined.
            recyclerTouched = target is RecyclerView
            t2_2.d("onStartNestedScroll recyclerTouched $recyclerTouched")
            return recyclerTouched && super.onStartNestedScroll(
                coordinatorLayout,
                child,
                directTargetChild,
                target,
                axes,
                type
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as? AcademiaApplication)?.appComponent()?.let {
            viewModelFactory = it.viewModelFactoryProvider.get()
            eventRecorder = it.eventRecorderProvider.get()
        }
        // setStyle only takes effect before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Academia_Dialog_BottomSheetSecondary)
    }

    /**
     * Runs for every dismissal, including the close button's dismiss(). The cast throws
     * ClassCastException if the recorder is not an EventLogger.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (eventRecorder as EventLogger).recordNavEvent(
            TrackingNavType.GOTO, TrackingNavPage.RI_DRAWER, TrackingNavPage.HOME,
            null, null, null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val frameLayout = view.findViewById<ViewGroup>(R.id.design_bottom_sheet)!!
        // Asks the sheet's parents not to intercept the current touch gesture.
        frameLayout.requestDisallowInterceptTouchEvent(true)
        val layoutParams: ViewGroup.LayoutParams = frameLayout.layoutParams
        // The layout must give design_bottom_sheet a CoordinatorLayout parent and a
        // ScrollInterceptBehavior, otherwise view setup throws.
        if (layoutParams !is CoordinatorLayout.LayoutParams) {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        } else {
            val const = layoutParams.behavior
            if (const !is ScrollInterceptBehavior) {
                throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            } else {
                // With isFitToContents off, a half-expanded state exists at 0.67 of the parent's
                // height, e.g. 670 px in a 1000 px parent. With peekHeight 0, the collapsed start
                // state shows none of the sheet.
                const.isFitToContents = false
                const.halfExpandedRatio = 0.67f
                const.peekHeight = 0
                const.state = BottomSheetBehavior.STATE_COLLAPSED
                const.addBottomSheetCallback(BottomSheetStateCallback(this@RIBottomSheetDialog, 1))
                view.findViewById<View>(R.id.ri_bs_close_button)!!.setOnClickListener {
                    const.state = BottomSheetBehavior.STATE_HIDDEN
                    // dismiss() leads to onDismiss, which records the navigation event.
                    dismiss()
                }
                view.findViewById<View>(R.id.ri_bs_expand_button)!!.setOnClickListener {
                    const.state = BottomSheetBehavior.STATE_EXPANDED
                }
                val  researchInterestsRV = view.findViewById<RecyclerView>(R.id.ri_rv)!!
                researchInterestsRV.layoutManager = LinearLayoutManager(context)

                val adapter = ResearchInterestAdapter(
                    viewLifecycleOwner, viewModel, eventRecorder)
                researchInterestsRV.adapter = adapter
                researchInterestsRV.setOnTouchListener(TouchDispatchListener(const, 2))

                // Uses the fragment's lifecycle rather than viewLifecycleOwner, so only the
                // fragment's destruction cancels the block.
                lifecycleScope.launchWhenStarted {
                    InterestsLoadCoroutine(adapter, const)
                }
            }
        }
    }

}

/*
 * Fragment lifecycle listener whose constructor picks one of two modes: kind 0 serves a
 * StackNavFragment and kind 1 a s_2 target. Each override checks kind first and returns early for
 * the other mode. In mode 0, starting a non-dialog fragment applies its stored ToolbarParameters,
 * sets MainActivity's nav button from the back-stack size and logs the stack, and destroying a
 * fragment drops its stored parameters. In mode 1, attaching builds an r_2 node keyed by the
 * fragment's hashCode, adds it to target and registers the node's callbacks on the child manager.
 * Later events look that node up through findNode and report it to jb.a.c, and detaching
 * unregisters and clears it.
 */
package com.selritec.ui.fragments

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.selritec.lib.DebugLogger
import com.selritec.ui.activities.MainActivity
import com.instabug.library.Instabug
import com.instabug.library.InstabugState
import com.instabug.library.tracking.C_2
import com.instabug.library.tracking.j_2
import com.instabug.library.tracking.r_2
import com.instabug.library.tracking.s_2
import com.soldebex.pdf.controls.q2_2
import java.lang.ref.WeakReference

/**
 * Because the primary constructor is private, kind is only 0 with a StackNavFragment target or 1
 * with a s_2 target, so the casts of target in each branch match the mode.
 */
class FragmentTrackingCallbacks private constructor(
    val kind: Int,
    val target: Any
) : FragmentManager.FragmentLifecycleCallbacks() {

    // Stack navigation callbacks.
    constructor(fragment: StackNavFragment) : this(0, fragment)

    // Screen tracking callbacks under the given parent node.
    constructor(parent: s_2) : this(1, parent)

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        if (kind != 0) return
        val navFragment = target as StackNavFragment
        q2_2.g(navFragment.debugLogger, DebugLogger.LogTag.STACK_NAV, "onFragmentDestroyed $f")
        // Removing the entry on destroy stops fragmentToolbarParams from keeping destroyed
        // fragments as keys.
        navFragment.fragmentToolbarParams.remove(f)
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        if (kind != 0) {
            // In mode 1, a fragment with no tracked node is ignored.
            val node = findNode(f.hashCode()) ?: return
            jb.a.c(4, node, target as s_2)
            return
        }

        val navFragment = target as StackNavFragment
        val tag = DebugLogger.LogTag.STACK_NAV
        q2_2.g(navFragment.debugLogger, tag, "onFragmentStarted $f")
        // Dialog fragments stop here, after logging, so the toolbar and nav button keep the state
        // of the screen beneath the dialog.
        if (f is DialogFragment) return

        // A fragment with no stored entry gets a default ToolbarParameters, so the previous
        // screen's toolbar settings are replaced rather than carried over.
        val params = navFragment.fragmentToolbarParams[f] ?: ToolbarParameters()
        navFragment.toolbarHost?.setToolbarParams(params)
        navFragment.toolbarHost?.let { listener ->
            val size = navFragment.stackNavController.backStack.size
            val activity = listener.activity as MainActivity
            activity.logger.log("onUpdateBackstackCount $size")
            // The nav button gets true only when the back stack holds more than one entry: a size
            // of 2 passes true and a size of 1 passes false.
            activity.updateNavButton(size > 1)
        }
        val logger = navFragment.debugLogger
        // Each entry is logged by the class name after its last dot, so
        // com.selritec.ui.fragments.FeedFragment appears as FeedFragment.
        val backstack = navFragment.stackNavController.backStack.joinToString(", ") { it.destination.className.substringAfterLast('.') }
        logger.print(tag, "onFragmentStarted $f backstack $backstack", 0)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        if (kind != 1) return
        val node = findNode(f.hashCode())
        if (node != null) {
            // Children of the node that are s_2 are passed to jb.b_2.d first. The node's callbacks
            // are then unregistered, the event is reported, and the node is removed from target by
            // node.c.a before its fields are cleared.
            node.g.a().forEach { child ->
                (child as? s_2)?.let { jb.b_2.d(it) }
            }
            // This unregisters the same node.b that onFragmentAttached registered on this child
            // manager, which keeps registration and removal paired.
            node.g()?.let { childManager -> node.b?.let { childManager.unregisterFragmentLifecycleCallbacks(it) } }
            val parent = target as s_2
            jb.a.c(64, node, parent)
            parent.d(node.c.a)
            node.f.clear()
            node.e = null
        }
        // This runs even when no node was found, so the tracker is told about every detached
        // fragment class.
        val tracker = hb.z_2.e_2.value as C_2
        tracker.b(f.javaClass.name)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        if (kind != 1) return
        findNode(f.hashCode())?.let {
            // The node is deactivated before the pause is reported.
            it.deactivate()
            jb.a.c(16, it, target as s_2)
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (kind != 1) return
        findNode(f.hashCode())?.let { node ->
            if (!node.c.d) node.e()
            node.takeIf { it.isVisible() }?.let { visibleNode ->
                jb.a.c(8, visibleNode, target as s_2)
            }
        }
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        if (kind != 1) return
        val parent = target as s_2
        // The node is keyed by f.hashCode(), the same id findNode uses for every later event. The
        // WeakReference does not keep the fragment alive.
        val node = r_2(
            j_2(f.hashCode(), f.javaClass.simpleName, f.javaClass.name),
            f is DialogFragment,
            parent, WeakReference(f),
            f.childFragmentManager
        )
        parent.f(node)
        val childManager = node.g()
        if (childManager != null) {
            val callbacks = node.b
            if (callbacks != null) {
                // The recursive flag is false, so these callbacks see only this fragment's direct
                // children, and each child's own attach registers the next level down.
                childManager.registerFragmentLifecycleCallbacks(callbacks, false)
            }
        }
        jb.a.c(1, node, parent)
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        if (kind != 1) return
        findNode(f.hashCode())?.let { node ->
            jb.a.c(32, node, target as s_2)
        }
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, view: View, savedInstanceState: Bundle?) {
        if (kind != 1) return
        findNode(f.hashCode())?.let { node ->
            jb.a.c(2, node, target as s_2)
            // The extra tracker call needs Instabug enabled, a non-null fragment view and a
            // non-empty list from C_2.a. Otherwise only the jb.a.c report happens.
            if (Instabug.getState() == InstabugState.ENABLED) {
                val tracker = hb.z_2.e_2.value as C_2
                val fragmentView = f.view
                if (fragmentView != null) {
                    val list = C_2.a(fragmentView)
                    if (list != null && list.size > 0) {
                        tracker.c(f.javaClass.name, list)
                    }
                }
            }
        }
    }

    /**
     * Returns the tracked [r_2] node with the given id, if any.
     */
    fun findNode(id: Int): r_2? {
        // A node stored under id that is not an r_2 also yields null, so callers treat it as
        // untracked.
        val node = (target as s_2).a(id)
        return node as? r_2
    }
}

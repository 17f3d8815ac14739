package com.instabug.library.tracking

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.instabug.library.Instabug

/**
 * The root of the tree of tracked screens: [a] gives the screen of the activity on the front, and
 * under it the fragments it shows, and theirs.
 */
class h_2 {
    /** The top-level screens. */
    inner class Screens {
        fun a(): List<Any?> = listOfNotNull(Instabug.currentActivity()?.let { ActivityScreen(it) })
    }

    @JvmField
    val a = Screens()

    /** An activity as a tracked screen; its fragments are the screens under it. */
    class ActivityScreen(private val activity: Activity) : E_2, D_2 {
        override fun b(): String = activity.javaClass.simpleName

        override fun isVisible(): Boolean = !activity.isFinishing

        override fun a(): List<Any?>? =
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.map { FragmentScreen(it) }
    }

    /** A fragment as a tracked screen; its child fragments are the screens under it. */
    class FragmentScreen(private val fragment: Fragment) : E_2, D_2 {
        override fun b(): String = fragment.javaClass.simpleName

        override fun isVisible(): Boolean = fragment.isAdded && fragment.isVisible

        override fun a(): List<Any?>? =
            if (fragment.isAdded) fragment.childFragmentManager.fragments.map { FragmentScreen(it) } else null
    }
}

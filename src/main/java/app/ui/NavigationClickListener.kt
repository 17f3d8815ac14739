package app.ui

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** The navigation button of a child panel's toolbar: closes [fragment] (dismisses it, or pops its stack). */
class NavigationClickListener(@JvmField val fragment: Fragment, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment is DialogFragment) fragment.dismiss() else fragment.parentFragmentManager.popBackStack()
    }
}

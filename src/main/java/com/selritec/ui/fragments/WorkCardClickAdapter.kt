package com.selritec.ui.fragments

import app.navigation2.CompositeAdapter
import app.provider.ServiceProvider
import com.selritec.ui.responders.CountListener

/**
 * The responder of the related-works cells in [SwpDrawerFragment]: [c] is the drawer (its cells
 * read its metadata view model and view lifecycle), [d] the cells' click responder. An author tap
 * opens the author's profile through [openProfile]; a work tap opens that work's paper page.
 */
class WorkCardClickAdapter(@JvmField val c: SwpDrawerFragment, private val openProfile: (Int) -> Unit) : CountListener {
    @JvmField
    val d: CountListener = this

    override fun onCountChanged(count: Int) {
        openProfile(count)
    }

    override fun onIdChanged(id: Long) {
        ServiceProvider.findNavController(c).navigate(CompositeAdapter.createWorkNavigation(id, null))
    }
}

/*
 * Handles the library buttons on the topic error and offline screens. Kind 0 is the offline screen
 * and any other kind is the error screen; both open the library through the host activity.
 * requireActivity throws IllegalStateException when the fragment is detached, and the cast fails
 * if the activity is not a NavHost.
 */
package com.selritec.ui.fragments.home

import app.navigation.NavHost
import com.soldebex.pdf.controls.t2_2

class TopicNavigationCallback(private val kind: Int,private val owner: ResearchInterestFragment) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> return Handle_(value, owner)
            else -> return Handle(value, owner)
        }
    }
}

private fun Handle(value: Any?, owner: ResearchInterestFragment): Any {
    t2_2.n("Navigate: Library from topic error screen", null, 6)
    (owner.requireActivity() as NavHost).showLibrary()
    return Unit
}

private fun Handle_(value: Any?, owner: ResearchInterestFragment): Any {
    t2_2.n("Navigate: Library from topic offline screen", null, 6)
    (owner.requireActivity() as NavHost).showLibrary()
    return Unit
}

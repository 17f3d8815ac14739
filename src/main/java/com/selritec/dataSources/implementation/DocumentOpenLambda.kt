/*
 * Wraps one of two actions on a work id as a function object. One looks up a document's state in
 * the store. The other navigates from a work cell to that work's page. The constructor's kind
 * value picks the action.
 */
package com.selritec.dataSources.implementation

import android.os.Bundle
import com.selritec.dataSources.AppConfigRepository
import com.selritec.dataSources.localStore.LocalDocument
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.SingleWorkFragment as SwpPaperFragment
import com.selritec.ui.popups.OptionsDialog
import com.selritec.ui.responders.WorkCellNavigator
import app.navigation2.CompositeAdapter
import navigation.findNavController
import app.navigation.NavDestination
import app.navigation.NavEntity

/**
 * kind selects the types: 0 expects a DocumentStore receiver and a LocalDocument argument (null
 * while the work has no document row); any
 * other value expects a WorkCellNavigator receiver and an OptionsDialog argument. A mismatch
 * throws ClassCastException.
 */
class DocumentOpenLambda(
    private val receiver: Any,
    private val id: Long,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val document = arg as LocalDocument?
                return (receiver as DocumentStore).documentState(id, document)
            }
            else -> {
                // The cast only checks the argument's type; the dialog itself is never used.
                arg as OptionsDialog?
                val navigator = receiver as WorkCellNavigator
                val destination: NavDestination
                // With SWP_2 enabled, the destination is the single-work paper fragment, which
                // receives the work as a NavEntity under the "NavEntity" key. Otherwise
                // CompositeAdapter builds the destination from the id.
                if (navigator.featureFlagViewModel.isFeatureEnabled(AppConfigRepository.Feature.SWP_2)) {
                    val args = Bundle()
                    args.putParcelable("NavEntity", NavEntity(
                        TrackingEntityType.WORK,
                        id
                    ))
                    destination = NavDestination(SwpPaperFragment::class, args, TrackingNavPage.SWP_PAPER)
                } else {
                    destination = CompositeAdapter.createWorkNavigation(id, null)
                }
                navigator.fragment.findNavController().navigate(destination)
                // Returns Unit so the navigation branch, like the lookup branch, yields a value
                // through the Any? return type.
                return Unit
            }
        }
    }
}

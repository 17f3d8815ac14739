package com.selritec.dataSources.implementation

import android.os.Bundle
import com.selritec.dataSources.AppConfigRepository
import com.selritec.dataSources.localStore.LocalDocument
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.SingleWorkFragment
import com.selritec.ui.fragments.paperview.SwpPaperFragment
import com.selritec.ui.popups.OptionsDialog
import com.selritec.ui.responders.WorkCellNavigator
import navhost.findNavController
import app.navigation.NavDestination
import app.navigation.NavEntity
import navigation.navigateTo

/**
 * kind selects the types: 0 expects a DocumentStoreImpl receiver and a LocalDocument argument; any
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
                val document = arg as LocalDocument
                return (receiver as DocumentStoreImpl).processDocument(id, document)
            }
            else -> {
                // The argument is cast only as a type check; the dialog itself is not used.
                arg as OptionsDialog
                val navigator = receiver as WorkCellNavigator
                val destination: NavDestination
                // With SWP_2 enabled the work opens in SwpPaperFragment, which receives the id
                // through a NavEntity under the key "NavEntity".
                if (navigator.featureFlagViewModel.isFeatureEnabled(AppConfigRepository.Feature.SWP_2)) {
                    val args = Bundle()
                    args.putParcelable("NavEntity", NavEntity(
                        type = TrackingEntityType.WORK,
                        id = id
                    ))
                    destination = NavDestination(SwpPaperFragment::class, args, TrackingNavPage.SWP_PAPER)
                } else {
                    destination = SingleWorkFragment.destination(id, null)
                }
                findNavController(navigator.fragment).navigateTo(destination)
                // The navigation branch has no result, so it returns Unit.
                return Unit
            }
        }
    }
}

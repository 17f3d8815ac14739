/*
 * Emits one ProfileData with its user name, alternative names, about, supervisors, affiliations
 * and details models all set to null, giving collectors a cleared profile.
 */
package com.selritec.viewModels

import kotlinx.coroutines.flow.FlowCollector

/** Emits an empty [ProfileData] with every section cleared. */
class ResetStateContinuation : suspend (FlowCollector<ProfileData>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ProfileData>) {
        val profileData = ProfileData()
        profileData.userNameModel = null
        profileData.alternativeNamesModel = null
        profileData.aboutModel = null
        profileData.supervisorsModel = null
        profileData.affiliationsModel = null
        profileData.detailsModel = null
        // The emit happens only after every field is nulled, so no partly cleared state is sent.
        collector.emit(profileData)
    }
}

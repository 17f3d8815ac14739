package com.selritec.viewModels

import com.selritec.managers.implementation.SessionStoreImpl

suspend fun EditProfileViewModel.computeResult(): Boolean {
    val (itemSet, selectedWorkIds) = getChangedAffiliations() ?: return true
    val userId = (sessionStore as SessionStoreImpl).getUserId()
    var successful = true
    // Without a user id the batch is not sent, but the second update still runs
    if (userId == null || !networkDataSource.sendItemsBatch(userId.toLong(), itemSet)) {
        successful = false
    }

    // Runs even when the batch failed, so the result is true only if both succeed.
    if (!networkDataSource.awaitAllSucceeded(selectedWorkIds.toSet())) {
        successful = false
    }
    return successful
}

package com.selritec.ui.fragments

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import announcements.AnnouncementStorage
import com.selritec.R
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.controls.IconButton
import app.academia.models.ResearchInterestModel

fun SearchTopicsDialogFragment.createTopicButton(item: ResearchInterestModel) =
    IconButton(ContextThemeWrapper(context, R.style.ButtonIcon), null).apply {
        setIcon(R.drawable.ic_plus_sign_green)
        setOnClickListener { onTopicClick(it, item) }
    }



private fun SearchTopicsDialogFragment.onTopicClick(view: View, item: ResearchInterestModel) {
        // The follow is logged before it is stored, with the item id widened to Long for tracking.
        AnnouncementStorage.logAction(
            eventRecorder,
            TrackingActionType.RI_FOLLOWED,
            targetType = TrackingActionTargetType.CHIP,
            navPage = TrackingNavPage.ONBOARDING_SEARCH_TOPICS,
            entityId = item.id.toLong(),
            entityType = TrackingEntityType.REASEARCH_INTEREST
        )
        topicsViewModel.researchInterestRepository.setFollowed(item, true)
    }

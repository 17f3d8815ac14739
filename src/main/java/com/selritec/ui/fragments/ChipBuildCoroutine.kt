/*
 * Builds the icon buttons used as topic chips in SearchTopicsDialogFragment. Clicking one records
 * a follow event and then toggles that interest through the view model's repository.
 */
package com.selritec.ui.fragments

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.selritec.managers.logging.EventLogger
import com.selritec.R
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.controls.IconButton
import app.academia.models.ResearchInterestModel

/**
 * The context is wrapped in R.style.ButtonIcon so the button takes its styling from that theme,
 * since no attribute set is passed.
 */
fun SearchTopicsDialogFragment.createTopicButton(item: ResearchInterestModel) =
    IconButton(ContextThemeWrapper(context, R.style.ButtonIcon), null).apply {
        setIcon(R.drawable.ic_plus_sign_green)
        setOnClickListener { onTopicClick(it, item) }
    }



/**
 * The recorder is cast to EventLogger to call recordActionEvent with named arguments; a recorder
 * of any other type throws ClassCastException here.
 */
private fun SearchTopicsDialogFragment.onTopicClick(view: View, item: ResearchInterestModel) {
        (eventRecorder as EventLogger).recordActionEvent(
            TrackingActionType.RI_FOLLOWED,
            TrackingActionTargetType.CHIP,
            TrackingNavPage.ONBOARDING_SEARCH_TOPICS,
            entityId1 = item.id.toLong(),
            entityType = TrackingEntityType.REASEARCH_INTEREST
        )
        topicsViewModel.researchInterestRepository.toggleInterest(item, true)
    }

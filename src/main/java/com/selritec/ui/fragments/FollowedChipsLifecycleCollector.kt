/*
 * Keeps a chip group of followed research interests in step with the topics view model while the
 * dialog fragment is resumed, and turns a chip click into an unfollow. collect hands each emitted
 * list to the fragment's updateChips and passes createTopicChip as the factory for each chip. A
 * chip's click listener calls onTopicRemoved, which records an RI_UNFOLLOWED tracking action and
 * then toggles that interest off in the repository.
 */
package com.selritec.ui.fragments

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.controls.IconButton
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.flow.collectLatest
import tracking.trackAction
import app.academia.models.ResearchInterestModel

class
FollowedChipsLifecycleCollector(
    private val fragment: SearchTopicsDialogFragment,
    private val followedRi: ChipGroup?,
) {
    /**
     * While the fragment is resumed, rebuilds the followed-chip group each time
     * the followed research interests change.
     */
    suspend fun
    collect() {
        // repeatOnLifecycle starts the block each time the fragment reaches RESUMED and cancels it
        // when the fragment drops below that state. It returns only once the lifecycle is
        // destroyed, so collect must be launched in its own coroutine.
        fragment.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
        ) {
            // collectLatest cancels the handling of a list when a newer list is emitted, so a
            // superseded list is not finished.
            fragment.topicsViewModel.researchInterests.collectLatest {
                SearchTopicsDialogFragment.updateChips(
                    fragment,
                    followedRi!!,
                    it,
                ) { item ->
                    FollowedChipsUpdater.createTopicChip(fragment, item)
                }
            }
        }
    }

    object
    FollowedChipsUpdater {
        /**
         * Creates the chip for a followed research interest; clicking it unfollows the interest.
         */
        fun createTopicChip(
            fragment: SearchTopicsDialogFragment,
            item: ResearchInterestModel
        ): IconButton {
            // The themed context wrapper supplies the chip's base style, and the text colour and
            // end icon are applied on top of it.
            val chip = IconButton(
                ContextThemeWrapper(fragment.context, 2132017507),
                null,
            )
            chip.setTextColor(
                ContextCompat.getColor(
                    chip.context,
                    2131100761
                ),
            )
            val imageDrawable = com.soldebex.pdf.controls.q2_2.f(
                chip.context,
                2131231300,
            )
            val iconDimen = chip.resources.getDimensionPixelSize(2131165299)
            // If the drawable lookup returns null, no bounds are set and the chip has no icon.
            // Otherwise the bounds make the icon a square of iconDimen pixels, which
            // setCompoundDrawables needs because it does not measure intrinsic bounds.
            imageDrawable?.setBounds(0, 0, iconDimen, iconDimen)
            chip.setCompoundDrawables(null, null, imageDrawable, null)
            // The listener captures item, so each chip unfollows the interest it was built for.
            chip.setOnClickListener { view -> onTopicRemoved(fragment, item, view) }
            return chip
        }


        // The tracking event is recorded before the repository call, using the interest id widened
        // to Long. Passing false to toggleInterest sets the interest to not followed.
        fun
        onTopicRemoved(
            fragment: SearchTopicsDialogFragment,
            item: ResearchInterestModel,
            chip: View,
        ) {
            fragment.eventRecorder.trackAction(
                TrackingActionType.RI_UNFOLLOWED,
                TrackingActionTargetType.CHIP,
                TrackingNavPage.ONBOARDING_SEARCH_TOPICS,
                null,
                item.id.toLong(),
                TrackingEntityType.REASEARCH_INTEREST,
            )
            fragment.topicsViewModel.researchInterestRepository.toggleInterest(item, false)
        }

    }


}

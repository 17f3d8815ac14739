/*
 * Button handler for the topic-search onboarding dialog. Kind 0 records a dismiss on the secondary
 * button, and any other kind records a confirm on the call-to-action button; both events carry the
 * onboarding search-topics page. Each branch then dismisses the dialog, allowing state loss, and
 * marks the shared cell event handler as seen, though the two branches do these steps in opposite
 * order.
 */
package com.selritec.ui.fragments;

import android.view.View;

import com.selritec.network.api.TrackingActionTargetType;
import com.selritec.network.api.TrackingActionType;
import com.selritec.network.api.TrackingNavPage;
import com.selritec.viewModels.WorkCellStateViewModel;

import tracking.EventRecorder;

public final class OnboardingClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchTopicsDialogFragment fragment;

    public OnboardingClickListener(SearchTopicsDialogFragment searchTopicsDialogFragment, int i) {
        this.kind = i;
        this.fragment = (SearchTopicsDialogFragment) searchTopicsDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EventRecorder.recordActionEvent$default(this.fragment.getEventRecorder(), TrackingActionType.DISMISS, TrackingActionTargetType.SECONDARY_BUTTON, TrackingNavPage.ONBOARDING_SEARCH_TOPICS, null, null, null, 248);
                // Allowing state loss lets the dismissal go through even after the host has saved
                // its state, where a plain dismiss would throw.
                this.fragment.dismissAllowingStateLoss();
                ((WorkCellStateViewModel) this.fragment.tagsViewModelProvider.getValue()).cellEventHandler.setSeen(true);
                return;
            default:
                EventRecorder.recordActionEvent$default(this.fragment.getEventRecorder(), TrackingActionType.CONFIRM, TrackingActionTargetType.CALL_TO_ACTION_BUTTON, TrackingNavPage.ONBOARDING_SEARCH_TOPICS, null, null, null, 248);
                ((WorkCellStateViewModel) this.fragment.tagsViewModelProvider.getValue()).cellEventHandler.setSeen(true);
                this.fragment.dismissAllowingStateLoss();
                return;
        }
    }
}

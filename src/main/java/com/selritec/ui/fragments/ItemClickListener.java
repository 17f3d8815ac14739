/*
 * Click listener that binds one research interest to SearchTopicsDialogFragment. Kind 0 sends the
 * fragment, the item and the clicked view to ChipBuildCoroutine.onChipClicked; any other kind
 * sends them to FollowedChipsUpdater.onChipClicked. The item is fixed at construction, so each
 * chip needs its own listener.
 */
package com.selritec.ui.fragments;

import android.view.View;

import app.academia.models.ResearchInterestModel;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchTopicsDialogFragment fragment;
    public final ResearchInterestModel item;

    public ItemClickListener(SearchTopicsDialogFragment searchTopicsDialogFragment, ResearchInterestModel researchInterestModel, int i) {
        this.kind = i;
        this.fragment = (SearchTopicsDialogFragment) searchTopicsDialogFragment;
        this.item = (ResearchInterestModel) researchInterestModel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ChipBuildCoroutine.onChipClicked(this.fragment, this.item, view);
                return;
            default:
                FollowedChipsUpdater.onChipClicked(this.fragment, this.item, view);
                return;
        }
    }
}

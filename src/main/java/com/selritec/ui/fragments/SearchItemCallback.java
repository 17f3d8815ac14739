/*
 * One-argument callback that casts its argument to ResearchInterestModel and returns the result of
 * the interest-selected handler chosen by kind. Kind 0 goes to ChipBuildCoroutine, and any other
 * value goes to FollowedChipsUpdater. An argument that is not a model fails with
 * ClassCastException.
 */
package com.selritec.ui.fragments;

import functions.OneArgFunction;
import app.academia.models.ResearchInterestModel;

public final class SearchItemCallback implements OneArgFunction {

    public final int kind;
    public final SearchTopicsDialogFragment fragment;

    public SearchItemCallback(SearchTopicsDialogFragment searchTopicsDialogFragment, int i) {
        this.kind = i;
        this.fragment = (SearchTopicsDialogFragment) searchTopicsDialogFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ChipBuildCoroutine.onInterestSelected(this.fragment, (ResearchInterestModel) obj);
            default:
                return FollowedChipsUpdater.onInterestSelected(this.fragment, (ResearchInterestModel) obj);
        }
    }
}

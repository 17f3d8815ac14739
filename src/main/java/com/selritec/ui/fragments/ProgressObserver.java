/*
 * Observes AnalyticsModel values for an AnalyticsFragment and sends each one to one of two slots
 * of a TabPagerAdapter, depending on mode. A non-null model is stored (primaryData for mode 0,
 * secondaryData otherwise) and the adapter is told to redraw. A null model goes down a different
 * path. The lazily supplied view is made visible when the fragment's isReady flag is set, or else
 * a long Snackbar is shown. Then the matching LiveData field (oneMonthLiveData or
 * twoMonthLiveData) is detached and cleared on the fragment.
 */
package com.selritec.ui.fragments;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import app.academia.models.AnalyticsModel;
import app.survey.util.SurveyUtils;
import app.analytics.tabs.TabPagerAdapter;

public final class ProgressObserver implements Observer {

    public final AnalyticsFragment owner;
    public final kotlin.Lazy progressSource;
    public final View view;
    public final TabPagerAdapter state;
    /**
     * Picks the branch in onChanged: 0 uses oneMonthLiveData and primaryData, and every other
     * value uses twoMonthLiveData and secondaryData.
     */
    public final int mode;

    public ProgressObserver(final AnalyticsFragment owner, final kotlin.Lazy progressSource, final View view, final TabPagerAdapter state, final int i) {
        this.mode = i;
        this.owner = owner;
        this.progressSource = progressSource;
        this.view = view;
        this.state = state;
    }

    @Override
    public final void onChanged(final Object o) {
        final int mode = this.mode;
        final AnalyticsModel analyticsModel = (AnalyticsModel) o;
        switch (mode) {
            case 0:
                final AnalyticsFragment owner = this.owner;
                final TabPagerAdapter state = this.state;
                final kotlin.Lazy lazy = progressSource;
                if (analyticsModel == null) {
                    // Visibility 0 is View.VISIBLE, so a ready fragment shows the lazy view rather
                    // than a transient message.
                    if (owner.isReady) {
                        ((View)lazy.getValue()).setVisibility(0);
                    }
                    else {
                        final Snackbar make = Snackbar.make(this.view, 2131953079, Snackbar.LENGTH_LONG);
                        // The Snackbar's bottom margin comes from a dimension resource, read in
                        // pixels from the anchor view's resources before the Snackbar is shown.
                        SurveyUtils.setBottomMargin(make, this.view.getResources().getDimensionPixelSize(2131166178));
                        make.show();
                    }
                    // removeObservers drops every observer this LiveData holds for the view
                    // lifecycle owner, including this one. Together with nulling the field, this
                    // stops further values from that source reaching the fragment.
                    final LiveData oneMonthLiveData = owner.oneMonthLiveData;
                    if (oneMonthLiveData != null) {
                        oneMonthLiveData.removeObservers(owner.getViewLifecycleOwner());
                    }
                    owner.oneMonthLiveData = null;
                }
                else {
                    // Storing the model and then calling notifyDataSetChanged makes the adapter
                    // rebind its pages with the new data.
                    state.primaryData = analyticsModel;
                    state.notifyDataSetChanged();
                }
                break;
            // Mirrors case 0 step for step, but on twoMonthLiveData and the secondaryData slot.
            default:
                final AnalyticsFragment owner2 = this.owner;
                final TabPagerAdapter state2 = this.state;
                final kotlin.Lazy lazy2 = progressSource;
                if (analyticsModel == null) {
                    if (owner2.isReady) {
                        ((View)lazy2.getValue()).setVisibility(0);
                    }
                    else {
                        final Snackbar make2 = Snackbar.make(this.view, 2131953079, Snackbar.LENGTH_LONG);
                        SurveyUtils.setBottomMargin(make2, this.view.getResources().getDimensionPixelSize(2131166178));
                        make2.show();
                    }
                    final LiveData twoMonthLiveData = owner2.twoMonthLiveData;
                    if (twoMonthLiveData != null) {
                        twoMonthLiveData.removeObservers(owner2.getViewLifecycleOwner());
                    }
                    owner2.twoMonthLiveData = null;
                }
                else {
                    state2.secondaryData = analyticsModel;
                    state2.notifyDataSetChanged();
                }
        }
    }
}

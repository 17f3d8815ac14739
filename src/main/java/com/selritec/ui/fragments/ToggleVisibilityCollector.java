/*
 * A flow collector that, for each Boolean it receives, shows exactly one of two views: true shows
 * primaryView and hides secondaryView, and false does the reverse. Both mode branches run
 * identical code, so mode does not change the result. emit returns Unit directly without
 * suspending.
 */
package com.selritec.ui.fragments;

import android.view.View;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ToggleVisibilityCollector implements FlowCollector {

    public final View secondaryView;
    public final View primaryView;
    public final int mode;

    public ToggleVisibilityCollector(final View primaryView, final View secondaryView, final int i) {
        this.mode = i;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        switch (this.mode) {
            case 0:
                // The unboxing cast requires every emitted value to be a non-null Boolean; any
                // other value throws at this point.
                boolean booleanValue = (boolean) o;
                View secondaryView = this.secondaryView;
                View primaryView = this.primaryView;
                if (booleanValue) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so the hidden view also gives up its
                    // layout space.
                    primaryView.setVisibility(0);
                    secondaryView.setVisibility(8);
                }
                else {
                    secondaryView.setVisibility(0);
                    primaryView.setVisibility(8);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Same steps as case 0; the variables declared there are reused here.
                booleanValue = (boolean) o;
                secondaryView = this.secondaryView;
                primaryView = this.primaryView;
                if (booleanValue) {
                    primaryView.setVisibility(0);
                    secondaryView.setVisibility(8);
                }
                else {
                    secondaryView.setVisibility(0);
                    primaryView.setVisibility(8);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

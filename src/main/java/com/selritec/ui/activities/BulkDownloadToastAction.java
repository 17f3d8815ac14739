/*
 * Action run from the bulk download toast for one work id. If the activity has a stack fragment,
 * it builds a dialog for that id and hands it the fragment. The choice depends on
 * getAnalyticsEnabled: true gives a BulkDownloadDialogFragment, false gives a PDF-package upsell
 * dialog. Either way it then logs a CONFIRM on the toast's call-to-action button and returns Unit.
 */
package com.selritec.ui.activities;

import android.os.Bundle;

import com.selritec.managers.logging.EventLogger;
import com.selritec.managers.logging.LoggingCallbacks;
import com.selritec.network.api.TrackingActionTargetType;
import com.selritec.network.api.TrackingActionType;
import com.selritec.network.api.TrackingNavPage;
import com.selritec.ui.fragments.BulkDownloadDialogFragment;
import com.selritec.ui.fragments.FragmentCallback;
import com.selritec.ui.fragments.GenericUpsellDialog;
import com.selritec.ui.fragments.StackNavFragment;
import com.selritec.ui.fragments.UpsellDialogKt;

public final class BulkDownloadToastAction implements kotlin.jvm.functions.Function0<Object> {
    public final MainActivity this$0;
    public final long $workId;

    public BulkDownloadToastAction(MainActivity mainActivity, long j) {
        this.this$0 = mainActivity;
        this.$workId = j;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.this$0;
        Object companion = MainActivity.Companion;
        StackNavFragment stackFragment = mainActivity.getStackFragment();
        // With no stack fragment no dialog is built, but the event is still logged below.
        if (stackFragment != null) {
            boolean analyticsEnabled = mainActivity.getAnalyticsEnabled();
            long j = this.$workId;
            androidx.fragment.app.Fragment fragment;
            FragmentCallback fragmentCallback;
            if (analyticsEnabled) {
                BulkDownloadDialogFragment dialogFragment = new BulkDownloadDialogFragment();
                fragment = dialogFragment;
                fragmentCallback = dialogFragment;
                Bundle bundle = new Bundle();
                // The id travels in the fragment's argument bundle under the key WorkId.
                bundle.putLong("WorkId", j);
                fragment.setArguments(bundle);
            } else {
                GenericUpsellDialog dialog = UpsellDialogKt.newInstance(GenericUpsellDialog.Type.PDF_PACKAGE, j, false);
                fragment = dialog;
                fragmentCallback = dialog;
            }
            // Both branches set fragmentCallback, so whichever dialog was built gets the stack
            // fragment here.
            fragmentCallback.onFragmentAttached(stackFragment);
        }
        // This sits outside the null check, so the confirm is recorded even when no dialog
        // appears.
        LoggingCallbacks eventRecorder = mainActivity.getEventRecorder();
        ((EventLogger) eventRecorder).recordActionEvent(TrackingActionType.CONFIRM, TrackingActionTargetType.CALL_TO_ACTION_BUTTON, TrackingNavPage.BULK_DOWNLOAD_TOAST, null, null, null, null, null);
        return kotlin.Unit.INSTANCE;
    }
}

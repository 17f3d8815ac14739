// Stand-in for Play Core's review dialog host (com.google.android.play:core), which the store's
// in-app review service opens; neither the library nor the Play Store service can be had here.
package com.google.android.play.core.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * Opens the review dialog's confirmation intent when it has one, then tells the review flow's
 * receiver ("result_receiver") that the dialog closed, and closes.
 */
public class PlayCoreDialogWrapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.app.PendingIntent confirmation = getIntent().getParcelableExtra("confirmation_intent");
        try {
            if (confirmation != null) {
                confirmation.send();
            }
        } catch (android.app.PendingIntent.CanceledException ignored) {
            // A cancelled confirmation leaves nothing to show; the flow still ends below.
        }
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        if (receiver != null) {
            receiver.send(0, null);
        }
        finish();
    }
}

package app.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Hears the store's review dialog close (on the given handler) and completes the review flow's
 * task.
 */
public final class ReviewResultReceiver extends ResultReceiver {
    public final TaskCompletionSource completion;

    public ReviewResultReceiver(Handler handler, TaskCompletionSource completion) {
        super(handler);
        this.completion = completion;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        completion.trySetResult(null);
    }
}

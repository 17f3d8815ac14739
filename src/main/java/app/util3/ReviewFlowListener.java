/*
 * Acts as both completion and failure listener for a Google Play Task, passing a message tagged
 * "IBG-Surveys" to d_2 when the task succeeds, and the message with the exception to d_2 when it
 * fails.
 */
package app.util3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import app.data.ErrorCodeHelper;

/**
 * Follows a survey's in-app review flow for its callback and logs how the flow ended.
 */
public final class ReviewFlowListener implements OnCompleteListener, OnFailureListener {
    public final ErrorCodeHelper callback;

    public ReviewFlowListener(ErrorCodeHelper callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Task task) {
        // An unsuccessful task passes this check silently, so a failure yields only the onFailure
        // message.
        if (task.isSuccessful()) {
            com.bumptech.glide.d_2.f("IBG-Surveys", "GooglePlay in-app review flow completed");
        }
    }

    @Override
    public void onFailure(Exception e) {
        com.bumptech.glide.d_2.h("IBG-Surveys", "GooglePlay in-app review flow failed", e);
    }
}

package app.dispatch2;

import android.app.Activity;
import android.content.Intent;

import announcement.Announcement;
import app.multi.TaskDispatcher;

import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;
import com.soldebex.pdf.controls.v2_2;

import io.reactivex.internal.observers.LambdaObserver;

/**
 * This is a single Runnable that selects one job by taskId and casts target to the type that job
 * expects. The branches of the task ids that nothing here builds stand in TaskRunnerUncalled.java.
 */
public final class TaskRunner implements Runnable {
    public final int taskId;
    public final Object target;

    /**
     * This constructor fixes taskId to 27, the announcement branch.
     */
    public TaskRunner(TaskDispatcher scheduler, Announcement announcement) {
        this.taskId = 27;
        this.target = announcement;
    }

    @Override
    public void run() {
        switch (this.taskId) {
            case 27: {
                Announcement announcement = (Announcement) this.target;
                // Announcements that should not show are only logged.
                if (!announcement.shouldShow()) {
                    com.bumptech.glide.d_2.q("IBG-Surveys",
                            "this announcement " + announcement.getId() + " is answered and outdated");
                    return;
                }
                Activity activity = com.instabug.library.tracking.m_2.i.c();
                if (activity == null) return;
                if (com.instabug.survey.d_2.f() == null) return;
                com.instabug.survey.d_2 surveyManager = com.instabug.survey.d_2.f();
                LambdaObserver disposable = (LambdaObserver) surveyManager.e;
                // A running subscription on the survey manager is disposed before another screen
                // opens.
                if (disposable != null && !disposable.isDisposed()) {
                    ((LambdaObserver) surveyManager.e).dispose();
                }
                v2_2.b();
                // The announcement is marked shown before its activity is started.
                announcement.markAsShown();
                Intent intent = new Intent(activity, AnnouncementActivity.class);
                intent.putExtra("announcement", announcement);
                activity.startActivity(intent);
                return;
            }
        }
    }
}

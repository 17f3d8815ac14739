/*
 * A Runnable that records survey progress in storage, with the kind choosing the record. Kind 0
 * updates the surveyStatus row for this survey to seen, with the current time. Any other kind
 * calls storage.markSurveyFinished. Either way the survey is read from the interactor when run()
 * executes, not when the runnable is built.
 */
package survey;

import android.content.ContentValues;

import com.garralin.internal.model.Survey;

public final class SurveyRunnable implements Runnable {
    public final int kind;
    public final SurveyInteractor host;

    public SurveyRunnable(SurveyInteractor surveyInteractor, int n) {
        this.kind = n;
        this.host = surveyInteractor;
    }

    @Override
    public final void run() {
        SurveyInteractor interactor;
        switch (this.kind) {
            default: {
                interactor = this.host;
                interactor.storage.markSurveyFinished(interactor.survey);
                return;
            }
            case 0: {
                ContentValues contentValues = new ContentValues();
                interactor = this.host;
                Survey survey = interactor.survey;
                contentValues.put("surveyId", Integer.valueOf(survey.a()));
                contentValues.put("hasBeenSeen", Boolean.TRUE);
                // Wall-clock milliseconds since the epoch, taken at the moment the task runs.
                contentValues.put("seenAt", Long.valueOf(System.currentTimeMillis()));
                // The id fills the ? in "surveyId=?"; for example, id 42 becomes the string "42".
                String[] args = new String[]{String.valueOf(survey.a())};
                interactor.storage.update("surveyStatus", contentValues, "surveyId=?", args);
            }
        }
    }
}

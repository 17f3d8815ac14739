/*
 * On entering, finishes the survey through the presenter's interactor, unless the survey's
 * d().g().b() returns true.
 */
package survey;

import events.SurveyEventHandler;

public final class SurveyEntryTask extends SurveyEventHandler {
    public final FetchRequestsTask host;

    public SurveyEntryTask(FetchRequestsTask host) {
        this.host = host;
    }

    @Override
    public final void onEnter() {
        SurveyInteractor interactor = host.presenter.interactor;

        if(!interactor.survey.d().g().b()) {
            interactor.finishSurvey();
        }
    }
}

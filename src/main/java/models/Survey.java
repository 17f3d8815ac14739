package models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A feedback-kit survey: type 0 is a custom survey, 1 an NPS survey and 2 a store-rating survey
 * (rated in Google Play's in-app review when isGooglePlayAppRating).
 */
public class Survey implements Serializable {
    public static final int TYPE_CUSTOM = 0;
    public static final int TYPE_NPS = 1;
    public static final int TYPE_STORE_RATING = 2;

    private final long id;
    private final int type;
    private final ArrayList questions;
    private boolean googlePlayAppRating;
    private boolean dismissible = true;
    private boolean appStoreRatingEnabled = true;
    private boolean dismissed;
    private boolean cancelled;
    private boolean optInSurvey;
    private boolean shouldShowAgain = true;
    private int sessionCounter;
    private String sessionID;
    private String thankYouTitle;
    private String thankYouMessage;
    private Question secondaryNegativeQuestion;
    private long rateTime;

    public Survey(long id, int type, ArrayList questions) {
        this.id = id;
        this.type = type;
        this.questions = questions;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public boolean isNPSSurvey() {
        return type == TYPE_NPS;
    }

    public boolean isGooglePlayAppRating() {
        return googlePlayAppRating;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public boolean isAppStoreRatingEnabled() {
        return appStoreRatingEnabled;
    }

    /** Closes the survey; left without an answer to its first question, it counts as cancelled. */
    public void setDismissed() {
        dismissed = true;
        cancelled = questions.isEmpty() || ((Question) questions.get(0)).getAnswer() == null;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** The sessions this survey was shown in. */
    public int getSessionCounter() {
        return sessionCounter;
    }

    public void resetSessionsCounter() {
        sessionCounter = 0;
    }

    public boolean isOptInSurvey() {
        return optInSurvey;
    }

    public void setShouldShowAgain(boolean shouldShowAgain) {
        this.shouldShowAgain = shouldShowAgain;
    }

    /** The session the survey was closed in. */
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    /** The title of the thank-you screen after a custom or NPS survey. */
    public String getThankYouTitle() {
        return thankYouTitle;
    }

    public String getThankYouMessage() {
        return thankYouMessage;
    }

    /** The question a store-rating survey asks after a "no" to its first question, or null. */
    public Question getSecondaryNegativeQuestion() {
        return secondaryNegativeQuestion;
    }

    public void setSecondaryNegativeQuestion(Question secondaryNegativeQuestion) {
        this.secondaryNegativeQuestion = secondaryNegativeQuestion;
    }

    /** Records that the user chose to rate the app in its store, and when. */
    public void addRateEvent() {
        rateTime = System.currentTimeMillis();
    }
}

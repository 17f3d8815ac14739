/*
 * Declares read access to a survey's id and to its AnnouncementNotification for user interaction.
 */
package com.instabug.survey.common.models;

public interface SurveyInfo {
    long getSurveyId();

    AnnouncementNotification getUserInteraction();
}

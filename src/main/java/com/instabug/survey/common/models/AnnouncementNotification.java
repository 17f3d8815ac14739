package com.instabug.survey.common.models;

/**
 * How the user has met a survey or announcement, as SurveyInfo hands it out; its callers read
 * nothing from it yet.
 */
public class AnnouncementNotification {
}

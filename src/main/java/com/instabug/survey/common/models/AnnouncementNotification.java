package com.instabug.survey.common.models;

import java.io.Serializable;

/**
 * How the user has met a survey or announcement (its user interaction): the item's id, the kind
 * of item (action type 1: an announcement), the user's uuid, when it was shown and whether the user
 * answered it. SurveyInfo hands it out.
 */
public class AnnouncementNotification implements Serializable {
    public final long id;
    public final int actionType;
    public final String uuid;
    public long shownAt;
    public boolean answered;

    public AnnouncementNotification(long id, int actionType, String uuid) {
        this.id = id;
        this.actionType = actionType;
        this.uuid = uuid;
    }
}

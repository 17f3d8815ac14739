package com.instabug.library;

/**
 * The kit's texts that an app may replace with its own, each named by a Key; the kit's screens
 * look a text up by its key (r2_2.k) and fall back to their own string.
 */
public class InstabugCustomTextPlaceHolder {

    public enum Key {
        CHATS_TEAM_STRING_NAME,
        COMMENT_FIELD_HINT_FOR_BUG_REPORT,
        COMMENT_FIELD_HINT_FOR_FEEDBACK,
        COMMENT_FIELD_HINT_FOR_FRUSTRATING_EXPERIENCE,
        COMMENT_FIELD_HINT_FOR_QUESTION,
        CONVERSATIONS_LIST_TITLE,
        FRUSTRATING_EXPERIENCE_TITLE,
        REPLIES_NOTIFICATION_DISMISS_BUTTON,
        REPLIES_NOTIFICATION_REPLY_BUTTON,
        REPORT_BUG,
        REPORT_BUG_DESCRIPTION,
        REPORT_FEEDBACK,
        REPORT_FEEDBACK_DESCRIPTION,
        REPORT_QUESTION,
        REPORT_QUESTION_DESCRIPTION,
        SURVEYS_STORE_RATING_THANKS_SUBTITLE,
        SURVEYS_STORE_RATING_THANKS_TITLE,
        VIDEO_RECORDING_FAB_BUBBLE_HINT
    }
}

package com.selritec.network.api

enum class TrackingActionType {
    VIEW,
    CONFIRM,
    CANCEL,
    DISMISS,
    SAVE,
    DELETE,
    FOLLOW,
    UNFOLLOW,
    RI_FOLLOWED,
    RI_UNFOLLOWED,
    RI_DRAWER_CLOSED,
    SEARCH_START,
    SEARCH_EXECUTE,
    SEARCH_NARROW,
    SEARCH_ALERTS,
    LOGIN_ATTEMPT,
    LOGIN_FAILED,
    LOGIN_SUCCEEDED,
    LOGIN_USER,
    LOGIN_SYSTEM,
    LOGOUT_USER,
    LOGOUT_SYSTEM,
    RESEND_EMAIL,
    OPEN_EMAIL_APP,
    FRESH_INSTALL,
    DEEP_LINK_RECEIVED,
    NOTIFICATION_CLICKED,
    NOTIFICATION_PERMISSION_REFRESH,
    NOTIFICATION_PERMISSION_FAILED,
    WORK_SAVE_TO_DISK,
    WORK_REMOVED_FROM_DISK,
    WORK_DOWNLOAD_COMPLETION,
    BULK_DOWNLOAD_FINISH,
    PAGE_LOAD_COMPLETION,
    LOWEST_POSITION_REACHED,
    UPLOAD_PAPER,
    UPGRADE,
    UPGRADE_FINISH,
    EDIT_PROFILE_SAVED,
    EDIT_PHOTO_TAKECHOOSE,
    EDIT_PHOTO_SAVED,
    LAUNCH_SHARE_TYPE,
    SHARE_CONCLUDE,
    MESSAGES,
    DISCUSSION,
    PDF_TRANSLATIONS,
    SWP_SEARCH,
    SWP_SEARCH_EXECUTE,
    SWP_PAGE_NAVIGATE,
    SWP_VIEW_SETTINGS,
    SWP_VIEW_SETTING_CHANGE,
    SWP_ANNOTATE,
    ANNOTATION_TOOL_SELECTED,
    ANNOTATION_ADDED,
    ANNOTATION_MODIFIED,
    ANNOTATION_REMOVED,
    ANNOTATION_UNDO;

    /** The number the tracking API receives: the constant's position, so the order is part of the format. */
    val code get() = ordinal

    /** The name in lower case, e.g. "swp_paper". */
    val codeStr = name.lowercase()

    companion object {
        /** Decodes [code]; null or out of range gives null. */
        fun fromInt(value: Int?): TrackingActionType? = value?.let { values().getOrNull(it) }
    }
}

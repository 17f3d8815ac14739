package com.selritec.network.api

enum class TrackingActionTargetType {
    CALL_TO_ACTION_BUTTON,
    SECONDARY_BUTTON,
    MENU_BUTTON,
    TOOLBAR_BUTTON,
    APP_EVENT,
    DOCUMENT,
    WORK_CELL,
    TABLE_CELL,
    LIST,
    CHIP,
    SEARCH_BAR,
    SEARCH_RESULT_CATEGORY_CELL,
    KEYBOARD,
    POPUP,
    SYSTEM_DIALOG,
    THUMBNAIL_IMAGE;

    /** The number the tracking API receives: the constant's position, so the order is part of the format. */
    val code get() = ordinal

    /** The name in lower case, e.g. "swp_paper". */
    val codeStr = name.lowercase()

    companion object {
        /** Decodes [code]; null or out of range gives null. */
        fun fromInt(value: Int?): TrackingActionTargetType? = value?.let { values().getOrNull(it) }
    }
}

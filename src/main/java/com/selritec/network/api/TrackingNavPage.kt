package com.selritec.network.api

/** Pages the tracking events name. READERS_ALL to READERS_IN_FIELD keep the ordinals 35 to 38 that ReadersFragment picks its lists by. */
enum class TrackingNavPage {
    OTHER,
    LAUNCH,
    LOGIN_OR_SIGNUP,
    LOGIN_PASSWORD,
    LOGIN_CHECK_EMAIL,
    CREATE_ACCOUNT,
    ONBOARDING_SEARCH_TOPICS,
    HOME,
    EXPLORE_TAB,
    SEARCH,
    SEARCH_WORKS,
    SEARCH_PEOPLE,
    SEARCH_FULL_TEXT,
    SEARCH_MARKETING,
    LIBRARY,
    COLLECTIONS,
    BULK_DOWNLOAD,
    BULK_DOWNLOAD_CREATION,
    BULK_DOWNLOAD_TOAST,
    MORE,
    MORE_TOOLS,
    NOTIFICATIONS,
    USER_PROFILE,
    USER_PROFILE_DETAIL,
    PROFILE_EDIT,
    EDIT_PROFILE_PHOTO,
    EDIT_PROFILE_UNIVERSITY_TYPEAHEAD,
    EDIT_PROFILE_DEPARTMENT_TYPEAHEAD,
    FOLLOWER_TAB,
    FOLLOWING_TAB,
    ACCOUNT_SETTINGS,
    RI_DRAWER,
    RESEARCH_INTEREST_DETAIL,
    READERS,
    ANALYTICS_HIT_DETAIL,
    READERS_ALL,
    READERS_ENGAGED,
    READERS_IN_NETWORK,
    READERS_IN_FIELD,
    READERS_MARKETING,
    MENTIONS_MARKETING,
    SWP_PAPER,
    SWP_THUMBNAIL_VIEW,
    SWP_RELATED,
    SUMMARY,
    SUMMARY_MARKETING,
    REFLOW,
    REFLOW_MARKETING,
    PDF_PACKAGE_MARKETING,
    GENERIC_MARKETING;

    /** The number the tracking API receives: the constant's position, so the order is part of the format. */
    val code get() = ordinal

    /** The name in lower case, e.g. "swp_paper". */
    val codeStr = name.lowercase()

    companion object {
        /** Decodes [code]; null or out of range gives null. */
        fun fromInt(value: Int?): TrackingNavPage? = value?.let { values().getOrNull(it) }
    }
}

package com.selritec.network.api

import app.deeplink.JsonHolder

/** The reader's view settings, sent with SWP_VIEW_SETTING_CHANGE. */
data class TrackingSWPViewSettings(
    val color_mode: TrackingSWPColorMode?,
    val single_page: Boolean,
    val vertical_scroll: Boolean
) : JsonHolder

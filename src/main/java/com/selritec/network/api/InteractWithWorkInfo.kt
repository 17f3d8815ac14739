/*
 * Describes a drag or zoom ending on a work, with view mode, size and page count; scale and
 * offsets default to null.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class InteractWithWorkInfo(
    val view_mode: ViewMode,
    val interaction_type: InteractionType,
    val work_id: Long?,
    val work_width: Int?,
    val work_height: Int?,
    val page_count: Int?,
    val current_scale: Double? = null,
    val current_offset_x: Int? = null,
    val current_offset_y: Int? = null,
) : JsonHolder

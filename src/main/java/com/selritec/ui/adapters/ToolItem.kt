package com.selritec.ui.adapters

import com.selritec.network.api.TrackingActionType

/**
 * Represents a tool item in the list
 */
data class ToolItem(
    val titleResId: Int,
    val url: String,
    val trackingAction: TrackingActionType
)

package com.selritec.ui.fragments

import android.view.MenuItem.OnMenuItemClickListener as MenuClickListener

/**
 * Holds toolbar settings with defaults; offset is the only mutable field, and the rest are fixed
 * at construction.
 */
data class ToolbarParameters(
    val fullscreen: Boolean = false,
    val title: String? = null,
    val menu: Int? = null,
    val menuClickListener: MenuClickListener? = null,
    var offset: Float = 0f
)

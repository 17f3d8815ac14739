/*
 * Lists two orientation choices, portrait and landscape.
 */
package com.selritec.network.api

enum class ViewMode {
    PORTRAIT, LANDSCAPE
}

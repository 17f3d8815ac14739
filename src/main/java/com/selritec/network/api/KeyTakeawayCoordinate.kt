package com.selritec.network.api

/**
 * Coordinate Tuple used inside [KeyTakeaway]
 *
 * [page] Page number (Float)
 * [left] (Float)
 * [top] (Float)
 * [width] (Float)
 * [height] (Float)
 */
data class KeyTakeawayCoordinate(
    val page: Float?,
    val left: Float?,
    val top: Float?,
    val width: Float?,
    val height: Float?
)

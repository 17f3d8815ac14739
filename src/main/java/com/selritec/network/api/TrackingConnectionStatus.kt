package com.selritec.network.api

/** The device's connection when an event is recorded. */
enum class TrackingConnectionStatus {
    OFFLINE,
    WIFI,
    CELL;

    /** The number the tracking API receives: the constant's position, so the order is part of the format. */
    val code get() = ordinal

    /** The name in lower case, e.g. "wifi". */
    val codeStr = name.lowercase()
}

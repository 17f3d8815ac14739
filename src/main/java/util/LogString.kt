package util

import okhttp3.Headers

/** The headers on one line, for debug logs. */
fun Headers.toLogString(): String = joinToString(", ") { (name, value) -> "$name: $value" }

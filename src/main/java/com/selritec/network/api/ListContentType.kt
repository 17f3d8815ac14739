/*
 * Names list content kinds; codeStr lowercases each name, e.g. newsfeed.
 */
package com.selritec.network.api

import java.util.Locale

enum class ListContentType {
    NEWSFEED,

    GENERIC_NEWSFEED;

    val codeStr: String = name.lowercase(Locale.ROOT)

    companion object
}

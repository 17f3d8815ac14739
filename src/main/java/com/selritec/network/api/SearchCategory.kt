/*
 * Two-value enum that SearchNarrowInfo carries as its category field.
 */
package com.selritec.network.api

enum class SearchCategory {
    WORK, USER
}

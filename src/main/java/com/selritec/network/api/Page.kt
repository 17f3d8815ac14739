/*
 * Describes a page by url, category, title, all-time view count and work id, each nullable.
 */
package com.selritec.network.api

data class Page (
    val url: String?,
    val category: String?,
    val title: String?,
    val all_time_views: Int?,
    val work_id: Int?
)

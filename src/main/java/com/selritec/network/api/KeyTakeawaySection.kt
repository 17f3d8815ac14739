package com.selritec.network.api

/**
 * Section used in key takeaway
 *
 * [id] Section ID
 * [title] Section title
 */
data class KeyTakeawaySection(val id: Long?, val title: String?)

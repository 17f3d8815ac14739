/*
 * Pairs a required WorkJson with a required section name; neither field accepts null.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class WorkJsonAndSection(
    val work_json: WorkJson,
    val section_name: String,
) : JsonHolder {}

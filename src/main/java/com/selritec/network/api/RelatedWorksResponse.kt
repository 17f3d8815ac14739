package com.selritec.network.api

import app.deeplink.JsonHolder

// ── Related Works Response ────────────────────────────────────────────────────

data class RelatedWorksResponse(
    val source_work_id: Long?,
    val related_works: List<WorkJson>?
) : JsonHolder

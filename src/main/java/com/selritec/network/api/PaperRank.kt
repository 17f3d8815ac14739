package com.selritec.network.api

import util.JsonModel

/**
 * A Paper's rank.
 */
data class PaperRank(
        val value: Float,
        val bragworthy: Boolean,
        val work_id: Long
) : JsonModel

/*
 * Response holding an optional list of paper ranks.
 */
package com.selritec.network.api

import util.JsonModel

data class PaperRankResponse(val paper_ranks: List<PaperRank>?) : JsonModel

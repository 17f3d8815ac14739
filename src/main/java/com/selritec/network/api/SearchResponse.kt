/*
 * Search result holder whose works, people, advanced_works and total fields are all nullable, so
 * readers must null-check each; its JSON methods delegate to s2_2.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject

data class SearchResponse(
        val works: List<WorkJson>?,
        val people: List<ShortProfile>?,
        val advanced_works: List<WorkJson>?,
        val total: Int?
): JsonHolder {
    override fun toJson():String
	{
		return s2_2.k(this)
	}

	override fun toJsonObject():JSONObject
	{
		return s2_2.l(this)
	}

	override fun toPrettyJson():String
	{
		return s2_2.m(this)
	}
}

/*
 * Converts network SerializedResearchInterest records into immutable DBResearchInterest values
 * whose name is never null. init handles one record and returns null when name is missing.
 * fromSerialized applies init to a list, skips the nulls and keeps input order. The JsonHolder
 * overrides forward the instance to s2_2.
 */
package com.selritec.dataSources.localStore

import com.selritec.network.api.SerializedResearchInterest
import com.soldebex.pdf.controls.s2_2
import app.debug.Assertions
import app.deeplink.JsonHolder
import org.json.JSONObject

/**
 * Represents a work_json research interest.
 *
 * Keep this class immutable.
 */
data class DBResearchInterest(
        val id: Int,

        val name: String,
        val url: String?
) : JsonHolder {

    override fun toJson(): String {
        return s2_2.k(this)
    }

    override fun toJsonObject(): JSONObject {
        return s2_2.l(this)
    }

    override fun toPrettyJson(): String {
        return s2_2.m(this)
    }

    companion object {

        /**
         * A null input gives an empty list. Interests with names "a" and null give a one-element
         * list.
         */
        fun fromSerialized(researchInterests: List<SerializedResearchInterest>?): List<DBResearchInterest> {
            return mutableListOf<DBResearchInterest>().apply {
                researchInterests?.let {
                    for (interest in researchInterests) {
                        val converted = init(interest)
                        converted?.let { add(it) }
                    }
                }
            }
        }

        fun init(ri: SerializedResearchInterest): DBResearchInterest? {
            Assertions.assertCondition("Tried to create DBResearchInterest from incomplete SerializedResearchInterest", 4,
                    ri.name != null)

            // This return keeps null names out whatever the assertion does. It also lets ri.name
            // be passed as the non-null String that name requires.
            if (ri.name == null) return null

            return DBResearchInterest(
                    id = ri.id,
                    name = ri.name,
                    url = ri.url
            )
        }

    }

}

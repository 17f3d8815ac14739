/*
 * Turns network SerializedAuthor records into immutable DBAuthor values whose displayName is never
 * null. init converts one record and returns null when the display name is missing. fromSerialized
 * runs init over a list and keeps only the non-null results.
 */
package com.selritec.dataSources.localStore

import com.selritec.network.api.SerializedAuthor
import com.soldebex.pdf.controls.s2_2
import app.debug.Assertions
import app.deeplink.JsonHolder
import org.json.JSONObject

data class DBAuthor(
        val id: Int?,
        val displayName: String,
        val pictureUrl: String?

) : JsonHolder {
    override fun toJson() = s2_2.k(this)
    override fun toJsonObject(): JSONObject = s2_2.l(this)
    override fun toPrettyJson(): String = s2_2.m(this)

    companion object {

        // A null input gives an empty list. Two authors where one lacks display_name give a
        // one-element list.
        fun fromSerialized(authors: List<SerializedAuthor>?): List<DBAuthor> {
            return mutableListOf<DBAuthor>().apply {
                authors?.let {
                    for(author in authors) {
                        val converted = init(author)
                        converted?.let { add(it)}
                    }
                }
            }
        }

        fun init(author: SerializedAuthor): DBAuthor? {
            Assertions.assertCondition("Tried to create DBAuthor from incomplete SerializedAuthor", 4,
                    author.display_name != null)

            // This return keeps a null name out whatever the assertion does. It also lets
            // display_name pass as the non-null String that displayName needs.
            if(author.display_name == null) return null

            return DBAuthor(
                    id = author.id,
                    displayName = author.display_name,
                    pictureUrl = author.photo
            )
        }

    }
}

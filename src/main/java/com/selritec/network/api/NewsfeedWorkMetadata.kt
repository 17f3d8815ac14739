/*
 * Nullable work metadata; backticks let the modifier keyword abstract serve as a property name.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class NewsfeedWorkMetadata(
    val `abstract`: String?,
    val publication_date: NewsfeedPublicationDate?,
    val publication_name: String?
) : JsonHolder

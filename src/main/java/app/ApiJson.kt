package app

import app.deeplink.JsonHolder
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The API's JSON bodies, read and written with the app's Moshi.
 */
object ApiJson {
    val converterFactory: Converter.Factory = MoshiConverterFactory.create(JsonHolder.moshi)
}

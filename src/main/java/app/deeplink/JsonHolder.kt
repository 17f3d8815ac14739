/*
 * Turns models to and from JSON text: the interface's default methods hand the model to s2_2, and
 * the companion's shared Moshi reads any reified type. Dates are written through m1.p_2.a and read
 * by trying three patterns in order.
 */
package app.deeplink

import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.adapter
import com.soldebex.pdf.controls.s2_2
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.json.JSONObject
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.reflect.typeOf

/**
 * A model that the API sends or receives as JSON.
 */
interface JsonHolder {
    fun toJson(): String = s2_2.k(this)

    fun toJsonObject(): JSONObject? = s2_2.l(this)

    fun toPrettyJson(): String = s2_2.m(this)

    companion object {
        // Adapters added with add are consulted before the reflective factory added with addLast,
        // so Date values go through DateJson.
        val moshi: Moshi = Moshi.Builder()
            .add(DateJson)
            .add(com.selritec.managers.implementation.PurchaseRecordJson)
            .addLast(KotlinJsonAdapterFactory())
            .build()

        // typeOf keeps generic arguments, so a list type gets a matching adapter.
        @OptIn(ExperimentalStdlibApi::class)
        inline fun <reified T> fromJson(json: String): T? = moshi.adapter<T>(typeOf<T>()).fromJson(json)
    }

    /** Dates travel as ISO 8601 text; a bare day or seconds without a fraction parse too. */
    object DateJson {
        /**
         * A text with fraction and offset matches the first pattern; a bare day fails both others
         * and matches only the third.
         */
        private val patterns = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd")

        @ToJson
        fun toJson(date: Date): String = m1.p_2.a.format(date)

        @FromJson
        fun fromJson(text: String): Date = patterns.firstNotNullOfOrNull { pattern ->
            val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val position = ParsePosition(0)
            // A pattern counts only if it consumed the whole text, so trailing characters move on
            // to the next pattern; when none match, JsonDataException is thrown.
            format.parse(text, position)?.takeIf { position.index == text.length }
        } ?: throw com.squareup.moshi.JsonDataException("Not a date: $text")
    }
}

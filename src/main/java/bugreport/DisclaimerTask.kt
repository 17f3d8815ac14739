/*
 * Gson object constructor that never builds anything: each construct call throws a JsonIOException
 * whose message is the stored text.
 */
package bugreport

import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException
import java.util.Locale

class DisclaimerTask (@JvmField val text: String, @JvmField val kind: Int) :
        ObjectConstructor<Any> {

    /**
     * Defaults kind to 1, so toString returns the inherited object string rather than the text.
     */
    constructor(text: String) : this(text, 1)

    override fun construct(): Any {
        throw JsonIOException(text)
    }



    override fun toString(): String {
        // Only kind 0 returns the text itself.
        return when (kind) {
            0 -> text
            else -> super.toString()
        }
    }

}

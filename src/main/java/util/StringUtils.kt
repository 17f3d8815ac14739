package util

import android.text.TextUtils

/** Text helpers shared by the stores and models. */
object StringUtils {
    /** The text cut to at most [maxLength] characters, for logging stored values. */
    @JvmStatic
    fun truncate(maxLength: Int, text: String?): String? =
        if (text == null || text.length <= maxLength) text else text.substring(0, maxLength)

    /** The text with HTML's special characters escaped, for names placed into HTML strings. */
    @JvmStatic
    fun encode(text: String): String = TextUtils.htmlEncode(text)
}

// Helpers of the merged class AppUtils (see AppUtils.kt) that nothing in this program calls: the
// sign-in access-token parser and the current-token properties, the work-id mapping and the code
// formatter; their classes (the shrunk sign-in, work and code-writer classes) exist nowhere here.
// The lines are kept as they were; the build never compiles this file (the pom excludes *Uncalled.*).

import H2.K_2
import app.util.j_2
import app.util.o_2
import com.facebook.AccessTokenSource
import com.squareup.kotlinpoet.u_2
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject
import q2.e
import q2.r_2
        fun parseAccessToken(jsonObject: JSONObject): q2.b_2 {
            // Only format version 1 and below are accepted.
            if (jsonObject.getInt("version") > 1) {
                throw r_2("Unknown AccessToken serialization format.")
            }
            // The get* calls throw JSONException when a required key is missing.
            val token: String = jsonObject.getString("token")
            val expires = Date(jsonObject.getLong("expires_at"))
            val permissionsArray: JSONArray = jsonObject.getJSONArray("permissions")
            val declinedPermissionsArray: JSONArray = jsonObject.getJSONArray("declined_permissions")
            // expired_permissions is optional; when it is missing, the list is empty.
            val expiredPermissionsArray: JSONArray? = jsonObject.optJSONArray("expired_permissions")
            val lastRefresh = Date(jsonObject.getLong("last_refresh"))
            // The source string must match an AccessTokenSource constant name exactly, or valueOf
            // throws.
            val source: AccessTokenSource = AccessTokenSource.valueOf(jsonObject.getString("source"))
            val applicationId: String = jsonObject.getString("application_id")
            val userId: String = jsonObject.getString("user_id")
            // A missing expiration time becomes Date(0), the epoch.
            val dataAccessExpirationTime = Date(jsonObject.optLong("data_access_expiration_time", 0L))
            // graph_domain is null when absent.
            val graphDomain: String? = jsonObject.optString("graph_domain", null)
            val permissions = K_2.E(permissionsArray)
            val declinedPermissions = K_2.E(declinedPermissionsArray)
            val expiredPermissions = if (expiredPermissionsArray == null) {
                ArrayList<String>()
            } else {
                K_2.E(expiredPermissionsArray)
            }

            return q2.b_2(
                token,
                applicationId,
                userId,
                permissions,
                declinedPermissions,
                expiredPermissions,
                source,
                expires,
                lastRefresh,
                dataAccessExpirationTime,
                graphDomain,
            )
        }

        fun toPoint(workSpec: o_2): j_2 {
            return j_2(workSpec.a_3, workSpec.t)
        }

        val currentAccessToken: q2.b_2?
            get() {
                return e.f.p().c
            }

        val isLoggedIn: Boolean
            get() {
                val accessToken = e.f.p().c
                return accessToken != null && !accessToken.a()
            }

        // Splits the format string into literal parts and %-placeholders, collecting the matching arguments.
        fun formatCode(s: String, vararg args: Any?): com.squareup.kotlinpoet.f_2 {
            val partsInputs = ArrayList<String>()
            val arguments = ArrayList<Any?>()
            // How often each argument is referenced by an explicit index.
            val indexedParameterCount = IntArray(args.size)
            var i = 0
            var hasRelative = false
            var argumentNumber = 0
            var hasIndexed = false

            outer@ while (i < s.length) {
                val current: Char = s[i]
                // Each of these four characters becomes a part of its own, so a literal run never
                // swallows one.
                if (current != '\u21e5' && current != '\u21e4' && current != '\u00ab' && current != '\u00bb') {
                    if (s[i] != '%') {
                        // A literal run stops at the next '%' or at one of the four
                        // single-character markers. If none follows, it runs to the end of the
                        // string.
                        var end: Int = s.indexOfAny(charArrayOf('%', '\u00ab', '\u00bb', '\u21e5', '\u21e4'), i + 1, false)
                        if (end == -1) {
                            end = s.length
                        }

                        partsInputs.add(s.substring(i, end))
                        i = end
                        continue
                    }

                    val indexStart = i + 1
                    var indexEnd = indexStart

                    // This reads the decimal digits after '%'. If the string ends before a format
                    // character, the loop falls through to the dangling-format error.
                    while (indexEnd < s.length) {
                        val next = indexEnd + 1
                        val formatChar: Char = s[indexEnd]
                        if (formatChar in '0'..'9') {
                            indexEnd = next
                            continue
                        }

                        // "%%" is kept as a literal escape and uses no argument.
                        if (formatChar == '%') {
                            if (indexStart != indexEnd) {
                                throw IllegalArgumentException("%% may not have an index")
                            }

                            partsInputs.add("%" + formatChar)
                            i = next
                            continue@outer
                        }

                        val nextArgumentNumber: Int
                        if (indexStart < indexEnd) {
                            // Indexes in the format string are 1-based, so "%2L" selects args[1].
                            val index = s.substring(indexStart, indexEnd).toInt() - 1
                            hasIndexed = true
                            if (args.size != 0) {
                                indexedParameterCount[index % args.size]++
                            }

                            // An explicit index leaves the positional counter where it was. Mixing
                            // the two styles is rejected below.
                            nextArgumentNumber = argumentNumber
                            argumentNumber = index
                        } else {
                            nextArgumentNumber = argumentNumber + 1
                            hasRelative = true
                        }

                        // This range check covers both styles. With two arguments, "%3L" reports
                        // index 3 out of range.
                        if (argumentNumber < 0 || args.size <= argumentNumber) {
                            throw IllegalArgumentException(
                                "index " + (argumentNumber + 1) + " for '" + s.substring(i,
                                    next) + "' not in range (received " + args.size + " arguments)"
                            )
                        }

                        // This check runs only after the index has passed the range check, so an
                        // out-of-range index is reported first.
                        if (hasIndexed && hasRelative) {
                            throw IllegalArgumentException("cannot mix indexed and positional parameters")
                        }

                        var value: Any? = args[argumentNumber]
                        when (formatChar) {
                            'N' -> {
                                if (value !is CharSequence) {
                                    throw IllegalArgumentException(
                                        "expected name but was " + value
                                    )
                                }

                                arguments.add(u_2.d(value.toString()))
                            }

                            'L' -> {
                                // Numbers are written with '.' as the decimal separator and '_'
                                // for grouping, whatever the default locale. For example, 1234567
                                // becomes "1_234_567".
                                if (value is Number) {
                                    val number: Number = value
                                    val symbols = DecimalFormatSymbols()
                                    symbols.decimalSeparator = '.'
                                    symbols.groupingSeparator = '_'
                                    val isFloating = number is Float || number is Double
                                    val precision: Int = if (!isFloating) {
                                        0
                                    } else {
                                        // The number of fraction digits is taken from toString().
                                        // For 0.125 this is 3, so the pattern is "###,##0.0##" and
                                        // the output is "0.125".
                                        number.toString().split(".").last().length
                                    }

                                    val pattern: String = if (isFloating) {
                                        "###,##0.0" + "#".repeat(precision - 1)
                                    } else {
                                        "###,##0"
                                    }

                                    value = DecimalFormat(pattern, symbols).format(number)
                                }

                                arguments.add(value)
                            }

                            'S' -> arguments.add(value?.toString())

                            'P' -> {
                                // A value of this type passes through unchanged; anything else
                                // becomes its string form.
                                if (value !is com.squareup.kotlinpoet.f_2) {
                                    value = value?.toString()
                                }

                                arguments.add(value)
                            }

                            'T' -> arguments.add(com.squareup.kotlinpoet.d_2.a(value))

                            'M' -> arguments.add(value)

                            else -> throw IllegalArgumentException(
                                "invalid format string: '%s'".format(s)
                            )
                        }

                        partsInputs.add("%" + formatChar)
                        i = next
                        argumentNumber = nextArgumentNumber
                        continue@outer
                    }

                    throw IllegalArgumentException("dangling format characters in '$s'")
                }

                partsInputs.add(s[i].toString())
                ++i
            }

            // In positional mode, argumentNumber ends up equal to the number of arguments used.
            // "%L" with two arguments fails with "expected 1, received 2".
            if (hasRelative && argumentNumber < args.size) {
                throw IllegalArgumentException(
                    "unused arguments: expected " + argumentNumber + ", received " + args.size
                )
            }

            // In indexed mode, every argument must be referenced at least once, though order and
            // repeats are free.
            if (hasIndexed) {
                val unused = ArrayList<String>()

                for (index in 0 until args.size) {
                    if (indexedParameterCount[index] == 0) {
                        unused.add("%" + (index + 1))
                    }
                }

                val plural: String = if (unused.size == 1) "" else "s"

                if (!unused.isEmpty()) {
                    throw IllegalArgumentException(
                        "unused argument" + plural + ": " + unused.joinToString(", ")
                    )
                }
            }

            return com.squareup.kotlinpoet.f_2(u_2.f(partsInputs),
                u_2.f(arguments))
        }


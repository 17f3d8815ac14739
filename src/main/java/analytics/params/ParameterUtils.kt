/*
 * Formats Bundle contents for debug output, checks function-call-shaped strings and parses easing
 * control points, while subclasses supply reflection lookups for a class. The companion helpers
 * keep no state; bundleToString only reads the DebugManager.enabled flag.
 */
package analytics.params

import android.os.Bundle
import app.debug.DebugManager
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method

abstract class ParameterUtils {

    companion object {

        @JvmStatic
        fun bundleToString(bundle: Bundle): String {
            // Outside debug mode the contents are never rendered, only this fixed placeholder.
            if (!DebugManager.enabled) return "[REDACTED]"

            val sb = StringBuilder("{")
            var first = true
            for (key in bundle.keySet()) {
                if (!first) sb.append(", ")
                val value = bundle[key]
                when {
                    // Nested bundles recurse, so {a: {b: "x"}} renders as {a:Bundle:{b:String:x}}.
                    value is Bundle -> sb.append("$key:Bundle:${bundleToString(value)}")
                    // Primitive arrays such as IntArray are not Array<*>, so they fall to the else
                    // branch.
                    value is Array<*> -> sb.append("$key:[${value.joinToString(", ")}]")
                    value == null -> sb.append("$key:null")
                    else -> sb.append("$key:${value::class.simpleName}:$value")
                }
                first = false
            }
            sb.append("}")
            return sb.toString()
        }

        @JvmStatic
        fun isFunctionCall(s: String, functionName: String): Boolean {
            // Only the outer shape is checked: "ease(0.1,0.2)" matches "ease", and the arguments
            // are not inspected.
            return s.startsWith("$functionName(") && s.endsWith(")")
        }

        @JvmStatic
        fun parseControlPoint(index: Int, parts: Array<String>): Float {
            val point = parts[index].toFloat()
            // The range is closed, so "1" returns 1f while "1.2" throws; a non-numeric entry fails
            // earlier in toFloat.
            if (point < 0f || point > 1f) {
                throw IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; " +
                            "instead got: $point"
                )
            }
            return point
        }

    }

    abstract fun findAccessor(type: Class<*>, field: Field): Method

    abstract fun findConstructor(type: Class<*>): Constructor<*>

    abstract fun getNames(type: Class<*>): Array<String>

    abstract fun supports(type: Class<*>): Boolean
}

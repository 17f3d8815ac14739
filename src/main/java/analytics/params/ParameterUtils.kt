package analytics.params

import android.os.Bundle
import app.debug.DebugManager
import app.enums.EnumEntryList
import app.storage.ParameterStore
import com.facebook.appevents.OperationalDataEnum
import com.facebook.appevents.ParameterClassification
import com.instabug.library.core.eventbus.eventpublisher.h_2
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method

abstract class ParameterUtils {

    companion object {

        @JvmField
        var eventPublisher: h_2? = null

        @JvmStatic
        fun classifyParameter(typeOfParameter: OperationalDataEnum, parameter: String): ParameterClassification {
            // A missing entry for this type leaves both lists null, so every parameter is
            // classified as CustomData.
            val defaultParams = ParameterStore.defaults[typeOfParameter]
            val operationalParams = defaultParams?.first
            val customAndOperationalParams = defaultParams?.second


            // The operational list is checked first. A key listed in both lists is classified as
            // OperationalData, not CustomAndOperationalData.
            return if (operationalParams != null && operationalParams.contains(parameter)) {
                ParameterClassification.OperationalData
            } else if (customAndOperationalParams != null && customAndOperationalParams.contains(
                    parameter
                )
            ) {
                ParameterClassification.CustomAndOperationalData
            } else {
                ParameterClassification.CustomData
            }
        }

        @JvmStatic
        fun getParameterValue(typeOfParameter: OperationalDataEnum, key: String, bundle: Bundle?, store: ParameterStore?): Any? {
            val parameterValue1 = store?.map?.get(typeOfParameter)?.get(key)
            val parameterValue2 = bundle?.getCharSequence(key)

            // A value in the store wins over one in the bundle. The result is null when neither
            // holds the key.
            return parameterValue1 ?: parameterValue2
        }

        @JvmStatic
        fun splitParameters(typeOfParameter: OperationalDataEnum, key: String, value: String, bundle: Bundle?, store: ParameterStore?): Pair<Bundle?, ParameterStore?> {
            val parameterClassification = classifyParameter(typeOfParameter, key)
            var bundleinst = bundle
            var pinst = store

            // A missing container is created only for the side this key is written to. The other
            // side of the returned pair may still be null.
            when (parameterClassification) {
                ParameterClassification.CustomData -> {
                    if (bundleinst == null) {
                        bundleinst = Bundle()
                    }
                    bundleinst.putCharSequence(key, value)
                }

                ParameterClassification.OperationalData -> {
                    if (pinst == null) {
                        pinst = ParameterStore()
                    }
                    pinst.add(typeOfParameter, key, value)
                }

                ParameterClassification.CustomAndOperationalData -> {
                    if (pinst == null) {
                        pinst = ParameterStore()
                    }
                    if (bundleinst == null) {
                        bundleinst = Bundle()
                    }
                    pinst.add(typeOfParameter, key, value)
                    bundleinst.putCharSequence(key, value)
                }
            }

            return Pair(bundleinst, pinst)
        }

        @JvmStatic
        fun enumEntries(entries: Array<Enum<*>>): EnumEntryList {
            return EnumEntryList(entries)
        }

        @JvmStatic
        fun bundleToString(bundle: Bundle): String {
            // Bundle contents are printed only while debugging is enabled.
            if (!DebugManager.enabled) return "[REDACTED]"

            val sb = StringBuilder("{")
            var first = true
            // A separator goes before every entry except the first. Nested bundles recurse.
            // Example: {a:String:x, b:null}.
            for (key in bundle.keySet()) {
                if (!first) sb.append(", ")
                val value = bundle[key]
                when {
                    value is Bundle -> sb.append("$key:Bundle:${bundleToString(value)}")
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
            // Only the prefix and the final ")" are checked. For example, "path(M 0,0)" matches
            // "path", while "path (x)" does not.
            return s.startsWith("$functionName(") && s.endsWith(")")
        }

        @JvmStatic
        fun parseControlPoint(index: Int, parts: Array<String>): Float {
            // A non-numeric part throws NumberFormatException. Both 0 and 1 are accepted.
            val point = parts[index].toFloat()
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

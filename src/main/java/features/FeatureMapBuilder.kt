/*
 * Turns a list of State.b_2 key/value entries into a map, reshaping the "ff" entry according to a
 * version number. Version 0 drops "ff". Version 1 replaces its JSONArray value with a JSONObject.
 * Version 2 moves each of its objects into the "experiments" JSONArray as strings. Any other
 * version keeps the entries unchanged. Every branch drops null keys and returns an empty map for a
 * null list.
 */
package features

import com.instabug.library.model.State
import org.json.JSONArray
import util.json.toJsonObject
import util.strings.jsonToString

internal object FeatureMapBuilder {
    internal fun buildFeatureMap(
        version: Int,
        stateEntryList: List<State.b_2>?
    ): Map<String, Any?> {
        // The list is copied so the remove and add calls below never change the caller's list, but
        // the entries and their JSON values are the same objects.
        val clonedList = stateEntryList?.toMutableList()

        return when (version) {
            0 -> {
                // v0 no FF key
                clonedList
                    ?.filter { it.key != "ff" } // Removing feature flags key
                    ?.filter { it.key != null }
                    ?.associate { it.key!! to it.value }
                    ?: emptyMap()
            }

            1 -> {
                // v1 Normal FF added to the root as `ff`
                if (clonedList != null) {
                    clonedList.find { it.key == "ff" }
                        ?.let { ffEntry ->
                            clonedList.remove(ffEntry)
                            // A non-JSONArray or null ff value makes this cast throw.
                            val ffJsonObject = (ffEntry.value as JSONArray).toJsonObject()

                            clonedList.add(
                                State.b_2("ff", ffJsonObject)
                            )
                        }
                }

                // When two entries share a key, associate keeps the later one's value.
                return clonedList
                    ?.filter { it.key != null }
                    ?.associate { it.key!! to it.value } // Simply converting the list to a Map as it is
                    ?: emptyMap()
            }

            2 -> {
                // v2 FF added to the `experiments` array as strings
                if (clonedList != null) {
                    clonedList.find { it.key == "ff" }?.let { featureFlagsEntry ->
                        clonedList.remove(featureFlagsEntry)
                        val ffList = featureFlagsEntry.value as JSONArray

                        // For example, two ff objects and no experiments entry yield a new
                        // experiments array of two strings and no ff key. An existing experiments
                        // array is appended to in place.
                        val experiments = clonedList.find { it.key == "experiments" }

                        if (experiments != null) {
                            for (i in 0 until ffList.length()) {
                                val ffObj = ffList.getJSONObject(i)
                                val ffStr = ffObj.jsonToString()

                                (experiments.value as JSONArray).put(ffStr)
                            }
                        } else {
                            val experimentsArray = JSONArray()
                            for (i in 0 until ffList.length()) {
                                val ffObj = ffList.getJSONObject(i)
                                val ffStr: String = ffObj.jsonToString()
                                experimentsArray.put(ffStr)
                            }

                            clonedList.add(
                                State.b_2("experiments", experimentsArray)
                            )
                        }

                        return clonedList
                            .filter { it.key != null }
                            .associate { it.key!! to it.value } // Simply converting the list to a Map as it is
                    }
                }

                // This line is reached only when the list is null or has no ff entry.
                clonedList?.filter { it.key != null }?.associate { it.key!! to it.value } ?: emptyMap()
            }

            else -> {
                clonedList
                    ?.filter { it.key != null }?.associate { it.key!! to it.value } ?: emptyMap()
            }
        }
    }
}

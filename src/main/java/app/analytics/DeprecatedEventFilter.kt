/*
 * Loads, from the app's settings JSON, the names of events flagged as deprecated and a list of
 * other events with their deprecated parameter names, then uses the name set to strip flagged
 * events from a batch. loadDeprecatedEvents fills both collections, and removeDeprecatedEvents
 * reads only the name set and acts only while isEnabled is true. Both methods return at once while
 * CrashGuard reports this object as crashing, and both pass Throwables to
 * CrashGuard.handleThrowable.
 */
package app.analytics

import app.common.DiffItemCallback
import app.common.PageTile2
import app.core.SdkConfig
import app.storage.AnalyticsEvent
import fensatix.CrashGuard
import org.json.JSONObject

object DeprecatedEventFilter {

    /**
     * Gates only the removal; loading runs whatever this value is.
     */
    var isEnabled = false
    /**
     * Events not flagged as deprecated, each holding its deprecated_param names, or an empty list
     * when that key is absent.
     */
    private val deprecatedEvents: ArrayList<DeprecatedEvent> = ArrayList()
    /**
     * Lookup set used by removeDeprecatedEvents to match event names.
     */
    private val deprecatedEventNames: HashSet<String> = HashSet()

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashGuard.isCrashing(this)) {
            return
        }
        try {
            // With no settings, this returns before clearing, so earlier collections stay as they
            // were.
            val configFeature = PageTile2.getSettings(SdkConfig.getApplicationId(), false) ?: return
            if (configFeature.eventConfigJson != null && configFeature.eventConfigJson!!.isNotEmpty()) {
                val eventsJson = JSONObject(configFeature.eventConfigJson)
                // The clearing happens only for a non-empty config, so an empty or null
                // eventConfigJson also keeps the previous contents.
                deprecatedEvents.clear()
                deprecatedEventNames.clear()
                val keys = eventsJson.keys()
                while (keys.hasNext()) {
                    val eventName = keys.next()
                    val event = eventsJson.getJSONObject(eventName)
                    if (event != null) {
                        // optBoolean gives false for a missing key, so such events go to the
                        // parameter list. Example:
                        // {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}} gives
                        // names {a} and events [b with [x]].
                        if (event.optBoolean("is_deprecated_event")) {
                            deprecatedEventNames.add(eventName)
                        } else {
                            val deprecatedEvent = DeprecatedEvent()
                            deprecatedEvent.name = eventName
                            val jsonArray = event.optJSONArray("deprecated_param")
                            deprecatedEvent.params = ArrayList()
                            if (jsonArray != null) {
                                deprecatedEvent.params = DiffItemCallback.jsonArrayToList(jsonArray)
                            }
                            deprecatedEvents.add(deprecatedEvent)
                        }
                    }
                }
            }
        } catch (ignored: Exception) {

        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }

    }

    @JvmStatic
    fun removeDeprecatedEvents(events: ArrayList<AnalyticsEvent>) {
        if (CrashGuard.isCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!isEnabled) {
                return
            }
            val each = events.iterator()

            // Removes through the iterator, so the caller's list is changed in place. Example: [a,
            // b, a] with names {a} becomes [b].
            while (each.hasNext()) {
                val event = each.next()
                if (deprecatedEventNames.contains(event.name)) {
                    each.remove()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(DeprecatedEventFilter::class.java, e)
        }
    }
}

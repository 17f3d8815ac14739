/*
 * Wraps the raw features response string in an event named featuresFetched.
 */
package features2

class FeaturesFetchedEvent(@JvmField val response: String) : ToolManager2("featuresFetched")

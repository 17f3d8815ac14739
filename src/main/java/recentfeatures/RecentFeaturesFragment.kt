/*
 * Reorders the inherited feature list by descending numeric id; getLong throws JSONException when
 * a request has no usable id.
 */
package recentfeatures

import featurelist.FeatureListFragment
import org.json.JSONObject

/** The feature requests, newest first. */
class RecentFeaturesFragment : FeatureListFragment() {
    override fun order(requests: List<JSONObject>) = requests.sortedByDescending { it.getLong("id") }
}

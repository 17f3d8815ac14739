package topfeatures

import featurelist.FeatureListFragment
import org.json.JSONObject

/** The feature requests, most voted first, as the server ranks them. */
class TopFeaturesFragment : FeatureListFragment() {
    override fun order(requests: List<JSONObject>) = requests
}

/*
 * Shows the feature requests as a scrolling column of buttons, one per request, each with its
 * title and vote count. Every load or vote runs on the kit's executor: an optional POST, then a
 * fetch of the whole list. The result is posted to the main thread, ordered by the subclass and
 * drawn. The row container is cleared when the view goes away, so results that arrive later are
 * dropped.
 */
package featurelist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import android.util.Log
import androidx.fragment.app.Fragment
import com.instabug.featuresrequest.ui.FeaturesRequestActivity
import com.instabug.library.Instabug
import org.json.JSONArray
import org.json.JSONObject

/** A page of the feature requests from the server, in [order]; a tap votes or takes the vote back. */
abstract class FeatureListFragment : Fragment() {
    /**
     * Null between onDestroyView and the next onCreateView; nothing is drawn or toasted in that
     * gap.
     */
    private var list: LinearLayout? = null
    private val main = Handler(Looper.getMainLooper())

    /**
     * Gets every fetched request on the main thread and decides the order of this page.
     */
    abstract fun order(requests: List<JSONObject>): List<JSONObject>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        list = rows
        // list is already set here, so the result of this first fetch can be drawn.
        refreshFeatures()
        return ScrollView(inflater.context).apply { addView(rows) }
    }

    override fun onDestroyView() {
        list = null
        super.onDestroyView()
    }

    /** Fetches the list again and shows it. */
    fun refreshFeatures() = request(null, null)

    /** Runs one change on the server (if any), then shows the list as it now stands. */
    private fun request(path: String?, body: JSONObject?) {
        Instabug.executor.execute {
            val requests = runCatching {
                // The POST's result is ignored, and a failure of either the POST or the fetch
                // lands in getOrElse.
                if (path != null) Instabug.network?.doRequest("POST", path, body)
                // When network is null, the whole block yields null, which becomes an empty
                // JSONArray, so the list is cleared and no error is shown.
                Instabug.network?.getArray("/feature-requests")
            }.getOrElse {
                Log.w("FeatureListFragment", "Feature request call failed", it)
                main.post { list?.let { rows -> Toast.makeText(rows.context, "Could not update feature requests", Toast.LENGTH_SHORT).show() } }
                return@execute
            } ?: JSONArray()
            main.post { show(order((0 until requests.length()).map { requests.getJSONObject(it) })) }
        }
    }

    private fun show(requests: List<JSONObject>) {
        val rows = list ?: return
        rows.removeAllViews()
        for (request in requests) {
            rows.addView(Button(rows.context).apply {
                text = request.optString("title") + " (" + request.getJSONArray("votes").length() + " votes)"
                // Each tap POSTs the user body to the votes path of that request, then reloads the
                // whole list.
                setOnClickListener { request("/feature-requests/" + request.getLong("id") + "/votes", FeaturesRequestActivity.user()) }
            })
        }
    }
}

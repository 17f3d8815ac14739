package com.instabug.featuresrequest.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.dialogs.FeatureRequestFormFragment
import com.instabug.featuresrequest.R
import com.instabug.library.Instabug
import org.json.JSONArray
import org.json.JSONObject

/**
 * Feature requests: the kit's form to add one (FeatureRequestFormFragment) over the list from the
 * server by votes (a tap votes or takes the vote back).
 */
class FeaturesRequestActivity : FragmentActivity() {
    private lateinit var list: LinearLayout
    private val main = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(FrameLayout(this).apply { id = R.id.instabug_fragment_container })
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(list)
        setContentView(layout)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.instabug_fragment_container, FeatureRequestFormFragment()).commitNow()
        }
        request(null, null, null)
    }

    /** The form's send action: a new feature request from the user, who votes for it. */
    fun add(title: String, description: String, name: String, email: String) {
        request("POST", "/feature-requests", user().put("title", title).put("description", description).put("name", name).put("email", email))
    }

    private fun user() = JSONObject().put("user", Instabug.userJson().getString("user"))

    /** Runs one change on the server (if any), then shows the list as it now stands. */
    private fun request(method: String?, path: String?, body: JSONObject?) {
        Instabug.executor.execute {
            val requests = runCatching {
                if (method != null && path != null) Instabug.network?.doRequest(method, path, body)
                Instabug.network?.getArray("/feature-requests")
            }.getOrNull() ?: JSONArray()
            main.post { show(requests) }
        }
    }

    private fun show(requests: JSONArray) {
        list.removeAllViews()
        for (i in 0 until requests.length()) {
            val request = requests.getJSONObject(i)
            list.addView(Button(this).apply {
                text = request.optString("title") + " (" + request.getJSONArray("votes").length() + " votes)"
                setOnClickListener { request("POST", "/feature-requests/" + request.getLong("id") + "/votes", user()) }
            })
        }
    }
}

package com.instabug.featuresrequest.ui

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.instabug.library.Instabug
import org.json.JSONArray
import org.json.JSONObject

/** Feature requests: the list from the server by votes (a tap votes or takes the vote back), and a form to add one. */
class FeaturesRequestActivity : Activity() {
    private lateinit var list: LinearLayout
    private val main = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val title = EditText(this).apply { hint = "Feature title" }
        val description = EditText(this).apply { hint = "Description" }
        layout.addView(title)
        layout.addView(description)
        layout.addView(Button(this).apply {
            text = "Add"
            setOnClickListener {
                val name = title.text.toString().trim()
                if (name.isEmpty()) {
                    title.error = "A title is needed"
                    return@setOnClickListener
                }
                title.setText("")
                request("POST", "/feature-requests", user().put("title", name).put("description", description.text.toString().trim()))
            }
        })
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(list)
        setContentView(layout)
        request(null, null, null)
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

package com.instabug.featuresrequest.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.dialogs.FeatureRequestFormFragment
import app.dialogs.FeatureRequestPresenter
import app.dispatch2.TaskRunner
import com.instabug.featuresrequest.R
import com.instabug.library.Instabug
import com.instabug.library.view.b_2
import featureadd.AddFeatureTask
import featuremain.FeaturesMainFragment
import org.json.JSONObject

/**
 * Feature requests: the kit's form to add one (FeatureRequestFormFragment, on the back stack) over
 * the lists from the server (FeaturesMainFragment).
 */
class FeaturesRequestActivity : FragmentActivity() {
    /** The progress dialog while a request is being added. */
    @JvmField
    var c: b_2? = null
    private val main = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(FrameLayout(this).apply { id = R.id.instabug_fragment_container })
        layout.addView(FrameLayout(this).apply { id = R.id.features_main_container })
        setContentView(layout)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.features_main_container, FeaturesMainFragment()).commitNow()
            supportFragmentManager.beginTransaction().add(R.id.instabug_fragment_container, FeatureRequestFormFragment()).addToBackStack(null).commit()
            supportFragmentManager.executePendingTransactions()
        }
    }

    /** The form's send action: a new feature request from the user, who votes for it; then TaskRunner 22 closes the form. */
    fun add(presenter: FeatureRequestPresenter, title: String, description: String, name: String, email: String) {
        c = b_2(this).also { it.show() }
        Instabug.executor.execute {
            val added = runCatching {
                Instabug.network?.doRequest("POST", "/feature-requests", user().put("title", title).put("description", description).put("name", name).put("email", email))?.responseCode in 200..299
            }.getOrDefault(false)
            main.post { if (added) TaskRunner(AddFeatureTask(presenter), 22).run() else c?.a() }
        }
    }

    companion object {
        /** The signed-in user, as the server's requests and votes name them. */
        fun user(): JSONObject = JSONObject().put("user", Instabug.userJson().getString("user"))
    }
}

package com.instabug.bug.invocation.invocationdialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.chat.ui.ChatActivity
import com.instabug.featuresrequest.ui.FeaturesRequestActivity

/** The prompt a shake opens: report a bug (with the screenshot taken), suggest a feature, or chat with the team. */
class InstabugDialogActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenshot = intent.getParcelableExtra<Uri>(EXTRA_SCREENSHOT)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { text = intent.getStringExtra(EXTRA_TITLE) ?: "How can we help?" })
        option(layout, "Report a bug") {
            // The form keeps this path only if a file exists there; a null Uri gives a null extra,
            // so the form opens with no preview.
            Intent(this, ReportingContainerActivity::class.java).putExtra("screenshot", screenshot?.path)
        }
        option(layout, "Suggest an improvement") { Intent(this, FeaturesRequestActivity::class.java) }
        option(layout, "Ask a question") { Intent(this, ChatActivity::class.java) }
        setContentView(layout)
    }

    /**
     * target runs only on click, so each intent is built when its option is chosen; finish() then
     * closes the prompt so Back does not return to it.
     */
    private fun option(layout: LinearLayout, label: String, target: () -> Intent) {
        layout.addView(Button(this).apply {
            text = label
            setOnClickListener {
                startActivity(target())
                finish()
            }
        })
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_SCREENSHOT = "screenshot_uri"

        /** The prompt's intent; [fromShake] tells that the user shook the device to open it. */
        @JvmStatic
        fun I(context: Context, title: String?, screenshot: Uri?, issues: ArrayList<*>?, fromShake: Boolean): Intent {
            val intent = Intent(context, InstabugDialogActivity::class.java)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_SCREENSHOT, screenshot).putExtra("from_shake", fromShake)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK; an Activity caller starts it in its own task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}

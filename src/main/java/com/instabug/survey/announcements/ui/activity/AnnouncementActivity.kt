package com.instabug.survey.announcements.ui.activity

import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import announcement.Announcement
import com.instabug.library.Instabug
import org.json.JSONObject

/** Shows one announcement from the server; closing it tells the server that this user has seen it. */
class AnnouncementActivity : FragmentActivity() {
    /** The announcement shown, read by the kit's announcement screens. */
    @JvmField
    var f: Announcement? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The announcement engine hands the announcement to show.
        val announcement = intent.getSerializableExtra("announcement") as Announcement
        f = announcement
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { text = announcement.title })
        layout.addView(TextView(this).apply { text = announcement.body })
        layout.addView(Button(this).apply {
            text = "OK"
            setOnClickListener {
                val body = JSONObject().put("user", Instabug.userJson().getString("user"))
                Instabug.executor.execute {
                    // Answered: not shown again here, and the server leaves it out for this user.
                    runCatching { announcement.markSubmitted() }
                    runCatching { Instabug.network?.doRequest("POST", "/announcements/" + announcement.id + "/seen", body) }
                }
                finish()
            }
        })
        setContentView(layout)
    }
}

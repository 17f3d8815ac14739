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
        // The announcement engine hands the announcement itself; the kit's plain fetch, its JSON.
        val announcement = intent.getSerializableExtra("announcement") as Announcement?
            ?: Announcement.fromJson(JSONObject(intent.getStringExtra("item") ?: "{}").let { if (it.has("id")) it else it.put("id", 0) })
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

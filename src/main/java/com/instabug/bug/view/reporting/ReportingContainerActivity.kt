/*
 * Builds the form in code inside a ScrollView. The screenshot path from the intent is kept only
 * when its file exists, and the email is prefilled from the user's JSON. Each picked file is
 * copied into the cache and listed by name. send checks the message, runs BugReporting.send on
 * Instabug.executor and posts the outcome back to the main thread. Only a 201 response counts as
 * sent and closes the form; any other result lets the user try again.
 */
package com.instabug.bug.view.reporting

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.instabug.bug.BugReporting
import com.instabug.library.Instabug
import java.io.File

/** The bug report form: email, message, the screenshot and any attached files, then Send, scrolled when the screen is short. */
class ReportingContainerActivity : Activity() {
    private lateinit var email: EditText
    private lateinit var message: EditText
    private lateinit var attachmentList: TextView
    private var screenshot: File? = null
    private val attachments = ArrayList<File>()
    private var sending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenshot = intent.getStringExtra("screenshot")?.let(::File)?.takeIf { it.exists() }
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        email = EditText(this).apply {
            hint = "Email"
            // optString returns "" for a missing key and "null" for a JSON null, so both leave the
            // field empty.
            setText(Instabug.userJson().optString("email").takeIf { it.isNotEmpty() && it != "null" })
        }
        message = EditText(this).apply { hint = "What went wrong?" }
        layout.addView(email)
        layout.addView(message)
        screenshot?.let { file ->
            // A preview of a third of the screen's height leaves the form's buttons on screen.
            layout.addView(ImageView(this).apply {
                adjustViewBounds = true
                maxHeight = resources.displayMetrics.heightPixels / 3
                setImageBitmap(BitmapFactory.decodeFile(file.path))
            })
        }
        attachmentList = TextView(this)
        layout.addView(attachmentList)
        layout.addView(Button(this).apply {
            text = "Attach a file"
            setOnClickListener {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), PICK_FILE)
            }
        })
        layout.addView(Button(this).apply {
            text = "Send"
            setOnClickListener { send() }
        })
        setContentView(ScrollView(this).apply { addView(layout) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != PICK_FILE || resultCode != RESULT_OK || uri == null) return
        // Each copy gets its own folder named by nanoTime, so two picks with the same file name do
        // not overwrite each other; the name falls back to "attachment" when the Uri has no last
        // segment.
        val copy = File(File(cacheDir, "instabug/${System.nanoTime()}").apply { mkdirs() }, uri.lastPathSegment?.substringAfterLast('/') ?: "attachment")
        // When the resolver gives no stream, the pick is dropped and nothing is listed.
        contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } } ?: return
        attachments.add(copy)
        attachmentList.text = attachments.joinToString("\n") { it.name }
    }

    private fun send() {
        val text = message.text.toString().trim()
        if (text.isEmpty()) {
            message.error = "Please describe the problem"
            return
        }
        // This flag stops a second tap from sending a duplicate report while one is in flight. It
        // is cleared only on failure, since success finishes the activity.
        if (sending) return
        sending = true
        val from = email.text.toString().trim().ifEmpty { null }
        val main = Handler(Looper.getMainLooper())
        Instabug.executor.execute {
            // Any exception, such as an unreadable file or an unbuilt client, counts as not sent,
            // as does any code other than 201.
            val sent = runCatching { BugReporting.send(from, text, screenshot, attachments).responseCode == 201 }.getOrDefault(false)
            // The toast and finish must run on the main thread, so the outcome is posted there.
            main.post {
                Toast.makeText(this, if (sent) "Thank you for your report" else "The report could not be sent", Toast.LENGTH_LONG).show()
                if (sent) finish() else sending = false
            }
        }
    }

    companion object {
        private const val PICK_FILE = 7
    }
}

package app.notification

import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.core.dispatch.ExecutorHolder
import com.instabug.chat.ui.ChatActivity
import com.instabug.library.Instabug
import com.instabug.library.KitServerRule
import com.selritec.R
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The team's reply to another chat, while the app is open, comes in the kit's in-app notice. */
@RunWith(RobolectricTestRunner::class)
class ReplyNoticeTest {
    @get:Rule val kit = KitServerRule()

    private fun settle() {
        Instabug.executor.submit {}.get()
        CountDownLatch(1).also { latch -> ExecutorHolder.getInstance().execute { latch.countDown() } }.await()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun replyInTheNoticeOpensTheAnsweredChat() {
        kit.startKit()
        Instabug.identifyUser("Ada", "ada@example.org")
        val chat = Robolectric.buildActivity(ChatActivity::class.java).setup()
        settle()
        val screen = chat.get().supportFragmentManager.findFragmentByTag("chat_fragment")!!.view as ViewGroup
        (screen.getChildAt(1) as EditText).setText("The PDF will not open")
        screen.getChildAt(2).performClick()
        settle()
        val chatId = Instabug.network!!.getArray("/chats?user=ada%40example.org").getJSONObject(0).getLong("id")
        val reply = URL(kit.server.baseUrl + "/chats/$chatId/replies").openConnection() as HttpURLConnection
        reply.requestMethod = "POST"
        reply.doOutput = true
        reply.setRequestProperty("IBG-APP-TOKEN", kit.token)
        reply.outputStream.use { it.write(JSONObject().put("body", "Which paper?").toString().toByteArray()) }
        assertEquals(201, reply.responseCode)

        chat.pause().resume()
        repeat(3) { settle() }
        val decor = chat.get().window.decorView
        assertEquals("Team", decor.findViewById<TextView>(R.id.senderNameTextView)!!.text.toString())
        assertEquals("Which paper?", decor.findViewById<TextView>(R.id.senderMessageTextView)!!.text.toString())

        decor.findViewById<TextView>(R.id.replyButton)!!.performClick()
        assertNull(decor.findViewById(R.id.instabug_notification_layout))
        val opened = shadowOf(kit.app).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, opened.component!!.className)
        assertEquals(chatId.toString(), opened.getStringExtra("chat_number"))
    }
}

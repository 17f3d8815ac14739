/*
 * Runs the kit's announcements, feature requests and chat against a local server, with the user
 * signed in before each test. The settle helper waits for the kit's executor and then idles the
 * main looper, and the tests call it after every action whose result is read. Where work reaches
 * the main thread from another pool, the tests poll in short sleeps. Server state is set up
 * through post, which sends JSON with the app token, and is read back through the kit's network
 * client.
 */
package com.instabug.library

import android.app.Activity
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import app.core.dispatch.ExecutorHolder
import com.google.android.material.textfield.TextInputLayout
import com.instabug.chat.ui.ChatActivity
import com.instabug.featuresrequest.ui.FeaturesRequestActivity
import com.instabug.featuresrequest.ui.custom.ThanksActivity
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity
import com.selritec.R
import featuremain.FeaturesMainFragment
import feedback.server.FeedbackServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.CountDownLatch
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feedback kit's announcements, feature requests and chat, against its server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedbackChannelsTest {
    /**
     * The rule supplies the application, the token and a running server, and stops the server when
     * the test ends.
     */
    @get:Rule val kit = KitServerRule()
    private val app = kit.app
    private val token = kit.token
    private val server = kit.server

    /**
     * Runs before each test: it starts the kit against the rule's server and identifies the user,
     * so every screen below has a signed-in user.
     */
    @Before
    fun signIn() {
        kit.startKit()
        Instabug.identifyUser("Ada", "ada@example.org")
        settle()
    }

    /**
     * The empty task returns once the executor reaches it, and idling then runs what that work
     * posted to the main thread.
     */
    private fun settle() {
        Instabug.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds the chat screen through the whole lifecycle to resumed and lets its first loads
     * finish.
     */
    private fun openChat() = Robolectric.buildActivity(ChatActivity::class.java).setup().also { settle() }

    /** Writes the text in the open chat's box and sends it. */
    private fun send(screen: ViewGroup, text: String) {
        (screen.getChildAt(1) as EditText).setText(text)
        // In the chat view, child 0 is the transcript, child 1 is the text box and child 2 is the
        // send control.
        screen.getChildAt(2).performClick()
        settle()
    }

    /**
     * The first child of the content view, which is the root view the screen built.
     */
    private fun views(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup

    /**
     * Writes to the server directly, outside the kit, to set up what the kit will later fetch.
     */
    private fun post(path: String, body: JSONObject) {
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("IBG-APP-TOKEN", token)
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        // The server answers 200 or 201, and both count as accepted.
        assertEquals(true, connection.responseCode in 200..201)
    }

    @Test
    fun announcementIsShownAtSessionStartUntilSeen() {
        // Only announcements whose conditions the user meets are shown: the first is for another e-mail.
        val forBob = JSONObject().put("key", "email").put("operator", "equal").put("value", "bob@example.org")
        // A condition is a key, an operator and a value to compare with the user's attribute.
        post("/announcements", JSONObject().put("title", "For Bob").put("conditions", JSONArray().put(forBob)))
        post("/announcements", JSONObject().put("title", "New reader").put("body", "Try night mode").put("target_user", "ada@example.org"))
        // A session more than 10 s after the last fetch fetches again; the screen opens over the top task.
        app.getSharedPreferences("instabug", 0).edit().remove("announcements_last_fetch_time").commit()
        // One running task gives the kit a top task to open the screen over.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(ActivityManager.RunningTaskInfo()))
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        settle()
        // The engine opens it from the kit's pool thread through the main thread.
        var shown: Intent? = null
        // Polls up to 200 times with 10 ms sleeps, about 2 s, because the start comes from another
        // thread.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = shadowOf(screen).nextStartedActivity
            if (shown != null) break
            Thread.sleep(10)
        }
        assertEquals(AnnouncementActivity::class.java.name, shown!!.component!!.className)

        val announcement = Robolectric.buildActivity(AnnouncementActivity::class.java, shown).setup().get()
        assertEquals("New reader", (views(announcement).getChildAt(0) as TextView).text)
        // Child 2 is the control that marks the announcement seen and closes it.
        views(announcement).getChildAt(2).performClick()
        settle()
        // After the announcement is seen, the first one the server still lists for this user is
        // the one meant for the other e-mail.
        assertEquals("For Bob", Instabug.network!!.getArray("/announcements?user=ada%40example.org").getJSONObject(0).getString("title"))
    }

    @Test
    fun featureRequestNeedsATitleClosesWithThanksOnAddAndATapTakesTheOwnVoteBack() {
        val activity = Robolectric.buildActivity(FeaturesRequestActivity::class.java).setup().get()
        val title = activity.findViewById<EditText>(R.id.input_title)!!
        // The toolbar is the first child of the fragment container's first child, and its last
        // child is the add button.
        val toolbar = (activity.findViewById<ViewGroup>(R.id.instabug_fragment_container)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        val add = toolbar.getChildAt(toolbar.childCount - 1)
        // The form's presenter fills in the signed-in user's e-mail from the kit's pool thread.
        val email = activity.findViewById<EditText>(R.id.input_email)!!
        // Polls up to 200 times with 10 ms sleeps until the e-mail field is filled in.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (email.text.isNotEmpty()) break
            Thread.sleep(10)
        }
        assertEquals("ada@example.org", email.text.toString())
        // The title is typed and then cleared, so it has changed to empty: the state in which the
        // button is expected to be off and the required-field error shown.
        title.setText("D")
        title.setText("")
        assertEquals(false, add.isEnabled)
        assertEquals(app.getString(R.string.feature_requests_new_err_msg_required), (activity.findViewById<View>(R.id.input_layout_title) as TextInputLayout).error)

        title.setText("Dark mode")
        assertEquals(true, add.isEnabled)
        add.performClick()
        // The second round runs work that the first round's results queued in turn.
        settle()
        settle()
        // Once the server has it, the form closes, the lists show the top page, refreshed, and the thanks screen opens.
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.instabug_fragment_container))
        assertEquals(ThanksActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val lists = activity.supportFragmentManager.findFragmentById(R.id.features_main_container) as FeaturesMainFragment
        // The pager is expected on page 1, the list that holds the new request.
        assertEquals(1, lists.viewPager!!.currentItem)
        val list = (lists.pagerAdapter.getFragment(1).view as ViewGroup).getChildAt(0) as ViewGroup
        assertEquals("Dark mode (1 votes)", (list.getChildAt(0) as Button).text)
        // Tapping the row again takes back the user's own vote, which brings the count from 1 to
        // 0.
        list.getChildAt(0).performClick()
        settle()
        assertEquals("Dark mode (0 votes)", (list.getChildAt(0) as Button).text)
    }

    @Test
    fun chatShowsTheTeamsReplyAfterTheUsersMessageAndInTheInAppNotice() {
        val chat = openChat()
        val screen = chat.get().supportFragmentManager.findFragmentByTag("chat_fragment")!!.view as ViewGroup
        send(screen, "The PDF will not open")
        // The chat's id is read from what the server lists for this user, so the reply can be
        // posted to it.
        val chatId = Instabug.network!!.getArray("/chats?user=ada%40example.org").getJSONObject(0).getLong("id")
        // The reply is posted straight to the server, so the app only learns of it on its next
        // fetch.
        post("/chats/$chatId/replies", JSONObject().put("body", "Which paper?"))
        // The user writes again before the app has heard of the reply.
        send(screen, "Thanks, found it")

        // Pausing and resuming makes the screen refresh, which brings in the reply.
        chat.pause().resume()
        settle()
        assertEquals("You: The PDF will not open\nTeam: Which paper?\nYou: Thanks, found it\n", (screen.getChildAt(0) as TextView).text.toString())
        // The reply, not the user's own last message, also comes in the kit's in-app notice, whose Reply opens the answered chat.
        repeat(3) { CountDownLatch(1).also { latch -> ExecutorHolder.getInstance().execute { latch.countDown() } }.await(); settle() }
        val decor = chat.get().window.decorView
        // The notice's sender and message are joined as "name: text" to compare with the reply.
        assertEquals("Team: Which paper?", decor.findViewById<TextView>(R.id.senderNameTextView)!!.text.toString() + ": " + decor.findViewById<TextView>(R.id.senderMessageTextView)!!.text)
        decor.findViewById<TextView>(R.id.replyButton)!!.performClick()
        // After Reply is tapped, the notice's layout is no longer in the window.
        assertEquals(null, decor.findViewById(R.id.instabug_notification_layout))
        // Reply starts the chat screen with the answered chat's id in the "chat_number" extra.
        assertEquals(chatId.toString(), shadowOf(app).nextStartedActivity.getStringExtra("chat_number"))
        chat.get().onBackPressed()
        val list = chat.get().findViewById<ListView>(R.id.instabug_lst_chats)!!
        assertEquals("Thanks, found it", (list.adapter.getItem(0) as com.instabug.chat.model.b_2).lastMessage())
    }

    @Test
    fun aChatInTheListOpensAfterTheScreenIsRecreated() {
        // The chat exists on the server before the screen opens, so the list has a row to show.
        post("/chats/messages", JSONObject().put("user", "ada@example.org").put("body", "The PDF will not open"))
        val chats = Robolectric.buildActivity(ChatActivity::class.java).setup()
        settle()
        // A turn of the device: the list, kept across, now lies in a new screen.
        chats.recreate()
        val list = chats.get().findViewById<ListView>(R.id.instabug_lst_chats)!!
        // Polls up to 500 times with 10 ms sleeps, about 5 s, until the list has a row.
        for (i in 0 until 500) {
            settle()
            if (list.childCount > 0) break
            Thread.sleep(10)
        }
        // A click with the row's view, position 0 and the adapter's id for it, as a tap on the row
        // would give.
        list.performItemClick(list.getChildAt(0), 0, list.adapter.getItemId(0))
        settle()
        assertNotNull(chats.get().supportFragmentManager.findFragmentByTag("chat_fragment"))
    }

    @Test
    fun aChatMessageThatCouldNotBeSentStaysInTheBox() {
        val chat = openChat()
        val screen = chat.get().supportFragmentManager.findFragmentByTag("chat_fragment")!!.view as ViewGroup
        // A server that is started and then stopped leaves a local address where nothing listens.
        val down = FeedbackServer(token).start().let { val url = it.baseUrl; it.stop(); url }
        System.setProperty("instabug.base_url", down)
        send(screen, "The PDF will not open")
        // After the send fails, the message is still in the box.
        assertEquals("The PDF will not open", (screen.getChildAt(1) as EditText).text.toString())
    }

    @Test
    fun theChatsStayListedWhenTheServerCannotBeReached() {
        val chat = openChat()
        val screen = chat.get().supportFragmentManager.findFragmentByTag("chat_fragment")!!.view as ViewGroup
        send(screen, "The PDF will not open")
        chat.get().onBackPressed()

        // With the server stopped, the refresh from pausing and resuming cannot reach it.
        server.stop()
        chat.pause().resume()
        settle()
        // Back on the screen, the list shows the chats it holds.
        chat.pause().stop().start()
        val list = chat.get().findViewById<ListView>(R.id.instabug_lst_chats)!!
        // The list keeps the one chat, with its last message, even though the refresh failed.
        assertEquals(listOf("The PDF will not open"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as com.instabug.chat.model.b_2).lastMessage() })
    }

    @Test
    fun theChatsScreenIsAnnouncedWhileTalkBackIsOn() {
        val accessibility = app.getSystemService(AccessibilityManager::class.java)
        val talkBack = AccessibilityServiceInfo()
        // AccessibilityServiceInfo has no public setter for its component, so the screen reader's
        // component name is set on the field by reflection.
        ReflectionHelpers.setField(talkBack, "mComponentName", ComponentName("com.google.android.marvin.talkback", ".TalkBackService"))
        shadowOf(accessibility).setEnabledAccessibilityServiceList(listOf(talkBack))
        shadowOf(accessibility).setEnabled(true)
        Robolectric.buildActivity(ChatActivity::class.java).setup()
        // Advancing the main looper by 300 ms runs messages that were posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val announced = shadowOf(accessibility).sentAccessibilityEvents.filter { it.eventType == AccessibilityEvent.TYPE_ANNOUNCEMENT }
        // Exactly one announcement event is sent, with the text "Conversations".
        assertEquals(listOf("Conversations"), announced.map { it.text.joinToString() })
    }
}

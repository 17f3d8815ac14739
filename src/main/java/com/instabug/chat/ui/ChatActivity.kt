package com.instabug.chat.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.chat.ChatCallbacks
import app.chat.ChatFragmentPresenter
import app.chat.ui.ChatsFragment
import app.chat.ui.ChatsListener
import app.core2.AbstractAnnotationLoader
import app.ui.PresenterView
import cache.CacheRegistry
import com.instabug.bug.R
import com.instabug.library.Instabug
import conversations.ConversationCache
import java.net.URLEncoder
import notification.ActionCompletedListener
import org.json.JSONArray

/**
 * The user's chats with the team: the kit's conversation list (ChatsFragment), from which a chat
 * opens (ChatFragment, through the presenter [c]); with no chat yet, a new one opens at once.
 */
class ChatActivity : FragmentActivity(), ChatCallbacks, PresenterView, ChatsListener {
    /** Opens a conversation over the list. */
    @JvmField
    var c: AbstractAnnotationLoader? = null
    private var loaded = false
    private val main = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.instabug_fragment_container })
        CacheRegistry.getInstance().getOrCreate(CacheRegistry.CHATS)
        c = ChatFragmentPresenter(this)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.instabug_fragment_container, ChatsFragment(), "chats_fragment").commitNow()
            // Opened on one chat (the in-app notice's reply): that chat opens over the list.
            intent.getStringExtra("chat_number")?.let { (c as ChatFragmentPresenter).showChatFragment(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        val user = URLEncoder.encode(Instabug.userJson().getString("user"), "UTF-8")
        Instabug.executor.execute {
            val chats = runCatching { Instabug.network?.getArray("/chats?user=$user") ?: JSONArray() }.getOrNull() ?: return@execute
            main.post {
                ConversationCache.update(chats)
                if (!loaded && chats.length() == 0 && !isFinishing) (c as ChatFragmentPresenter).showChatFragment(null)
                loaded = true
            }
        }
    }

    /** A chat opens while the user's chats are in memory: the notice of new replies has done its job. */
    fun I() {
        ActionCompletedListener.getInstance().dismissChatsNotifications(this)
    }
}

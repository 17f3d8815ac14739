/*
 * Shows one chat's messages and sends new ones. onCreateView builds the message text, input box
 * and Send button. Sending and onResume both go through refresh, which runs a change on
 * Instabug.executor and then fetches all of the user's chats. It posts that array back to the main
 * thread to update ConversationCache and to render the chat whose id equals chatId. chatId starts
 * at -1 for a new chat and takes the server's id after the first successful send.
 */
package app.task2

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.instabug.library.Instabug
import conversations.ConversationCache
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

/**
 * One chat with the team (its id under "chat_number"; none starts a new chat): the messages and
 * the team's replies from the server, and a box to write.
 */
class ChatFragment : Fragment() {
    private lateinit var messages: TextView
    /**
     * Volatile because the executor thread writes chatId after a send and the main thread reads it
     * in show.
     */
    @Volatile
    private var chatId = -1L
    private val main = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing or non-numeric "chat_number", such as "abc", gives -1, which means a new chat.
        chatId = arguments?.getString("chat_number")?.toLongOrNull() ?: -1L
        val context = inflater.context
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // It covers the conversation list under it.
            setBackgroundColor(Color.WHITE)
            // A clickable layout consumes touches, so they do not fall through to the list
            // underneath.
            isClickable = true
        }
        messages = TextView(context)
        val input = EditText(context).apply { hint = "Write a message" }
        layout.addView(messages)
        layout.addView(input)
        layout.addView(Button(context).apply {
            text = "Send"
            setOnClickListener {
                val text = input.text.toString().trim()
                if (text.isEmpty()) return@setOnClickListener
                input.setText("")
                val body = JSONObject().put("user", Instabug.userJson().getString("user")).put("body", text).put("chat_id", chatId)
                refresh {
                    // A missing network or a failed request gives null. Returning from the lambda
                    // skips the id update, but refresh still fetches the list.
                    val sent = runCatching { Instabug.network?.doRequest("POST", "/chats/messages", body)?.responseBody }.getOrNull()
                    if (sent == null) {
                        main.post {
                            // Puts the text back only if the box is still empty, so newer typing
                            // is kept.
                            if (input.text.isEmpty()) input.setText(text)
                            Toast.makeText(input.context, "Message not sent", Toast.LENGTH_SHORT).show()
                        }
                        return@refresh
                    }
                    // A new chat takes the id the server gave it.
                    if (chatId == -1L) chatId = JSONObject(sent.toString()).getLong("chat_id")
                }
            }
        })
        return layout
    }

    override fun onResume() {
        super.onResume()
        refresh {}
    }

    private fun refresh(change: () -> Unit) {
        val user = URLEncoder.encode(Instabug.userJson().getString("user"), "UTF-8")
        Instabug.executor.execute {
            val chats = runCatching {
                // change runs before the fetch so a sent message appears in the result. An
                // exception from either step drops the whole update.
                change()
                Instabug.network?.getArray("/chats?user=$user") ?: JSONArray()
            }.getOrNull() ?: return@execute
            main.post {
                ConversationCache.update(chats)
                // The cache is updated even after the view is gone.
                if (view != null) show(chats)
            }
        }
    }

    private fun show(chats: JSONArray) {
        val lines = StringBuilder()
        for (i in 0 until chats.length()) {
            val chat = chats.getJSONObject(i)
            // When no chat has chatId's id, the text ends up empty.
            if (chat.getLong("id") != chatId) continue
            val list = chat.getJSONArray("messages")
            for (j in 0 until list.length()) {
                val message = list.getJSONObject(j)
                // Any sender other than "team" is shown as "You: ".
                lines.append(if (message.getString("from") == "team") "Team: " else "You: ").append(message.getString("body")).append('\n')
            }
        }
        messages.text = lines
    }
}

package com.instabug.chat.ui

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.instabug.library.Instabug
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

/** The user's chat with the team: the messages and the team's replies from the server, and a box to write. */
class ChatActivity : Activity() {
    private lateinit var messages: TextView
    private var chatId = -1L
    private val main = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        messages = TextView(this)
        val input = EditText(this).apply { hint = "Write a message" }
        layout.addView(messages)
        layout.addView(input)
        layout.addView(Button(this).apply {
            text = "Send"
            setOnClickListener {
                val text = input.text.toString().trim()
                if (text.isEmpty()) return@setOnClickListener
                input.setText("")
                val body = JSONObject().put("user", Instabug.userJson().getString("user")).put("body", text).put("chat_id", chatId)
                refresh { Instabug.network?.doRequest("POST", "/chats/messages", body) }
            }
        })
        setContentView(layout)
    }

    override fun onResume() {
        super.onResume()
        refresh {}
    }

    private fun refresh(change: () -> Unit) {
        val user = URLEncoder.encode(Instabug.userJson().getString("user"), "UTF-8")
        Instabug.executor.execute {
            val chats = runCatching {
                change()
                Instabug.network?.getArray("/chats?user=$user")
            }.getOrNull() ?: JSONArray()
            main.post { show(chats) }
        }
    }

    private fun show(chats: JSONArray) {
        val lines = StringBuilder()
        for (i in 0 until chats.length()) {
            val chat = chats.getJSONObject(i)
            chatId = chat.getLong("id")
            val list = chat.getJSONArray("messages")
            for (j in 0 until list.length()) {
                val message = list.getJSONObject(j)
                lines.append(if (message.getString("from") == "team") "Team: " else "You: ").append(message.getString("body")).append('\n')
            }
        }
        messages.text = lines
    }
}

/*
 * Feeds an EditText's text into a ProducerScope channel after every edit and removes the watcher
 * when the producer closes; removeWatcher detaches a watcher directly.
 */
@file:JvmName("SuggestionWatcherCoroutine")

package com.selritec.ui.fragments

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * 创建搜索建议的监听器，并注册到输入框中
 */
suspend fun ProducerScope<String>.watchSuggestionField(suggestionField: EditText) {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // trySend never suspends, so when the channel is full or closed this edit's text
                // is dropped.
                trySend(s.toString())
            }
        }
        suggestionField.addTextChangedListener(textWatcher)

        // Suspends until the channel closes or the collector cancels, then unregisters the watcher
        // so the field stops feeding a finished producer.
        awaitClose {
            suggestionField.removeTextChangedListener(textWatcher)
        }
    }

/** Detaches [watcher] from [field] (ViewInitializer's last mode); Unit is the callback's result. */
fun removeWatcher(field: EditText, watcher: TextWatcher): Any {
    field.removeTextChangedListener(watcher)
    return Unit
}

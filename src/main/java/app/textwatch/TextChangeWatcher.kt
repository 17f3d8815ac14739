/*
 * Adapts Android's TextWatcher to one of two jobs, chosen by the constructor. In mode 0 it builds
 * an undo history: beforeTextChanged keeps the text about to be replaced, and onTextChanged pairs
 * it with the inserted text in an EditRecord pushed onto the dispatcher's EditHistoryStack. Both
 * steps are skipped while dispatcher.enabled is true. In mode 1 only afterTextChanged acts,
 * running the host's validator and text listener on the new text.
 */
package app.textwatch

import app.edit.EditHistoryStack
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.registry2.ResourceDispatcher
import com.selritec.ui.lib.FieldValidator
import app.search.SearchBarHost

// Mode 0 records edits into the dispatcher's history, mode 1 forwards text to the search bar host
class TextChangeWatcher : TextWatcher {

    val mode: Int
    val target: Any
    /**
     * Holds the replaced text in mode 0 but the SearchBarHost in mode 1, so its meaning depends on
     * mode.
     */
    var previousText: Any? = null

    constructor(dispatcher: ResourceDispatcher) {
        mode = 0
        this.target = dispatcher
    }

    constructor(host: SearchBarHost, input: EditText) {
        mode = 1
        this.previousText = host
        this.target = input
    }

    private fun handleBeforeTextChanged(s: CharSequence?, start: Int, span: Int, delta: Int) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> {
                val dispatcher = target as ResourceDispatcher
                if (!dispatcher.enabled) {
                    // Example: replacing "cat" with "dog" at start 4 gives count 3, so the slice
                    // is s[4, 7), the old "cat", which onTextChanged then reads.
                    previousText = s!!.subSequence(start, start + count)
                }
            }

            1 -> handleBeforeTextChanged(s, start, count, after)
        }
    }

    private fun handleTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        when (mode) {
            0 -> {
                val dispatcher = target as ResourceDispatcher
                if (!dispatcher.enabled) {
                    // Here count is the length of the inserted text, so with the example above
                    // this slices the new "dog".
                    val added = s!!.subSequence(start, start + count)
                    val record = EditRecord(start, previousText as CharSequence?, added)
                    val history = dispatcher.target as EditHistoryStack
                    // Drops the records above cursor, which are the redo entries left after
                    // undoing. With 5 items and cursor 3, two records are removed, the new record
                    // is added as the fourth item, and cursor becomes 4.
                    while (history.items.size > history.cursor) {
                        history.items.removeLast()
                    }
                    history.items.add(record)
                    history.cursor++
                }
            }

            1 -> handleTextChanged(s, start, before, count)
        }
    }

    private fun handleEditable(s: Editable?) {}

    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            0 -> {}

            1 -> {
                // A null Editable is treated as empty text.
                val text = editable?.toString() ?: ""

                val host = previousText as SearchBarHost
                val validator: FieldValidator? = host.validator
                validator?.validate(
                    text,
                    target as EditText,
                    host.input.text
                )

                // The listener runs after validation, whatever the validator did with the text.
                host.textListener?.invoke(text)
            }
        }


    }
}

// Roles of the merged class ErrorCodeHelper (see ErrorCodeHelper.kt) that nothing in this program
// calls: the live-app check callbacks, the consumer, task and IO-error roles, the barcode character
// encoder, the default error classification, the profile store and the companion's helpers (text
// deletion around symbol spans, error-code parsing), with the interfaces they implement. The
// program builds ErrorCodeHelper only as ErrorCodeHelper(14), a database migration step
// (DatabaseMigrator), which calls migrate alone; the classes these roles use exist nowhere here,
// so these lines are kept as they were and the build never compiles this file (the pom excludes
// *Uncalled.*).
import android.text.Editable
import android.text.Selection
import app.util3.AppUtils
import barcode.CharEncoder
import barcode.EncoderContext
import barcodeutil.EncodingRules
import broadcast.BroadcastHub
import callbacks.IoErrorListener
import com.selritec.viewModels.MultiplexedCallback
import com.instabug.library.networkv2.RequestResponse
import emoji.SymbolSpan
import functions.ValueConsumer
import graph.ErrorClassification
import input.EditorConnection
import java.io.FileNotFoundException
import java.io.IOException
import livecheck.LiveAppState
import livecheck.LiveCheck
import network.RequestCallback
import org.json.JSONObject
import social.ProfileStore
import social.SdkContext
import tasks.Task

class ErrorCodeHelper(@JvmField val type: Int) : Task, ValueConsumer, CharEncoder, IoErrorListener, MigrationStep, RequestCallback {
    /**
     * o must be a Throwable. A failed check still marks the state as checked, with isLive false.
     */
    override fun onFailure(o: Any?) {
        val throwable = o as Throwable
        com.bumptech.glide.d_2.q(
            "IBG-Surveys",
            if (throwable is FileNotFoundException) "Couldn't find this app on playstore"
            else "checkingIsLiveApp got error: " + throwable.toString()
        )
        LiveCheck.state
        LiveAppState.getInstance().isLive = false
        LiveAppState.getInstance().checked = true
    }

    override fun perform() {
    }

    @Synchronized
    fun getDefaultErrorClassification(): ErrorClassification {
        // Built once by createDefault and then reused from the shared static field.
        if (ErrorClassification.defaultInstance == null) {
            ErrorClassification.defaultInstance = createDefault()
        }
        return ErrorClassification.defaultInstance as ErrorClassification
    }

    override fun accept(o: Any?) {
    }

    @Synchronized
    fun getProfileStore(): ProfileStore {
        // Created on first use with the application's broadcast hub and a fresh
        // MultiplexedCallback, then reused.
        if (ProfileStore.instance == null) {
            val broadcastHub = BroadcastHub.getInstance(SdkContext.getApplicationContext())
            ProfileStore.instance = ProfileStore(broadcastHub, MultiplexedCallback())
        }
        return ProfileStore.instance ?: throw UninitializedPropertyAccessException("instance")
    }

    override fun onSuccess(o: Any?) {
        val response = o as RequestResponse
        com.bumptech.glide.d_2.o(
            AppUtils::class.java.simpleName,
            "checkingIsLiveApp succeeded, Response code: " + response.responseCode
        )
        LiveCheck.state
        LiveAppState.getInstance().checked = true
        // Only exactly 200 counts as live. Any other code, including other 2xx codes, marks it not
        // live.
        val isLive = response.responseCode == 200
        LiveAppState.getInstance().isLive = isLive
    }

    /**
     * Writes one step for the character at context.pos: a digit pair, a latch when lookahead asks
     * for another mode, or a single character.
     */
    override fun encode(context: EncoderContext) {
        var position = context.pos
        val message = context.message
        val length = message.length
        var digitCount: Int
        if (position < length) {
            var current = message[position]
            digitCount = 0
            // Counts consecutive digits from pos. Below, only whether there are at least two
            // matters.
            while (EncodingRules.isDigit(current) && position < length) {
                digitCount++
                position++
                if (position < length) {
                    current = message[position]
                }
            }
        } else {
            digitCount = 0
        }
        // Two consecutive digits are packed into a single codeword.
        if (digitCount >= 2) {
            var first = message[context.pos].code
            var second = message[context.pos + 1].code
            if (!EncodingRules.isDigit(first.toChar()) || !EncodingRules.isDigit(second.toChar())) {
                throw IllegalArgumentException("not digits: " + first.toChar() + second.toChar())
            }
            // 48 is the code of '0'. Example: "47" gives 4 * 10 + 7 + 130 = 177.
            first -= 48
            second -= 48
            context.writeCodeword((second + first * 10 + 130).toChar())
            context.pos += 2
            return
        }
        var current = context.getCurrentChar().code
        // Lookahead starts from mode 0. A non-zero result writes that mode's latch codeword and
        // sets newEncoding without consuming a character, so pos is left for the next encoder.
        val mode = EncodingRules.lookAheadTest(message, context.pos, 0)
        if (mode != 0) {
            when (mode) {
                1 -> {
                    context.writeCodeword('\u00e6')
                    context.newEncoding = 1
                }
                2 -> {
                    context.writeCodeword('\u00ef')
                    context.newEncoding = 2
                }
                3 -> {
                    context.writeCodeword('\u00ee')
                    context.newEncoding = 3
                }
                4 -> {
                    context.writeCodeword('\u00f0')
                    context.newEncoding = 4
                }
                5 -> {
                    context.writeCodeword('\u00e7')
                    context.newEncoding = 5
                }
                else -> throw IllegalStateException("Illegal mode: $mode")
            }
            return
        }
        // Characters above 127 take two codewords: 235 as a shift, then the code minus 127.
        // Example: 200 becomes 235, 73.
        if (EncodingRules.isExtendedAscii(current.toChar())) {
            context.writeCodeword('\u00eb')
            current -= 127
            context.writeCodeword(current.toChar())
            context.pos++
            return
        }
        // Plain ASCII is written as its code plus 1. Example: 'A' (65) becomes 66.
        context.writeCodeword((current + 1).toChar())
        context.pos++
    }

    override fun onIoError(e: IOException?) {
    }


    companion object {
        @JvmField
        var sharedInstance: ErrorCodeHelper? = null

        @JvmStatic
        fun createDefault(): ErrorClassification {
            // A null set means no subcodes for that code, the same shape parseCodes returns for an
            // item without subcodes.
            val firstGroup = hashMapOf<Int, Set<Int>?>(2 to null, 4 to null, 9 to null, 17 to null, 341 to null)
            val secondGroup = hashMapOf<Int, Set<Int>?>(102 to null, 190 to null, 412 to null)
            return ErrorClassification(null, firstGroup, secondGroup, null, null, null)
        }

        @JvmStatic
        fun handleDeleteSurroundingText(
            connection: EditorConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            var deleted = false
            // Acts only on a collapsed caret with non-negative lengths. Otherwise nothing is
            // deleted and false is returned.
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var start: Int
                    var end: Int
                    if (inCodePoints) {
                        // Walk back over whole code points; -1 marks an invalid range or a broken surrogate pair.
                        start = -1
                        // Example: with "a" and one emoji before a caret at 3, beforeLength 1
                        // skips the low and then the high surrogate, and start becomes 1.
                        var remainingBefore = Math.max(beforeLength, 0)
                        if (selectionStart >= 0 && editable.length >= selectionStart && remainingBefore >= 0) {
                            var position = selectionStart
                            var waitingForHigh = false
                            while (true) {
                                if (remainingBefore == 0) {
                                    start = position
                                    break
                                }
                                position--
                                if (position < 0) {
                                    // Running out of text before the count is met stops at 0,
                                    // unless the char there is a low surrogate still waiting for
                                    // its high half.
                                    start = if (waitingForHigh) -1 else 0
                                    break
                                }
                                val current = editable[position]
                                if (waitingForHigh) {
                                    if (!Character.isHighSurrogate(current)) {
                                        break
                                    }
                                    remainingBefore--
                                    waitingForHigh = false
                                } else if (!Character.isSurrogate(current)) {
                                    remainingBefore--
                                } else if (Character.isHighSurrogate(current)) {
                                    break
                                } else {
                                    waitingForHigh = true
                                }
                            }
                        }
                        // Walk forward over whole code points in the same way.
                        end = -1
                        var remainingAfter = Math.max(afterLength, 0)
                        val textLength = editable.length
                        if (selectionEnd >= 0 && textLength >= selectionEnd && remainingAfter >= 0) {
                            var position = selectionEnd
                            var waitingForLow = false
                            while (true) {
                                if (remainingAfter == 0) {
                                    end = position
                                    break
                                }
                                if (position >= textLength) {
                                    // Reaching the end while inside a surrogate pair leaves end at
                                    // -1.
                                    if (!waitingForLow) {
                                        end = textLength
                                    }
                                    break
                                }
                                val current = editable[position]
                                if (waitingForLow) {
                                    if (!Character.isLowSurrogate(current)) {
                                        break
                                    }
                                    remainingAfter--
                                    position++
                                    waitingForLow = false
                                } else if (!Character.isSurrogate(current)) {
                                    remainingAfter--
                                    position++
                                } else if (Character.isLowSurrogate(current)) {
                                    break
                                } else {
                                    position++
                                    waitingForLow = true
                                }
                            }
                        }
                        // An invalid range deletes nothing and returns false.
                        if (start == -1 || end == -1) {
                            return deleted
                        }
                    } else {
                        // Char counts are clamped to the text bounds.
                        start = Math.max(selectionStart - beforeLength, 0)
                        end = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    val spans = editable.getSpans(start, end, SymbolSpan::class.java)
                    // Text is deleted only when the range overlaps a SymbolSpan, and then the
                    // range grows to cover every such span whole. With no span, false is returned
                    // and the text is left alone.
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            start = Math.min(spanStart, start)
                            end = Math.max(spanEnd, end)
                        }
                        val deleteStart = Math.max(start, 0)
                        val deleteEnd = Math.min(end, editable.length)
                        // The batch edit makes the delete reach the editor as one change.
                        connection.beginBatchEdit()
                        editable.delete(deleteStart, deleteEnd)
                        connection.endBatchEdit()
                        deleted = true
                    }
                }
            }
            return deleted
        }

        @JvmStatic
        fun parseCodes(json: JSONObject): HashMap<Int, Set<Int>?>? {
            // Returns null when items is missing or empty; otherwise a map, which can still be
            // empty if every item is skipped.
            val items = json.optJSONArray("items")
            if (items != null && items.length() != 0) {
                val map = HashMap<Int, Set<Int>?>()
                val length = items.length()
                for (i in 0 until length) {
                    val item = items.optJSONObject(i)
                    if (item != null) {
                        // optInt yields 0 for a missing or non-numeric code, so 0 marks an item to
                        // skip.
                        val code = item.optInt("code")
                        if (code != 0) {
                            val subcodesArray = item.optJSONArray("subcodes")
                            val subcodes: HashSet<Int>?
                            if (subcodesArray != null && subcodesArray.length() > 0) {
                                subcodes = HashSet()
                                val subcodeCount = subcodesArray.length()
                                for (j in 0 until subcodeCount) {
                                    val subcode = subcodesArray.optInt(j)
                                    if (subcode != 0) {
                                        subcodes.add(subcode)
                                    }
                                }
                            } else {
                                subcodes = null
                            }
                            // A repeated code overwrites the earlier entry.
                            map[code] = subcodes
                        }
                    }
                }
                return map
            }
            return null
        }
    }
}

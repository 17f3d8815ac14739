// Roles of the merged class LocalDataManager (see LocalDataManager.kt) that nothing in this program
// calls: it is built only as the database upgrade step that creates anrs_table (and handed, as that
// object, to holders that call nothing on it); its error consumer, result task, launch-trace,
// symbol-encoder, object-constructor, clock, token and observable roles and its companion's
// fragment-event, key-count, announcement and chunk-decoding helpers are never used, and their
// classes exist nowhere here. The lines are kept as they were; the build never compiles this file
// (the pom excludes *Uncalled.*).

import android.content.SharedPreferences
import android.database.Cursor
import barcode.EncodingState
import barcode.SymbolEncoder
import com.google.gson.internal.ObjectConstructor
import app.cursor.CursorWrapper
import encoding.EncodingHelper
import errors.ErrorConsumer
import app.event.EventCount
import functions.ValueConsumer
import functions.ValueFunction
import launch.LaunchTraceFactory
import logging.Logger
import metrics.FragmentEvent
import metrics.SessionState2
import metrics.TraceMetric
import network.TokenProvider
import paths.ResourcePath
import persistence.DatabaseWrapper
import app.core3.TypedHolder
import app.provider.ServiceProvider
import reactive.ObservableSource
import app.welsaria.InstabugLogger
import storage.ApmLogStore
import surveys.Diagnostics
import threading.ResultTask
import clock.TimeSource
import apm.networklog.ZeroTimings
import util.Formatter
import java.util.concurrent.TimeUnit
class LocalDataManager : ErrorConsumer, ResultTask, LaunchTraceFactory, SymbolEncoder,
    ObjectConstructor<Any>, ValueConsumer, TimeSource, ValueFunction, MigrationStep, ObservableSource,
    TokenProvider {
    override fun accept(t: Any?) {
        // Any non-Throwable argument fails this cast.
        val throwable = t as Throwable
        com.soldebex.pdf.utils.f_2.b()
        com.soldebex.pdf.utils.f_2.e(RuntimeException(throwable))
    }

    /**
     * Example: 0 gives 500 and 2 gives 1500.
     */
    override fun apply(t: Any?): Any {
        return (((t as Long) + 1) * 500)
    }

    override fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Chars 32..63 keep their code and 64..94 drop 64, giving 6-bit values; any other char is
     * reported and aborts. Every four values become three bytes.
     */
    override fun decodeFrom(delegate: EncodingState) {
        var decodedByte: Int
        val chunk = StringBuilder()
        val encodedString = delegate.message
        val decodedString = delegate.codewords

        while (delegate.hasMoreCharacters()) {
            val currentByte = delegate.currentChar().code
            if (currentByte in 32..63) {
                decodedByte = currentByte
                chunk.append(decodedByte.toChar())
            } else if (currentByte in 64..94) {
                decodedByte = currentByte - 64
                chunk.append(decodedByte.toChar())
            } else {
                EncodingHelper.illegalCharacter(currentByte.toChar())
                throw NullPointerException()
            }
            delegate.position++
            if (chunk.length >= 4) {
                decodedString.append(decodeChunk(chunk))
                chunk.delete(0, 4)
                // After each full chunk the mode ends unless the next four chars still suit this
                // encoding (mode 4).
                if (EncodingHelper.lookAhead(encodedString, delegate.position, 4) != 4) {
                    delegate.newEncoding = 0
                    break
                }
            }
        }
        // This is the last 1 to 4 chars, closed by the terminator value
        chunk.append('\u001f')
        try {
            decodedByte = chunk.length
            if (decodedByte == 0) {
                return
            }
            // Only the terminator is pending, so it is written only when the symbol lacks room to
            // skip it.
            if (chunk.length == 1) {
                delegate.updateSymbolInfo(decodedString.length)
                val bitsAvailableInCurrentChunk =
                    delegate.symbolInfo!!.dataCapacity - decodedString.length
                val remainingLength = encodedString.length - delegate.skipAtEnd - delegate.position
                if (remainingLength > bitsAvailableInCurrentChunk) {
                    // Grow the symbol by one codeword
                    delegate.updateSymbolInfo(decodedString.length + 1)
                }
                val bitsAvailableACrossChunks2 =
                    delegate.symbolInfo!!.dataCapacity - decodedString.length
                // With at most two codewords left and all remaining chars fitting, the symbol ends
                // here without the terminator.
                if (remainingLength <= bitsAvailableACrossChunks2 && bitsAvailableACrossChunks2 <= 2) {
                    // The terminator alone is not written
                    return
                }
            }
            // Holds at most three chars plus the terminator.
            if (decodedByte > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }
            val validCharCount = decodedByte - 1
            val processedChunk = decodeChunk(chunk)
            // Rewinding applies only to a trailing chunk of one or two chars.
            var rewindRest = !(delegate.hasMoreCharacters() || validCharCount > 2)
            if (validCharCount <= 2) {
                delegate.updateSymbolInfo(decodedString.length + validCharCount)
                // A short chunk is written only if at least three codewords remain after resizing
                // the symbol.
                if (delegate.symbolInfo!!.dataCapacity - decodedString.length >= 3) {
                    delegate.updateSymbolInfo(decodedString.length + processedChunk.length)
                    rewindRest = false
                }
            }
            if (rewindRest) {
                // Step back so the remaining chars are encoded otherwise
                delegate.symbolInfo = null
                delegate.position -= validCharCount
            } else {
                decodedString.append(processedChunk)
                return
            }
        } finally {
            // Runs on every exit, including the early returns, so the caller always leaves this
            // encoding.
            delegate.newEncoding = 0
        }
    }

    override fun buildTrace(states: Array<SessionState2?>): TraceMetric? {
        val placeholder = ZeroTimings()
        // Null slots become a shared zero placeholder, changing the caller's array in place before
        // the size check.
        for (i in states.indices) {
            if (states[i] == null) {
                states[i] = placeholder
            }
        }
        // Exactly 11 checkpoints are required; any other length gives no trace.
        if (states.size != 11) {
            return null
        }
        val checkpoints = states.requireNoNulls()
        val trace = TraceMetric()
        trace.startTime = checkpoints[0].startTimestamp()
        // Ends at checkpoint 10 only if it is real and later than checkpoint 8; otherwise ends at
        // checkpoint 8.
        trace.duration =
            TimeUnit.NANOSECONDS.toMicros((if (checkpoints[10] !is ZeroTimings && checkpoints[10].elapsedNanos() > checkpoints[8].elapsedNanos()) checkpoints[10].elapsedNanos() else checkpoints[8].elapsedNanos()) - checkpoints[0].elapsedNanos())
        val coldAppLaunchDurationInMicros =
            TimeUnit.NANOSECONDS.toMicros(checkpoints[2].elapsedNanos() - checkpoints[0].elapsedNanos())
        trace.addAttribute(coldAppLaunchDurationInMicros, "ac_on_c_mus")
        trace.addAttribute(checkpoints[0].startTimestamp(), "ac_on_c_mus_st")
        trace.addAttribute(TimeUnit.NANOSECONDS.toMicros(checkpoints[5].elapsedNanos() - checkpoints[3].elapsedNanos()), "ac_on_st_mus")
        trace.addAttribute(checkpoints[3].startTimestamp(), "ac_on_st_mus_st")
        trace.addAttribute(TimeUnit.NANOSECONDS.toMicros(checkpoints[8].elapsedNanos() - checkpoints[6].elapsedNanos()), "ac_on_r_mus")
        trace.addAttribute(checkpoints[6].startTimestamp(), "ac_on_r_mus_st")
        if (checkpoints[10] !is ZeroTimings) {
            // Negative gaps clamp to 0. Example: checkpoint 8 at 5,000,000 ns and checkpoint 10 at
            // 7,500,000 ns give 2,500 µs.
            val esl =
                if (checkpoints[10].elapsedNanos() > checkpoints[8].elapsedNanos()) (checkpoints[10].elapsedNanos() - checkpoints[8].elapsedNanos()) else 0L
            val eslInMicros = TimeUnit.NANOSECONDS.toMicros(esl)
            trace.addAttribute(eslInMicros, "esl_mus")
            // Converting to micros truncates, so a gap under 1,000 ns records no start timestamp.
            if (eslInMicros != 0L) {
                trace.addAttribute(checkpoints[8].startTimestamp(), "esl_mus_st")
            }
        }
        return trace
    }

    override fun getToken(): String? {
        return Formatter.getInstance().token
    }

    override fun construct(): Any {
        // Keeps insertion order and drops duplicates.
        return LinkedHashSet<Any?>()
    }

    /**
     * Never returns null. A null cursor, no rows or any exception yields an empty list, and both
     * cursor and database are closed.
     */
    override fun run(): Any {
        var cursor: Cursor? = null
        val wrapper: DatabaseWrapper = ApmLogStore.getInstance().getDatabase()
        var surveys: ArrayList<Any?>
        try {
            cursor = wrapper.query(
                "surveys_table",
                null,
                "surveyState=? ",
                arrayOf<String?>(com.instabug.survey.common.models.f_2.READY_TO_SEND.toString()),
                null
            )
            if (cursor != null) {
                if (!cursor.moveToFirst() && !cursor.isClosed) {
                    cursor.close()
                    surveys = ArrayList()
                } else {
                    surveys = ArrayList()
                    do {
                        surveys.add(Diagnostics.fromCursor(cursor))
                    } while (cursor.moveToNext())
                    com.bumptech.glide.d_2.f("IBG-Surveys", surveys.size.toString() + " surveys are ready to be sent")
                }
            } else {
                surveys = ArrayList()
            }
        } catch (e: Exception) {
            Logger.error(" retrieve ready to be send surveys failed: " + e.message, "IBG-Surveys", e)
            surveys = ArrayList()
        } finally {
            cursor?.close()
            wrapper.close()
        }
        return surveys
    }

    override fun test(t: Any?): Boolean {
        return true
    }


        @JvmStatic
        fun readFragmentEvent(cursor: Cursor): FragmentEvent {
            val id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
            val fragmentIdColumnIndex = cursor.getColumnIndexOrThrow("fragment_id")
            val fragmentId = cursor.getLong(fragmentIdColumnIndex)
            val nameColumnIndex = cursor.getColumnIndexOrThrow("event_name")
            val name = cursor.getString(nameColumnIndex)
            val startTimeColumnIndex = cursor.getColumnIndexOrThrow("start_time")
            val startTime = cursor.getLong(startTimeColumnIndex)
            val durationColumnIndex = cursor.getColumnIndexOrThrow("duration")

            return FragmentEvent(
                id,
                name,
                startTime,
                cursor.getLong(durationColumnIndex),
                fragmentId
            )
        }

        @JvmStatic
        fun getFragmentEvents(fragmentId: Long): ArrayList<FragmentEvent> {
            val fragmentEvents = ArrayList<FragmentEvent>()
            var cursor: Cursor? = null
            // A failure mid-read keeps the events read so far, and a missing log store yields an
            // empty list.
            val result = runCatching {
                val db = ServiceProvider.getLogStore()
                cursor = db?.getDatabase()?.query(
                    "apm_fragment_spans_events",
                    null,
                    "fragment_id = ?",
                    arrayOf(fragmentId.toString()),
                    null
                )
                while (cursor?.moveToNext() == true) {
                    cursor?.let { fragmentEvents.add(readFragmentEvent(it)) }
                }
            }
            // Outside runCatching so the cursor closes on failure too.
            cursor?.close()

            result.exceptionOrNull()?.let {
                ServiceProvider.getConfigHelper().logError("Error while getting fragment events for fragment with id $fragmentId from db due to ${it.message}")

                InstabugLogger.report(
                    0,
                    "Error while getting fragment events for fragment with id $fragmentId from db due to ${it.message}",
                    it
                )
            }

            return fragmentEvents
        }

        @JvmStatic
        fun isNotClassFile(path: ResourcePath): Boolean {
            // Case-insensitive, so ".CLASS" is excluded as well.
            return !path.name.endsWith(".class", true)
        }

        @JvmStatic
        fun readKeyCounts(
            cursorWrapper: CursorWrapper
        ): MutableList<EventCount?>? {
            val localCursor = cursorWrapper.cursor
                try {
                    val eventCounts = mutableListOf<EventCount?>()
                    while (localCursor.moveToNext()) {
                        val keyIndex = localCursor.getColumnIndexOrThrow("key")
                        val key: String = cursorWrapper.getString(keyIndex)
                        val countIndex = localCursor.getColumnIndexOrThrow("count")
                        val count: Int = cursorWrapper.getInt(countIndex)
                        eventCounts.add(
                            EventCount(
                                key,
                                count
                            )
                        )
                    }
                    // No rows gives null, not an empty list.
                    return if (eventCounts.isEmpty()) null else eventCounts
                } finally {
                    // The wrapper is closed even when a read throws.
                    cursorWrapper.close()
                }
        }

        @JvmStatic
        fun saveAnnouncementsLastFetchTime(fetchTime: Long) {
            // Without a holder or editor the fetch time is silently not saved.
            if (TypedHolder.getInstance() != null) {
                val editor = TypedHolder.getInstance()!!.second as SharedPreferences.Editor?
                if (editor != null) {
                    editor.putLong("announcements_last_fetch_time", fetchTime)
                    // apply updates memory at once and writes to disk asynchronously.
                    editor.apply()
                }
            }
        }

        // Packs up to four 6-bit values into up to three 8-bit chars
        @JvmStatic
        fun decodeChunk(chunkData: StringBuilder): String {
            val chunkSize = chunkData.length
            if (chunkSize == 0) throw IllegalStateException("StringBuilder must not be empty")
            val byte1 = chunkData[0].code
            val byte2 =
                if (chunkSize >= 2) chunkData[1].code else 0
            val byte3 =
                if (chunkSize >= 3) chunkData[2].code else 0
            val byte4 =
                if (chunkSize >= 4) chunkData[3].code else 0
            // Example with values 1, 2, 3, 4: triplet 270532 splits into bytes 4, 32, 196. The
            // output length is the value count, capped at three.
            val triplet = (byte1 shl 18) + (byte2 shl 12) + (byte3 shl 6) + byte4
            val firstOctet = ((triplet shr 16) and 255).toChar()
            val secondOctet = ((triplet shr 8) and 255).toChar()
            val thirdOctet = (triplet and 255).toChar()
            val decodedStr = StringBuilder(3)
            decodedStr.append(firstOctet)
            if (chunkSize >= 2) {
                decodedStr.append(secondOctet)
            }
            if (chunkSize >= 3) {
                decodedStr.append(thirdOctet)
            }
            return decodedStr.toString()
        }

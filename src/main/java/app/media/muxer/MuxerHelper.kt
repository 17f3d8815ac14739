package app.media.muxer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Message
import androidx.work.y_2
import Y7.j_2
import java.io.IOException
import java.util.ArrayDeque
import java.util.Arrays

/**
 * Mode 0 uses the muxer's h and j members and the VideoEncoder log text. Any other mode uses a, k,
 * i and the MicRecorder text.
 */
class MuxerHelper(@JvmField val muxer: j_2, @JvmField val mode: Int) {

    fun writeSample(trackIndex: Int, bufferInfo: MediaCodec.BufferInfo) {
        when (this.mode) {
            0 -> {
                // Write failures are not rethrown. They are logged and posted to muxer.s with what
                // 2 and the exception as obj.
                try {
                    muxer.h(trackIndex, bufferInfo)
                } catch (e: Exception) {
                    com.bumptech.glide.d_2.h("IBG-Core", "Muxer encountered an error! ", e)
                    val handler = muxer.s
                    if (handler != null) {
                        Message.obtain(handler, 2, e).sendToTarget()
                    }
                }
            }
            else -> {
                try {
                    muxer.a(trackIndex, bufferInfo)
                } catch (e: Exception) {
                    com.bumptech.glide.d_2.h("IBG-Core", "Muxer encountered an error! ", e)
                    Message.obtain(muxer.s, 2, e).sendToTarget()
                }
            }
        }
    }

    /**
     * The check and the assignment share the muxer lock, so two callers can't both pass. A second
     * call, or a call after muxer.m is set, throws IllegalStateException.
     */
    private fun onOutputFormatChanged(mediaFormat: MediaFormat) {
        synchronized(muxer) {
            if (muxer.j >= 0 || muxer.m) {
                throw IllegalStateException("output format already changed!")
            }
            muxer.h = mediaFormat
        }
        // This runs after the lock is released.
        j_2.m(muxer)
    }

    fun onFormatChanged(mediaFormat: MediaFormat) {
        when (this.mode) {
            0 -> {
                onOutputFormatChanged(mediaFormat)
                return
            }
            else -> {
                synchronized(muxer) {
                    if (muxer.k >= 0 || muxer.m) {
                        throw IllegalStateException("output format already changed!")
                    }
                    muxer.i = mediaFormat
                }
                j_2.m(muxer)
            }
        }
    }

    fun onEncoderError(exc: java.lang.Exception) {
        when (this.mode) {
            0 -> {
                com.bumptech.glide.d_2.h("IBG-Core", "VideoEncoder ran into an error! ", exc)
                val handler = muxer.s
                // The error is posted only when muxer.s is non-null; otherwise it is only logged.
                if (handler != null)
                    Message.obtain(handler, 2, exc).sendToTarget()
            }
            else -> {
                com.bumptech.glide.d_2.h("IBG-Core", "MicRecorder ran into an error! ", exc)
                val handler = muxer.s
                if (handler != null)
                    Message.obtain(handler, 2, exc).sendToTarget()
            }
        }
    }

    companion object {

        @JvmStatic
        fun jg.c_2.reportLocation(from: jg.b_2, scopeOwner: bg.e, name: zg.g_2) {
            // This returns at once when the receiver is jg.c_2.a; otherwise it only reads
            // from.location.
            if (jg.c_2.a === this) {
                return
            }
            from.location
        }

        @JvmStatic
        fun jg.c_2.reportLocationInFragment(from: jg.b_2, scopeOwner: bugreport.F_2, name: zg.g_2) {
            (scopeOwner as eg.B_2).g.b()
            name.b()
            if (jg.c_2.a !== this) {
                from.location
            }
        }

        /** Rotates [point] in place by [degrees] around ([centerX], [centerY]). */
        @JvmStatic
        fun rotatePoint(centerX: Float, centerY: Float, degrees: Float, point: PointF) {
            // Example: center (0,0), 90 degrees, point (1,0) gives cos 0 and sin 1, so the point
            // moves to (0,1). Positive angles turn from +x toward +y.
            val radians = degrees * 3.141592653589793 / 180.0
            val sin = Math.sin(radians)
            val cos = Math.cos(radians)
            val dx = point.x - centerX
            val dy = point.y - centerY
            point.x = (dx * cos - dy * sin).toFloat() + centerX
            point.y = (dy * cos + dx * sin).toFloat() + centerY
        }

        @JvmStatic
        fun getInternalName(classDescriptor: bg.e, name: String): String {
            val fqName = Fg.e.g(classDescriptor).i()
            val classId = ag.d_2.f(fqName)
            // The ag.d_2.f mapping wins; the fallback runs only when it returns null.
            val internalName = if (classId != null) {
                Gg.b_2.e(classId)
            } else {
                android.support.v4.media.session.b_2.b(classDescriptor, sg.k.d)
            }
            return "$internalName.$name"
        }

        /** Reads all bytes from the stream into a byte array, growing the chunk size as it reads. */
        @JvmStatic
        @Throws(IOException::class)
        fun getExpectedBytes(input: l5.d_2): ByteArray {
            val bufs = ArrayDeque<ByteArray>(20)
            // highestOneBit(0) is 0, so this is always 128. Chunks then grow 128, 512, 2048, 8192,
            // 16384 and so on: ×4 below 4096, ×2 after.
            var chunkSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2))
            var totalRead = 0
            // 2147483639 is Int.MAX_VALUE minus 8 and caps the total size.
            while (totalRead < 2147483639) {
                // The last chunk is trimmed so the total never exceeds the cap.
                val bufSize = Math.min(chunkSize, 2147483639 - totalRead)
                val buf = ByteArray(bufSize)
                bufs.add(buf)
                var read = 0
                while (read < bufSize) {
                    val r = input.read(buf, read, bufSize - read)
                    // End of stream returns what was read so far, and the current chunk may be
                    // only partly filled. An empty stream yields an empty array.
                    if (r == -1) {
                        return concatChunks(bufs, totalRead)
                    }
                    read += r
                    totalRead += r
                }
                // The size is widened to Long so doubling a large value can't overflow before it
                // is clamped to Int range.
                val grown = chunkSize.toLong() * (if (chunkSize < 4096) 4 else 2)
                chunkSize = when {
                    grown > 2147483647L -> Int.MAX_VALUE
                    grown < -2147483648L -> Int.MIN_VALUE
                    else -> grown.toInt()
                }
            }
            // Reaching the cap is accepted only if the stream ends exactly there. One more byte
            // throws OutOfMemoryError.
            if (input.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return concatChunks(bufs, 2147483639)
        }

        @JvmStatic
        fun createDeviceInfo(state: nc.f_2): Hb.k {
            val os = y_2.w()
            val context = S9.f_2.q()
            // locale is null when no context is available.
            val locale = if (context != null) y_2.m(context) else null
            val deviceType = if (Dc.p_2.x()) {
                "Emulator - " + Dc.p_2.l()
            } else {
                Dc.p_2.l()
            }
            val appToken = wc.b_2.a.a()
            val screenSize = y_2.v(S9.f_2.q())
            val screenDensity = y_2.z(S9.f_2.q())
            return Hb.k(appToken, os, deviceType, locale, "14.0.0", screenSize, screenDensity)
        }

        @JvmStatic
        fun positionIndexMessage(index: Int, size: Int, desc: String?): String {
            // A negative index is reported first, even when size is also negative.
            if (index < 0) {
                return com.bumptech.glide.c_2.j("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException(l.f_2.c(size, "negative size: "))
            }
            return com.bumptech.glide.c_2.j("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        @JvmStatic
        fun checkArgument(value: Long, template: String?, expression: Boolean) {
            if (!expression) {
                val message = com.bumptech.glide.c_2.j(template, value)
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkArgument(value: Any?, template: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(com.bumptech.glide.c_2.j(template, value))
            }
        }

        @JvmStatic
        fun checkArgument(template: String?, value: Int, expression: Boolean) {
            if (!expression) {
                val message = com.bumptech.glide.c_2.j(template, value)
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkArgument(message: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String?, first: Any?, second: Any?) {
            if (!expression) {
                throw IllegalArgumentException(com.bumptech.glide.c_2.j(template, first, second))
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes run from 0 to size-1, so size 3 accepts 0, 1 and 2.
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                // A negative size with a non-negative index throws IllegalArgumentException
                // instead of IndexOutOfBoundsException.
                if (size < 0) {
                    throw IllegalArgumentException(l.f_2.c(size, "negative size: "))
                }
                message = com.bumptech.glide.c_2.j("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = com.bumptech.glide.c_2.j("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun checkNotNull(reference: Any?) {
            // The !! throws NullPointerException on null; reading javaClass only forces the
            // dereference.
            reference!!.javaClass
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, message: String?) {
            if (reference == null) {
                // A null message becomes the text "null".
                throw NullPointerException(message.toString())
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, index == size is allowed, so size 3 accepts 0 through 3.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(positionIndexMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                // A bad start index is reported first. The ordering message appears only when both
                // ends are in range.
                val message = if (start >= 0 && start <= size) {
                    if (end >= 0 && end <= size) {
                        com.bumptech.glide.c_2.j("end index (%s) must not be less than start index (%s)", end, start)
                    } else {
                        positionIndexMessage(end, size, "end index")
                    }
                } else {
                    positionIndexMessage(start, size, "start index")
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun checkState(value: Any?, template: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(com.bumptech.glide.c_2.j(template, value))
            }
        }

        @JvmStatic
        fun checkState(message: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(message.toString())
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        /** Concatenates a sequence of chunk byte arrays into a single array. */
        @JvmStatic
        fun concatChunks(bufs: ArrayDeque<ByteArray>, totalLen: Int): ByteArray {
            // An empty deque returns an empty array.
            if (bufs.isEmpty()) {
                return ByteArray(0)
            }
            val first = bufs.remove()
            // When the first chunk holds exactly totalLen bytes, it is returned without copying.
            if (first.size == totalLen) {
                return first
            }
            // copyOf pads or truncates the first chunk to totalLen. Later chunks are copied in
            // order, and the last may supply only part of its length.
            val result = Arrays.copyOf(first, totalLen)
            var remaining = totalLen - first.size
            // Example: chunks of 128 and 512 with totalLen 200 copy 128 + 72 bytes.
            while (remaining > 0) {
                val buf = bufs.remove()
                val bytesToCopy = Math.min(remaining, buf.size)
                val resultOffset = totalLen - remaining
                System.arraycopy(buf, 0, result, resultOffset, bytesToCopy)
                remaining -= bytesToCopy
            }
            return result
        }

        @JvmStatic
        fun drawLine(canvas: Canvas, start: PointF, end: PointF, paint: Paint) {
            canvas.drawLine(start.x, start.y, end.x, end.y, paint)
        }

        @JvmStatic
        fun midpoint(first: PointF, second: PointF): PointF {
            val result = PointF()
            result.x = (first.x + second.x) / 2.0f
            result.y = (first.y + second.y) / 2.0f
            return result
        }

        /** Distance of [point] from the line through [lineStart] and [lineEnd]. */
        @JvmStatic
        fun distanceFromLine(lineStart: PointF, lineEnd: PointF, point: PointF): Double {
            val start = doubleArrayOf(lineStart.x.toDouble(), lineStart.y.toDouble())
            val end = doubleArrayOf(lineEnd.x.toDouble(), lineEnd.y.toDouble())
            val target = doubleArrayOf(point.x.toDouble(), point.y.toDouble())
            val endX = end[0]
            val startX = start[0]
            val endY = end[1]
            val startY = start[1]
            val lineVector = doubleArrayOf(endX - startX, endY - startY)
            val pointVector = doubleArrayOf(target[0] - startX, target[1] - startY)
            val cross = lineVector[0] * pointVector[1] - lineVector[1] * pointVector[0]
            val dx = startX - endX
            val dy = startY - endY
            // The cross product is divided by the line length. Example: line (0,0)–(2,0) and point
            // (1,3) give cross 6, length 2, distance 3. Coincident endpoints give 0/0, which is
            // NaN.
            return Math.abs(cross / Math.sqrt(dy * dy + dx * dx))
        }

        @JvmStatic
        fun pointOnCircle(radius: Float, degrees: Float, center: PointF): PointF {
            val result = PointF()
            // This allocates a new PointF; the four-argument overload writes into the caller's.
            pointOnCircle(radius, degrees, center, result)
            return result
        }

        /** Stores in [out] the point at [radius] and angle [degrees] from [center]. */
        @JvmStatic
        fun pointOnCircle(radius: Float, degrees: Float, center: PointF, out: PointF) {
            val distance = radius.toDouble()
            // Angle 0 lands at (center.x + radius, center.y) and 90 at (center.x, center.y +
            // radius), up to float rounding.
            val radians = degrees * 3.141592653589793 / 180.0
            out.x = (Math.cos(radians) * distance).toFloat() + center.x
            out.y = (Math.sin(radians) * distance).toFloat() + center.y
        }
    }
}

// Members of the merged class MuxerHelper (see MuxerHelper.kt) that nothing in this program calls:
// the muxer-bound instance (constructed nowhere; its muxer class Y7.j_2 exists nowhere), the
// Kotlin-metadata, device-info and byte-stream helpers, and the checks that format their messages with
// com.bumptech.glide.c_2 (exists nowhere). Callers use only checkNotNull(Object, String). The lines are
// kept as they were; the build never compiles this file (the pom excludes *Uncalled.*).

// ---- moved from MuxerHelper.kt ----
import Y7.j_2

// ---- moved from MuxerHelper.kt ----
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


// ---- moved from MuxerHelper.kt ----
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

// ---- moved from MuxerHelper.kt ----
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

// ---- moved from MuxerHelper.kt ----
        /** Reads all bytes from the stream into a byte array, growing the chunk size as it reads. */
        @JvmStatic
        @Throws(IOException::class)

// ---- moved from MuxerHelper.kt ----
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

// ---- moved from MuxerHelper.kt ----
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

// ---- moved from MuxerHelper.kt ----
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

// ---- moved from MuxerHelper.kt ----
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

// ---- moved from MuxerHelper.kt ----
        @JvmStatic
        fun checkArgument(expression: Boolean, template: String?, first: Any?, second: Any?) {
            if (!expression) {
                throw IllegalArgumentException(com.bumptech.glide.c_2.j(template, first, second))
            }
        }

// ---- moved from MuxerHelper.kt ----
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

// ---- moved from MuxerHelper.kt ----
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

// ---- moved from MuxerHelper.kt ----
        @JvmStatic
        fun checkState(value: Any?, template: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(com.bumptech.glide.c_2.j(template, value))
            }
        }

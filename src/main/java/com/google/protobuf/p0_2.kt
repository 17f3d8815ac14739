/*
 * Adapts three byte sources to InputStream, choosing each method's behavior by the kind field:
 * kind 0 reads a ByteBuffer, kind 1 a SegmentBuffer and kind 2 a BufferedDataSource. Every method
 * casts source according to kind, so the kind passed in must match the source's real type. Only
 * kind 0 supports mark and reset, through the ByteBuffer's own mark. Kind 2 checks its closed flag
 * first and, when its buffer is empty, refills it from upstream in 8192-byte steps.
 */
package com.google.protobuf

import bufferio.Bounds
import bufferio.BufferedDataSource
import bufferio.DataSource
import bufferio.SegmentBuffer
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.InvalidMarkException

/**
 * Input stream over a [ByteBuffer] (kind 0), a [SegmentBuffer] (kind 1)
 * or a [BufferedDataSource] (kind 2).
 */
class p0_2 : InputStream {
    /**
     * Fixed at construction; read, available and mark fall through to the BufferedDataSource
     * branch for any value other than 0 and 1.
     */
    val kind: Int
    val source: Any

    constructor(source: DataSource, kind: Int) {
        this.kind = kind
        this.source = source
    }

    constructor(byteString: NioByteString) {
        kind = 0
        // slice() gives this stream its own position and mark over the same bytes, so reading does
        // not move the byte string's buffer.
        source = byteString.buffer.slice()
    }

    override fun mark(readlimit: Int) {
        when (kind) {
            0 -> (source as ByteBuffer).mark()
            else -> super.mark(readlimit)
        }
    }

    override fun markSupported(): Boolean =
        when (kind) {
            0 -> true
            else -> super.markSupported()
        }

    override fun reset() {
        when (kind) {
            0 ->
                try {
                    (source as ByteBuffer).reset()
                } catch (e: InvalidMarkException) {
                    // Calling reset without a prior mark surfaces as the IOException that
                    // InputStream callers expect.
                    throw IOException(e)
                }
            else -> super.reset()
        }
    }

    override fun available(): Int =
        when (kind) {
            0 -> (source as ByteBuffer).remaining()
            // Sizes above Int.MAX_VALUE are reported as Int.MAX_VALUE.
            1 -> (source as SegmentBuffer).size.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            else -> {
                val source = source as BufferedDataSource
                if (source.closed) throw IOException("closed")
                source.buffer.size.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            }
        }

    override fun toString(): String =
        when (kind) {
            1 -> (source as SegmentBuffer).toString() + ".inputStream()"
            2 -> (source as BufferedDataSource).toString() + ".inputStream()"
            else -> super.toString()
        }

    override fun read() =
        when (kind) {
            0 -> {
                val source = source as ByteBuffer
                // Masking maps a signed byte into 0..255, so byte -1 becomes 255 and -1 stays
                // reserved for end of stream.
                if (!source.hasRemaining()) -1 else source.get().toInt() and 0xff
            }
            1 -> {
                val source = source as SegmentBuffer
                if (source.size > 0) source.readByte().toInt() and 0xff else -1
            }
            else -> {
                val source = source as BufferedDataSource
                if (source.closed) throw IOException("closed")
                if (source.buffer.size == 0L && source.upstream.read(source.buffer, 8192) == -1L) -1
                else source.buffer.readByte().toInt() and 0xff
            }
        }

    override fun read(b: ByteArray, off: Int, len: Int) =
        when (kind) {
            0 -> {
                val source = source as ByteBuffer
                if (!source.hasRemaining()) -1
                else {
                    // A request larger than what remains is shortened: len 10 with 4 bytes left
                    // copies 4 bytes and returns 4.
                    val count = len.coerceAtMost(source.remaining())
                    source[b, off, count]
                    count
                }
            }
            1 -> {
                val source = source as SegmentBuffer
                source.read(b, off, len)
            }
            else -> {
                val source = source as BufferedDataSource
                if (source.closed) throw IOException("closed")
                Bounds.checkOffsetAndCount(b.size.toLong(), off.toLong(), len.toLong())
                if (source.buffer.size == 0L && source.upstream.read(source.buffer, 8192) == -1L) -1
                else source.buffer.read(b, off, len)
            }
        }

    override fun close() = when (kind) {
        1 -> Unit // Buffer has no resources.
        2 -> (source as BufferedDataSource).close()
        else -> super.close()
    }
}

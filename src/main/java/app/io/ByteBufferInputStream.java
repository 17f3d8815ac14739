/*
 * Presents a ByteBuffer as an InputStream by reading from its position up to its limit and
 * advancing the buffer's own position, so the caller sees that position move. mark records the
 * position and reset returns to it.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {

    public final ByteBuffer buffer;

    /**
     * Stays -1 until mark is called; reset throws IOException while it is -1.
     */
    public int markPosition = -1;

    public ByteBufferInputStream(ByteBuffer byteBuffer) {
        buffer = byteBuffer;
    }

    @Override
    public int available() {
        return buffer.remaining();
    }

    @Override
    public synchronized void mark(int readLimit) {
        markPosition = buffer.position();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public int read() {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Masking with 255 turns the signed byte into 0 to 255, so a 0xFF byte is not mistaken for
        // end of stream (-1).
        return buffer.get() & 255;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (markPosition == -1) {
            throw new IOException("Cannot reset to unset mark position");
        }
        ((Buffer) buffer).position(markPosition);
    }

    @Override
    public long skip(long n) {
        if (!buffer.hasRemaining()) {
            return 0;
        }
        // Clamps to the bytes remaining; for example, 10 requested with 4 remaining skips 4 and
        // returns 4.
        long toSkip = Math.min(n, buffer.remaining());
        ((Buffer) buffer).position((int) (buffer.position() + toSkip));
        return toSkip;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Returns fewer bytes than len when fewer remain, and 0 when len is 0 with data remaining.
        int toRead = Math.min(len, buffer.remaining());
        buffer.get(b, off, toRead);
        return toRead;
    }
}

/*
 * Counts the bytes read through a wrapped stream and throws IOException when end of stream arrives
 * before expectedLength bytes have been read. Both read overrides report their result to
 * onBytesRead, which adds the bytes read or checks the total at end of stream.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExactLengthInputStream extends FilterInputStream {

    public final long expectedLength;

    /**
     * Running total of bytes returned by reads. It is an int, so it cannot count past
     * Integer.MAX_VALUE even though expectedLength is a long.
     */
    public int bytesRead;

    public ExactLengthInputStream(InputStream inputStream, long expectedLength) {
        super(inputStream);
        this.expectedLength = expectedLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream says is
        // available.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    /**
     * A negative count means end of stream. For example, with expectedLength 100 and 60 bytes
     * read, end of stream throws "expected: 100, but read: 60"; at or past 100 it returns quietly.
     */
    public void onBytesRead(int numBytesRead) throws IOException {
        if (numBytesRead < 0) {
            if (expectedLength - bytesRead > 0) {
                throw new IOException(
                        "Failed to read all expected data"
                                + ", expected: "
                                + expectedLength
                                + ", but read: "
                                + bytesRead);
            }
        } else {
            bytesRead += numBytesRead;
        }
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        // A single-byte read counts as 1, and end of stream is passed on as -1.
        onBytesRead(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Routes through the three-argument read, so the bytes are counted there exactly once.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int numBytesRead = super.read(buffer, byteOffset, byteCount);
        onBytesRead(numBytesRead);
        return numBytesRead;
    }
}

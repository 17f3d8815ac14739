/*
 * Forwards every stream call to source. IOExceptions from read and skip are stored in
 * pendingException before being rethrown, so a caller can inspect them afterwards. release clears
 * both fields and pushes the instance onto the static pool shared by all instances. After release,
 * source is null, so any further call throws NullPointerException until source is set again.
 */
package app.io;

import X1.y_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class PooledInputStream extends InputStream {

    /**
     * Shared by every instance; offers are made while holding its lock.
     */
    public static final ArrayDeque pool;

    public y_2 source;

    public IOException pendingException;

    static {
        // Reading the field makes sure CharTable is initialized before the pool.
        char[] chars = CharTable.CHARS;
        // A capacity of 0 is only the starting size; the deque grows as instances are offered.
        pool = new ArrayDeque<>(0);
    }

    @Override
    public int available() {
        return source.available();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public void mark(int readLimit) {
        source.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        // Throws NullPointerException when the stream has been released; otherwise it always
        // reports that mark is supported.
        source.getClass();
        return true;
    }

    @Override
    public int read() throws IOException {
        try {
            return source.read();
        } catch (IOException e) {
            pendingException = e;
            throw e;
        }
    }

    /**
     * Clears the fields before pooling, so a pooled instance holds no source or old exception.
     */
    public void release() {
        pendingException = null;
        source = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public synchronized void reset() {
        source.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            return source.skip(byteCount);
        } catch (IOException e) {
            pendingException = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return source.read(buffer);
        } catch (IOException e) {
            pendingException = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        try {
            return source.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            pendingException = e;
            throw e;
        }
    }
}

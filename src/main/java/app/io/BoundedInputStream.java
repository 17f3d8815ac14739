/*
 * Caps how many bytes can be read from a wrapped stream, in one of two modes fixed by the
 * constructor. Mode 0 wraps a PooledInputStream and is unbounded while limit is Integer.MIN_VALUE.
 * mark(n) then sets the limit to n, so at most n bytes can be read past the mark, and reset
 * restores the unbounded state. Mode 1 starts with a fixed byte budget that reads and skips count
 * down, and mark and reset save and restore that budget. In mode 0, read and skip call
 * clampToLimit before the wrapped call and consume after it.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BoundedInputStream extends FilterInputStream {

    /**
     * 0 for the PooledInputStream constructor, 1 for the budget constructor. Every method sends
     * any non-zero value to its default branch.
     */
    public final int mode;

    /**
     * Bytes still allowed. In mode 0, Integer.MIN_VALUE means no limit.
     */
    public int limit;

    /** The mode 1 limit at the time of the last mark. */
    private int markedLimit;

    public BoundedInputStream(PooledInputStream wrappedStream) {
        super(wrappedStream);
        mode = 0;
        limit = Integer.MIN_VALUE;
    }

    /**
     * Keeps the wrapped stream's mark and the new limit in step under one lock.
     */
    private synchronized void markWithLimit(int readlimit) {
        super.mark(readlimit);
        limit = readlimit;
    }

    /**
     * Drops the limit after returning to the mark, so reads are unbounded until the next mark.
     */
    private synchronized void resetToMark() throws IOException {
        super.reset();
        limit = Integer.MIN_VALUE;
    }

    public BoundedInputStream(InputStream inputStream, int byteLimit) {
        super(inputStream);
        mode = 1;
        limit = byteLimit;
    }

    @Override
    public int available() throws IOException {
        switch (mode) {
            case 0:
                {
                    int limit = this.limit;
                    return limit == Integer.MIN_VALUE
                            ? super.available()
                            : Math.min(limit, super.available());
                }
            default:
                {
                    int min;
                    min = Math.min(super.available(), this.limit);
                    return min;
                }
        }
    }

    /**
     * Returns -1 when no bytes are left, otherwise the smaller of desiredBytes and limit, or
     * desiredBytes when unbounded. For example, with limit 3 and desiredBytes 10 it returns 3;
     * with limit 0 it returns -1.
     */
    public long clampToLimit(long desiredBytes) {
        int limit = this.limit;
        if (limit == 0) {
            return -1L;
        } else if (limit == Integer.MIN_VALUE || desiredBytes <= limit) {
            return desiredBytes;
        } else {
            return limit;
        }
    }

    /**
     * Subtracts the bytes actually read. It does nothing when unbounded or at end of stream (-1),
     * so end of stream never raises the limit.
     */
    public void consume(long actualBytes) {
        int limit = this.limit;
        if (limit != Integer.MIN_VALUE && actualBytes != -1) {
            this.limit = (int) (limit - actualBytes);
        }
    }

    @Override
    public void mark(int readlimit) {
        switch (mode) {
            case 0:
                markWithLimit(readlimit);
                break;
            default:
                super.mark(readlimit);
                markedLimit = limit;
                break;
        }
    }

    @Override
    public int read() throws IOException {
        switch (mode) {
            case 0:
                // For example, after mark(2) and two reads, limit is 0, so this returns end of
                // stream without touching the wrapped stream.
                if (clampToLimit(1L) == -1) {
                    return -1;
                }
                int read = super.read();
                consume(read == -1 ? -1L : 1L);
                return read;
            default:
                // Once the budget is used up, end of stream is reported even if the wrapped stream
                // has more data.
                if (limit <= 0) {
                    return -1;
                }
                int value = super.read();
                if (value >= 0) {
                    limit--;
                }
                return value;
        }
    }

    @Override
    public void reset() throws IOException {
        switch (mode) {
            case 0:
                resetToMark();
                break;
            default:
                super.reset();
                limit = markedLimit;
                break;
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        switch (mode) {
            case 0:
                {
                    byteCount = clampToLimit(byteCount);
                    if (byteCount == -1L) {
                        return 0;
                    }
                    long skipped = super.skip(byteCount);
                    consume(skipped);
                    return skipped;
                }
            default:
                {
                    // Min with limit keeps the skip within the budget. For example, a limit of 4
                    // and a request of 10 skips at most 4.
                    long skipped = super.skip(Math.min(byteCount, limit));
                    if (skipped >= 0) {
                        limit -= (int) skipped;
                    }
                    return skipped;
                }
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        switch (mode) {
            case 0:
                // The int cast keeps the value, because clampToLimit returns byteCount, limit or
                // -1, and all three are ints.
                byteCount = (int) clampToLimit(byteCount);
                if (byteCount == -1) {
                    return -1;
                }
                byteCount = super.read(buffer, byteOffset, byteCount);
                // At end of stream the wrapped read returns -1, and consume leaves the limit
                // unchanged.
                consume(byteCount);
                return byteCount;
            default:
                if (limit <= 0) {
                    return -1;
                }
                int value = super.read(buffer, byteOffset, Math.min(byteCount, limit));
                if (value >= 0) {
                    limit -= value;
                }
                return value;
        }
    }
}

// Holds, verbatim, the roles of the merged class ScreenshotTask (see ScreenshotTask.java) that nothing in
// the program builds; only V3SessionSyncModule's (Map, ArrayList, ArrayList) session payload is built.
// Moved: the annotation screenshot emitter (reactive.EmitterTask over PDFDoc/Annot), a channel flow's
// state, an HTTP/2-style connection flow-control writer (transport.StreamProvider, FrameWriter,
// DateAdapters, bytestream.DataBuffer) and an image load result (Picasso$LoadedFrom, C_2), whose types
// exist nowhere here. The class line was `public final class ScreenshotTask implements EmitterTask {`.
// The build never compiles *Uncalled.* files.

import app.dispatch2.ActionRunnable;
import transport.DateAdapters;
import transport.FrameWriter;
import transport.StreamProvider;
import android.graphics.Bitmap;
import bytestream.DataBuffer;
import bytestream.DataSource;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.squareup.picasso.C_2;
import com.squareup.picasso.Picasso$LoadedFrom;
import reactive.EmitterTask;
import app.media.muxer.MuxerHelper;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import kotlinx.coroutines.channels.BufferOverflow;

    public ScreenshotTask(int state, Annot annot, PDFDoc pDFDoc, File file) {
        this.primary = pDFDoc;
        this.output = file;
        this.secondary = annot;
        this.state = state;
    }

    @Override // reactive.EmitterTask
    public void subscribe(io.reactivex.internal.operators.single.c_2 emitter) {
        boolean locked = false;
        PDFDoc document = (PDFDoc) this.primary;
        try {
            // If this call throws, locked stays false, so finally skips the release and the catch
            // still reports failure.
            document.l();
            locked = true;
            File file = (File) this.output;
            Annot annot = (Annot) this.secondary;
            String screenshotPath = com.soldebex.pdf.utils.g_2.h(this.state, annot, document, file);
            // A null path is treated as a failure and reported with the same message as an
            // exception.
            if (screenshotPath != null) {
                emitter.onSuccess(screenshotPath);
            } else {
                emitter.tryOnError(new IllegalStateException("Screenshot creation failed"));
            }
        } catch (Exception e) {
            // tryOnError does not throw again if the emitter has already finished or been
            // disposed.
            emitter.tryOnError(new IllegalStateException("Screenshot creation failed"));
            com.soldebex.pdf.utils.f_2.b().getClass();
            com.soldebex.pdf.utils.f_2.e(e);
        } finally {
            // The document is only released if it was locked successfully.
            if (locked) {
                document.s();
            }
        }
    }

    public ScreenshotTask(int capacity, kotlin.coroutines.j_2 context, BufferOverflow bufferOverflow, kotlinx.coroutines.flow.i_2 flow) {
        this.primary = flow;
        this.state = capacity;
        this.output = bufferOverflow;
        this.secondary = context;
    }

    /**
     * Connection-level setup: secondary holds the connection window state, created with 65535, the
     * same value kept in state.
     */
    public ScreenshotTask(StreamProvider streamProvider, FrameWriter frameWriter) {
        this.primary = streamProvider;
        this.output = frameWriter;
        this.state = 65535;
        this.secondary = new DateAdapters(this, 0, 65535, null);
    }

    /**
     * Sends at most the smaller of the stream's window and the connection's window; anything that
     * does not fit is queued in the stream's pending buffer.
     */
    public void writeData(boolean outFinished, DateAdapters windowState, DataBuffer source, boolean flush) {
        long sourceSize;
        MuxerHelper.checkNotNull(source, "source");
        int min = Math.min(windowState.windowSize, ((DateAdapters) windowState.controller.secondary).windowSize);
        DataBuffer pending = windowState.pendingBuffer;
        // While earlier data is still pending, new data must queue behind it so bytes stay in
        // order.
        boolean hasPending = pending.size > 0;
        sourceSize = source.size;
        // A source larger than Integer.MAX_VALUE wraps in this cast.
        int size = (int) sourceSize;
        // Fast path: nothing is pending and everything fits, so it is written at once with the
        // caller's end flag.
        if (!hasPending && min >= size) {
            windowState.writeBytes(size, source, outFinished);
        } else {
            // Writes what fits now without the end flag, because more data still follows. The
            // remaining bytes in source are then appended to pending.
            if (!hasPending && min > 0) {
                windowState.writeBytes(min, source, false);
            }
            pending.write(source, (int) source.size);
            // The end flag is OR-ed in, so an earlier end request is never cleared.
            windowState.outFinished = outFinished | windowState.outFinished;
        }
        if (flush) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                ((FrameWriter) this.output).flush();
            } catch (IOException e) {
                // A flush IOException is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A null stream means the connection window grew, so it is spread across all streams.
     * Otherwise, only this stream's window grows, and its pending data is drained up to the usable
     * window.
     */
    public void updateWindow(DateAdapters windowState, int delta) {
        if (windowState == null) {
            ((DateAdapters) this.secondary).incrementWindow(delta);
            flushWindows();
            return;
        }
        windowState.incrementWindow(delta);
        ActionRunnable actionRunnable = new ActionRunnable(4);
        int min = Math.min(windowState.windowSize, ((DateAdapters) windowState.controller.secondary).windowSize);
        windowState.writeAllowed(min, actionRunnable);
        // Flushes only when writeAllowed left a positive value in the holder.
        if (actionRunnable.value > 0) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                ((FrameWriter) this.output).flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // Spreads the connection window over the streams in random order, then writes what each was given.
    public void flushWindows() {
        StreamProvider streamProvider = (StreamProvider) this.primary;
        DateAdapters[] streams = streamProvider.getActiveStreams();
        // Shuffling the list view reorders the array itself, so the same streams are not always
        // served first when the window runs short.
        Collections.shuffle(Arrays.asList(streams));
        int remaining = ((DateAdapters) this.secondary).windowSize;
        int nextLength;
        for (int length = streams.length; length > 0 && remaining > 0; length = nextLength) {
            // Equal share, rounded up. For example, 100 bytes over 3 streams gives 34, 34 and then
            // 32, because the last is capped by what remains.
            int share = (int) Math.ceil((float) remaining / length);
            nextLength = 0;
            for (int index = 0; index < length && remaining > 0; index++) {
                DateAdapters stream = streams[index];
                int windowSize = stream.windowSize;
                DataBuffer pending = stream.pendingBuffer;
                // A stream's need is its pending bytes, capped by its own window, minus what it
                // was already given. It never gets more than the share or the remaining window.
                int allocation = Math.min(remaining, Math.min(Math.max(0, Math.min(windowSize, (int) pending.size)) - stream.allocatedBytes, share));
                if (allocation > 0) {
                    stream.allocatedBytes += allocation;
                    remaining -= allocation;
                }
                // Streams that still need bytes are moved to the front for the next pass. The loop
                // stops when none need more or the window is spent.
                if (Math.max(0, Math.min(stream.windowSize, (int) pending.size)) - stream.allocatedBytes > 0) {
                    streams[nextLength] = stream;
                    nextLength++;
                }
            }
        }
        ActionRunnable actionRunnable = new ActionRunnable(4);
        for (DateAdapters stream : streamProvider.getActiveStreams()) {
            // Writes each stream's allocation, then resets it to zero so the next distribution
            // starts fresh.
            stream.writeAllowed(stream.allocatedBytes, actionRunnable);
            stream.allocatedBytes = 0;
        }
        if (actionRunnable.value > 0) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                ((FrameWriter) this.output).flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public ScreenshotTask(DataSource source, Picasso$LoadedFrom loadedFrom) {
        // Source-only form. A null source fails with "source == null" before the main constructor
        // runs.
        this(null, checkSource(source), loadedFrom, 0);
    }

    private static DataSource checkSource(DataSource source) {
        StringBuilder sb = C_2.a;
        if (source == null) {
            throw new NullPointerException("source == null");
        }
        return source;
    }

    public ScreenshotTask(Bitmap bitmap, DataSource source, Picasso$LoadedFrom loadedFrom, int state) {
        // Exactly one of bitmap and source must be non-null; both or neither is an AssertionError.
        if ((bitmap != null) == (source != null)) {
            throw new AssertionError();
        }
        this.output = bitmap;
        this.secondary = source;
        StringBuilder sb = C_2.a;
        // loadedFrom is required, and null raises a NullPointerException.
        if (loadedFrom != null) {
            this.primary = loadedFrom;
            this.state = state;
            return;
        }
        throw new NullPointerException("loadedFrom == null");
    }

/*
 * Names itself, then runs a detector loop built from this thread, catching any throwable that
 * escapes so it does not propagate out of run. Calling interrupt also raises the interrupted flag.
 */
package app.anr;

import com.instabug.crash.e;
import com.soldebex.pdf.controls.n2_2;

import app.anr2.AnrDataSource;
import toolbar.ToolbarStore;

/**
 * A thread that checks whether the main/UI thread is blocked.
 */
public final class AnrDetectorThread extends Thread {

    public boolean started;
    public AnrDataSource dataSource;
    public e crashReporter;
    public ToolbarStore logger;

    public boolean interrupted;

    @Override
    public final void interrupt() {
        super.interrupt();

        interrupted = true;
    }

    @Override
    public final void run() {
        setName("Instabug ANR detector thread");

        Runnable detectorLoop = new com.instabug.library.datahub.d_2(this, 25);
        try {
            detectorLoop.run();
        } catch (Throwable throwable) {
            Throwable error = throwable;
            n2_2.g(error);
            // Every throwable reaches n2_2.g; only an OutOfMemoryError keeps its value here and
            // also goes to n2_2.q.
            if (!(error instanceof OutOfMemoryError)) {
                error = null;
            }
            if (error != null) {
                n2_2.q((OutOfMemoryError) error);
            }
        }
    }
}

package utils;

import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpecDao;
import java.util.concurrent.Executor;

/**
 * Moves running work into the foreground: looks the work spec up in mWorkSpecDao, hands the
 * foreground info to mForegroundProcessor; the updates themselves run on taskExecutor.
 */
public class WorkForegroundUpdater {
    public final Executor taskExecutor;
    public final ForegroundProcessor mForegroundProcessor;
    public final WorkSpecDao mWorkSpecDao;

    public WorkForegroundUpdater(Executor taskExecutor, ForegroundProcessor foregroundProcessor, WorkSpecDao workSpecDao) {
        this.taskExecutor = taskExecutor;
        this.mForegroundProcessor = foregroundProcessor;
        this.mWorkSpecDao = workSpecDao;
    }
}

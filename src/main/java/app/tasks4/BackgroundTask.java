/*
 * A Runnable whose behaviour is picked by an integer kind; the constructor stores an owner, three
 * argument slots and a context, and run dispatches on the kind. For kind 2 it moves a piece of
 * work into the foreground. It looks up the work spec by the UUID, starts foreground through the
 * owner's processor and sends the start-foreground intent to the context as a service. It then
 * settles the settable future with null, or with whatever was thrown. Any other kind makes run do
 * nothing.
 */
package app.tasks4;



import android.app.Activity;
import android.content.Context;

import androidx.work.ForegroundInfo;

import androidx.work.impl.model.WorkSpec;

import utils.WorkForegroundUpdater;

import futures.Cancellation;
import futures.SettableFuture;

import java.util.UUID;

import androidx.work.impl.foreground.SystemForegroundDispatcher;
import app.util3.AppUtils;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run; only the value 2 has any behaviour.
     */
    public final int kind;
    public final Object owner;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object context;

    public BackgroundTask(Object owner, Object primary, Object secondary, Object tertiary, Object context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object result;
        switch (this.kind) {
            case 2:
                try {
                    // A cancelled future skips the foreground update
                    if (!(((SettableFuture) this.primary).value instanceof Cancellation)) {
                        UUID uuid = (UUID) this.secondary;
                        String workSpecId = uuid.toString();
                        WorkSpec workSpec = ((WorkForegroundUpdater) this.owner).mWorkSpecDao.getWorkSpec(workSpecId);
                        // A missing or finished work spec means the worker has already returned
                        // its Result, so promotion is refused; the exception goes to the catch
                        // below and fails the future.
                        if (workSpec == null || workSpec.state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        ((WorkForegroundUpdater) this.owner).mForegroundProcessor.startForeground(workSpecId, (ForegroundInfo) this.tertiary);
                        Context context = (Context) this.context;
                        ((Context) this.context).startService(SystemForegroundDispatcher.createStartForegroundIntent(context, workSpecId, (ForegroundInfo) this.tertiary));
                    }
                    ((SettableFuture) this.primary).set(null);
                    return;
                } catch (Throwable throwable) {
                    ((SettableFuture) this.primary).setException(throwable);
                    return;
                }
        }
    }
}

/*
 * Builds scheduler handles at class initialization by passing SchedulerTask objects with codes 7,
 * 4, 5 and 6 through SchedulerHooks.init, in that order. The results for 4 and 5 are kept as io
 * and main.
 */
package app.scheduling;

import io.reactivex.internal.schedulers.w_2;

import rxcore.TaskScheduler;
import rxplugins.SchedulerHooks;
import rxtasks.SchedulerTask;

public abstract class RxSchedulers {
    public static final TaskScheduler io;
    public static final TaskScheduler main;

    static {
        SchedulerHooks.init(new SchedulerTask(7));
        io = SchedulerHooks.init(new SchedulerTask(4));
        main = SchedulerHooks.init(new SchedulerTask(5));
        int schedulerState = w_2.b;
        SchedulerHooks.init(new SchedulerTask(6));
    }
}
